/*
 * Opens the Nexo deposit grid on the client by handing the shared deposit screen the nexo_deposito
 * background, the "Activar" label, two layout numbers and the handler's deposit button id.
 */
package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoScreenHandler;

/**
 * Nexo deposit grid: "Activar" spends the grid coins on protection time.
 */
public final class McExtremoNexoDepositScreen extends McExtremoDepositScreen<McExtremoNexoScreenHandler> {
    public McExtremoNexoDepositScreen(McExtremoNexoScreenHandler handler, class_1661 inventory, class_2561 title) {
        // The texture path sits under the mcextremo3 namespace and must match the asset file
        // exactly.
        super(handler, inventory, title, class_2960.method_60655("mcextremo3", "textures/gui/nexo_deposito.png"), "Activar",
                100, 64, McExtremoNexoScreenHandler.DEPOSIT_BUTTON_ID);
    }
}
