/*
 * Handles two nexo payloads sent by a player, on the player's side of the server. Each handler
 * looks the entity id up in the player's world and rejects it with the same "too far" message when
 * the entity is not a nexo or lies farther than the limit. Action requests open the deposit screen
 * or send back a waypoint, and settings requests are accepted only from the owner.
 */
package velvavio.modrith.mcextremo3.nexo;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.NexoActionPayload;
import velvavio.modrith.mcextremo3.network.NexoSettingsPayload;
import velvavio.modrith.mcextremo3.network.NexoWaypointPayload;

public final class McExtremoNexoHandler {
    /**
     * Squared distance, so the limit is 8 blocks; it is compared with squared distance to skip a
     * square root.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64.0;

    private McExtremoNexoHandler() {
    }

    public static void handleAction(class_3222 player, NexoActionPayload payload) {
        class_1297 entity = player.method_37908().method_8469(payload.entityId());
        if (!(entity instanceof McExtremoNexoEntity nexo) || player.method_5858(nexo) > MAX_INTERACTION_DISTANCE_SQUARED) {
            player.method_7353(class_2561.method_43470("Estas demasiado lejos del Nexo."), true);
            return;
        }

        // 1 opens the deposit screen, 2 sends a waypoint
        if (payload.action() == NexoActionPayload.ACTION_OPEN_DEPOSIT) {
            nexo.openDepositScreen(player);
        } else if (payload.action() == NexoActionPayload.ACTION_ADD_WAYPOINT) {
            // The waypoint uses the nexo's block position, the fixed label "N", its color, and the
            // dimension id of the player's world, which is the world the nexo was found in.
            class_2338 pos = nexo.method_24515();
            McExtremoNetworkSender.send(
                    player,
                    new NexoWaypointPayload(
                            nexo.nexoName(),
                            "N",
                            pos.method_10263(),
                            pos.method_10264(),
                            pos.method_10260(),
                            nexo.waypointColor(),
                            player.method_37908().method_27983().method_29177().toString()
                    )
            );
        }
    }

    public static void handleSettings(class_3222 player, NexoSettingsPayload payload) {
        class_1297 entity = player.method_37908().method_8469(payload.entityId());
        if (!(entity instanceof McExtremoNexoEntity nexo) || player.method_5858(nexo) > MAX_INTERACTION_DISTANCE_SQUARED) {
            player.method_7353(class_2561.method_43470("Estas demasiado lejos del Nexo."), true);
            return;
        }

        // Checked after the distance test, so members who are not the owner are refused here.
        if (!nexo.canManage(player)) {
            player.method_7353(class_2561.method_43470("Solo el due\u00f1o de este Nexo puede editarlo."), true);
            return;
        }

        nexo.updateSettings(payload.name(), payload.color());
        // Echoes the stored name after sanitizing, so a 40-character request is shown cut to 32.
        player.method_7353(class_2561.method_43470("Nexo actualizado: " + nexo.nexoName()), true);
    }
}
