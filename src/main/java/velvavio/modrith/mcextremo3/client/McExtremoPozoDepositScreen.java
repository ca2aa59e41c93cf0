/*
 * Opens the pozo deposit grid on the client by handing the shared deposit screen the pozo_deposito
 * background, the "Guardar" label, two layout numbers and the handler's deposit button id.
 */
package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.pozo.McExtremoPozoDepositScreenHandler;

/**
 * Pozo deposit grid: "Guardar" stores the grid coins in the player's pozo account.
 */
public final class McExtremoPozoDepositScreen extends McExtremoDepositScreen<McExtremoPozoDepositScreenHandler> {
    public McExtremoPozoDepositScreen(McExtremoPozoDepositScreenHandler handler, class_1661 inventory, class_2561 title) {
        // The button id comes from the handler's own constant, so screen and handler share one
        // value.
        super(handler, inventory, title, class_2960.method_60655("mcextremo3", "textures/gui/pozo_deposito.png"), "Guardar",
                124, 44, McExtremoPozoDepositScreenHandler.DEPOSIT_BUTTON_ID);
    }
}
