/*
 * Runs the deposit screen for one Nexo entity. When the deposit button is pressed on the server,
 * it checks that the player is a member, takes all Minecoins from the deposit slots and credits
 * them to the Nexo as protection time. It then sends the updated Nexo view and a message with the
 * minutes left, and closes the screen.
 */
package velvavio.modrith.mcextremo3.nexo;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.NexoOpenPayload;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

/**
 * The Nexo's deposit grid: the Minecoins deposited buy protection time.
 */
public final class McExtremoNexoScreenHandler extends McExtremoDepositScreenHandler {
    public McExtremoNexoScreenHandler(int syncId, class_1661 playerInventory, NexoOpenPayload data) {
        this(syncId, playerInventory, data.entityId());
    }

    /**
     * The payload constructor passes through here, so both paths pass the same Nexo entity class
     * and layout arguments to the parent handler.
     */
    public McExtremoNexoScreenHandler(int syncId, class_1661 playerInventory, int entityId) {
        super(McExtremoNexos.NEXO_SCREEN_HANDLER, syncId, playerInventory, entityId, McExtremoNexoEntity.class, 30, 14, 85);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only the deposit button, pressed on the logical server by a server player who can still
        // use this handler, gets past this check; in every other case the click is rejected.
        if (id != DEPOSIT_BUTTON_ID || player.method_37908().method_8608() || !(player instanceof class_3222 serverPlayer) || !method_7597(player)) {
            return false;
        }

        // The entity is looked up by id in the player's own world each time, so a Nexo that has
        // been removed, or one in another world, fails the type check below.
        var entity = player.method_37908().method_8469(entityId);
        if (!(entity instanceof McExtremoNexoEntity nexo)) {
            return false;
        }

        // Returning true here marks the click as handled even though nothing is consumed and
        // protection is unchanged.
        if (!nexo.isMember(serverPlayer)) {
            serverPlayer.method_7353(class_2561.method_43470("Solo miembros del Nexo pueden activar la proteccion."), true);
            return true;
        }

        int deposited = getDepositAmount();
        if (deposited <= 0) {
            serverPlayer.method_7353(class_2561.method_43470("Pon Minecoins en los slots para activar la proteccion."), true);
            return true;
        }

        // The slots are emptied and synced to the client before the protection is credited, so the
        // same coins cannot count twice.
        consumeMinecoins(deposited);
        this.method_7623();

        long remaining = nexo.addProtectionMinecoins(deposited);
        // The returned value is treated as milliseconds and rounded up to whole minutes, with a
        // minimum of 1: 90,000 gives 1.5, shown as 2, and 0 is shown as 1.
        long remainingMinutes = Math.max(1L, (long) Math.ceil(remaining / 60000.0));
        McExtremoProtectionManager.sendNexoView(serverPlayer, nexo);
        serverPlayer.method_7353(class_2561.method_43470("Proteccion del Nexo activada. Tiempo restante: " + remainingMinutes + " min."), true);
        serverPlayer.method_7346();
        return true;
    }
}
