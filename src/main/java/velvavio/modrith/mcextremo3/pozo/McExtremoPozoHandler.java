package velvavio.modrith.mcextremo3.pozo;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.PozoActionPayload;
import velvavio.modrith.mcextremo3.network.PozoBalancePayload;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;

public final class McExtremoPozoHandler {
    /**
     * Compared against squared distance, so the limit is 8 blocks from the pozo.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64.0;

    private McExtremoPozoHandler() {
    }

    public static void handleAction(class_3222 player, PozoActionPayload payload) {
        // The id comes from the client, so a missing entity, a non-pozo and a distant pozo all get
        // the same rejection.
        class_1297 entity = player.method_37908().method_8469(payload.entityId());
        if (!(entity instanceof McExtremoPozoEntity pozo) || player.method_5858(pozo) > MAX_INTERACTION_DISTANCE_SQUARED) {
            player.method_7353(class_2561.method_43470("Estas demasiado lejos del Pozo."), true);
            return;
        }

        // An unknown action does nothing but still gets the balance below.
        if (payload.action() == PozoActionPayload.ACTION_DEPOSIT_INVENTORY) {
            deposit(player, payload.amount());
        } else if (payload.action() == PozoActionPayload.ACTION_WITHDRAW) {
            withdraw(player, payload.amount());
        } else if (payload.action() == PozoActionPayload.ACTION_OPEN_DEPOSIT) {
            pozo.openDepositScreen(player);
        }

        // Sent after every request that passed the checks above, even one that moved nothing, so the
        // screen and the HUD end on the server's balance. The ServerState methods do not sync.
        McExtremoNetworkSender.send(player, new PozoBalancePayload(pozo.method_5628(), McExtremoServerState.getStoredMinecoins(player)));
    }

    /**
     * An amount of 0 or less stores every loose Minecoin. Asking for more than the inventory holds
     * stores what it holds.
     */
    private static void deposit(class_3222 player, int amount) {
        int loose = McExtremoServerState.countInventoryMinecoins(player);
        if (loose <= 0) {
            player.method_7353(class_2561.method_43470("No tienes Minecoins en el inventario."), true);
            return;
        }

        int stored = McExtremoServerState.depositMinecoins(player, amount);
        player.method_7353(class_2561.method_43470("Guardaste " + stored + " Minecoins en el Pozo. Saldo: "
                + McExtremoServerState.getStoredMinecoins(player) + "."), true);
    }

    /**
     * An amount of 0 or less withdraws the whole balance. Asking for more than the balance
     * withdraws the balance.
     */
    private static void withdraw(class_3222 player, int amount) {
        int balance = McExtremoServerState.getStoredMinecoins(player);
        if (balance <= 0) {
            player.method_7353(class_2561.method_43470("No tienes Minecoins guardadas."), true);
            return;
        }

        int withdrawn = McExtremoServerState.withdrawMinecoins(player, amount);
        player.method_7353(class_2561.method_43470("Retiraste " + withdrawn + " Minecoins del Pozo. Saldo: "
                + McExtremoServerState.getStoredMinecoins(player) + "."), true);
    }
}
