package velvavio.modrith.mcextremo3.pozo;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.PozoBalancePayload;
import velvavio.modrith.mcextremo3.network.PozoOpenPayload;
import velvavio.modrith.mcextremo3.nexo.McExtremoDepositScreenHandler;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;

/**
 * The pozo's deposit grid, laid out as the Nexo's: the Minecoins deposited go to the stored
 * account.
 */
public final class McExtremoPozoDepositScreenHandler extends McExtremoDepositScreenHandler {
    public McExtremoPozoDepositScreenHandler(int syncId, class_1661 playerInventory, PozoOpenPayload data) {
        this(syncId, playerInventory, data.entityId());
    }

    public McExtremoPozoDepositScreenHandler(int syncId, class_1661 playerInventory, int entityId) {
        super(McExtremoPozos.POZO_DEPOSIT_SCREEN_HANDLER, syncId, playerInventory, entityId, McExtremoPozoEntity.class, 62, 17, 84);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id != DEPOSIT_BUTTON_ID || player.method_37908().method_8608() || !(player instanceof class_3222 serverPlayer) || !method_7597(player)) {
            return false;
        }

        int inGrid = getDepositAmount();
        if (inGrid <= 0) {
            serverPlayer.method_7353(class_2561.method_43470("Pon Minecoins en los slots para guardarlas en el Pozo."), true);
            return true;
        }

        // The account is credited first and only the accepted amount leaves the grid, so coins the
        // account cannot hold stay in the grid and come back on close.
        int stored = McExtremoServerState.storeMinecoins(serverPlayer, inGrid);
        consumeMinecoins(stored);
        this.method_7623();

        int balance = McExtremoServerState.getStoredMinecoins(serverPlayer);
        McExtremoNetworkSender.send(serverPlayer, new PozoBalancePayload(this.entityId, balance));
        serverPlayer.method_7353(class_2561.method_43470("Guardaste " + stored + " Minecoins en el Pozo. Saldo: " + balance + "."), true);
        // Closing triggers method_7595, which returns any coins still in the grid.
        serverPlayer.method_7346();
        return true;
    }
}
