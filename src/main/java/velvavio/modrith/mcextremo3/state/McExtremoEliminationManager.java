/*
 * Eliminates players who have run out of lives: it notifies clients, applies the configured action
 * and, unless that action is "none", kicks the player after a delay. Scheduled kicks live in a
 * static map keyed by player UUID. eliminate fills it, the end-of-tick handler drains entries once
 * their deadline passes, and disconnect or cancel drops them early. A persisted "handled" flag in
 * McExtremoServerState keeps a second call or a rejoin from repeating the payload, inventory
 * clear, ban or kick. Nothing runs until registerEvents has been called.
 */
package velvavio.modrith.mcextremo3.state;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.network.EliminatedPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;

public final class McExtremoEliminationManager {
    /**
     * Holds at most one pending kick per player, because a later put replaces the earlier one.
     */
    private static final Map<UUID, PendingKick> PENDING_KICKS = new HashMap<>();

    private McExtremoEliminationManager() {
    }

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(McExtremoEliminationManager::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.method_32311();
            // A player who joins with zero or fewer lives has the game mode reapplied if the
            // action was already handled. Otherwise the unfinished elimination is rerun without a
            // broadcast.
            if (McExtremoServerState.getLives(player) <= 0) {
                if (McExtremoServerState.hasEliminationActionBeenHandled(player)) {
                    player.method_7336(class_1934.field_9219);
                } else {
                    eliminate(player, false);
                }
            }
        });
        // A player who leaves before the deadline is never kicked later. On rejoin the handled
        // flag is already set, so no new kick is scheduled.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> PENDING_KICKS.remove(handler.method_32311().method_5667()));
    }

    public static void eliminate(class_3222 player) {
        eliminate(player, false);
    }

    public static void eliminate(class_3222 player, boolean broadcastToAll) {
        MinecraftServer server = player.method_5682();
        // Either flag makes repeat calls only reapply the game mode.
        boolean alreadyPending = PENDING_KICKS.containsKey(player.method_5667());
        boolean alreadyHandled = McExtremoServerState.hasEliminationActionBeenHandled(player);
        if (alreadyPending || alreadyHandled) {
            player.method_7336(class_1934.field_9219);
            return;
        }

        EliminatedPayload payload = new EliminatedPayload(
                player.method_5667(),
                player.method_5477().getString(),
                McExtremoConfig.getEliminationGifDurationTicks()
        );
        // A null server falls back to notifying only the eliminated player.
        if (broadcastToAll && server != null) {
            McExtremoNetworkSender.sendToAll(server, payload);
            server.method_3760().method_43514(class_2561.method_43470("jugador " + player.method_5477().getString() + " Perdio todas sus vidas."), false);
        } else {
            McExtremoNetworkSender.send(player, payload);
        }
        player.method_31548().method_7388();
        player.method_7336(class_1934.field_9219);

        String action = McExtremoConfig.getEliminationAction();
        // With "none" the player stays connected and only the handled flag is set.
        if ("none".equals(action)) {
            McExtremoServerState.markEliminationActionHandled(player);
            return;
        }

        // Every action other than "none" schedules a kick. Only "ban" also adds a ban-list entry,
        // which carries the kick message as its text.
        if ("ban".equals(action) && server != null) {
            server.method_3760().method_14563().method_14633(new class_3336(
                    player.method_7334(),
                    new Date(),
                    "McExtremo3",
                    null,
                    McExtremoConfig.getEliminationKickMessage()
            ));
        }

        McExtremoServerState.markEliminationActionHandled(player);
        // With a delay of 3000 ms at wall-clock time T, the kick fires on the first tick at or
        // after T+3000.
        long kickAtMillis = System.currentTimeMillis() + McExtremoConfig.getEliminationKickDelayMillis();
        PENDING_KICKS.put(player.method_5667(), new PendingKick(kickAtMillis, McExtremoConfig.getEliminationKickMessage()));
    }

    public static void cancel(class_3222 player) {
        PENDING_KICKS.remove(player.method_5667());
    }

    private static void tick(MinecraftServer server) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<UUID, PendingKick>> iterator = PENDING_KICKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingKick> entry = iterator.next();
            if (now < entry.getValue().kickAtMillis()) {
                continue;
            }

            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // The entry is removed even if the player is offline, so a missed kick is dropped
            // rather than retried.
            iterator.remove();
            if (player != null) {
                player.field_13987.method_52396(class_2561.method_43470(entry.getValue().message()));
            }
        }
    }

    private record PendingKick(long kickAtMillis, String message) {
    }
}
