package velvavio.modrith.mcextremo3.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1588;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5575;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.config.McExtremoConfig;

/**
 * Runs the danger levels between kills: harder mob hits on dangerous players, the end of Nivel
 * Rojo when its timer runs out, hostile mobs hunting dangerous players and the Red alerts in
 * chat. Nothing here runs while the danger system is off.
 */
public final class McExtremoDangerSystem {
    /**
     * Keyed by player UUID. An entry is dropped once that player is no longer in Nivel Rojo.
     */
    private static final Map<UUID, Long> LAST_RED_ALERT_BY_PLAYER = new HashMap<>();
    private static int elapsedTicks = 0;

    private McExtremoDangerSystem() {
    }

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(McExtremoDangerSystem::tick);
    }

    /**
     * Factor for damage a class_1588 deals to this player. A value of 1 leaves the damage
     * unchanged, which is also the answer while the danger system is off.
     */
    public static float getMobDamageMultiplier(class_3222 victim) {
        if (!McExtremoServerState.isDangerSystemEnabled()) {
            return 1.0F;
        }

        return switch (McExtremoServerState.getDangerLevel(victim)) {
            case 1 -> 1.25F;
            case 2 -> 1.5F;
            case 3 -> 2.0F;
            default -> 1.0F;
        };
    }

    private static void tick(MinecraftServer server) {
        // danger.tick-seconds is counted in server ticks, 20 per second. With the default of 30
        // the checks below run every 600 ticks.
        elapsedTicks++;
        if (elapsedTicks < McExtremoConfig.getDangerTickSeconds() * 20) {
            return;
        }

        elapsedTicks = 0;
        if (!McExtremoServerState.isDangerSystemEnabled()) {
            return;
        }

        long now = System.currentTimeMillis();
        List<class_3222> dangerousPlayers = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            int level = McExtremoServerState.getDangerLevel(player);
            // Red time that ran out, or was dropped on load because it expired while the server
            // was down, takes the player back to Naranja.
            if (level >= 3 && !McExtremoServerState.isRedTimerActive(player)) {
                McExtremoServerState.clearRedTimer(player);
                level = McExtremoServerState.setDangerLevel(player, 2);
            }

            if (level >= 3) {
                alertRed(server, player, now);
            } else {
                LAST_RED_ALERT_BY_PLAYER.remove(player.method_5667());
            }

            if (level > 0) {
                dangerousPlayers.add(player);
            }
        }

        // Most dangerous first, so a mob within range of several dangerous players ends up
        // targeting the one with the highest level.
        dangerousPlayers.sort((a, b) -> Integer.compare(McExtremoServerState.getDangerLevel(b), McExtremoServerState.getDangerLevel(a)));
        targetDangerousPlayers(dangerousPlayers);
    }

    private static void alertRed(MinecraftServer server, class_3222 player, long now) {
        Long lastAlert = LAST_RED_ALERT_BY_PLAYER.get(player.method_5667());
        // The first check that finds a player in Red alerts at once, later ones only after the
        // cooldown has passed.
        if (lastAlert != null && now - lastAlert < McExtremoConfig.getDangerAlertCooldownMillis()) {
            return;
        }

        LAST_RED_ALERT_BY_PLAYER.put(player.method_5667(), now);
        server.method_3760().method_43514(class_2561.method_43470("\u26A0 jugador " + player.method_5477().getString()
                + " tiene Nivel de Peligrosidad " + McExtremoDangerLevel.label(3) + ".").method_27692(class_124.field_1061), false);
    }

    private static void targetDangerousPlayers(List<class_3222> dangerousPlayers) {
        double radius = McExtremoConfig.getDangerMobTargetRadiusBlocks();
        Set<class_1588> assignedMobs = new HashSet<>();
        for (class_3222 player : dangerousPlayers) {
            // Mobs cannot attack players in spectator or creative mode, so those are skipped.
            if (player.method_7325() || player.method_7337()) {
                continue;
            }

            List<class_1588> mobs = player.method_51469().method_18023(
                    class_5575.method_31795(class_1588.class),
                    player.method_5829().method_1014(radius),
                    mob -> mob.method_5858(player) <= radius * radius
            );
            for (class_1588 mob : mobs) {
                if (assignedMobs.add(mob)) {
                    mob.method_5980(player);
                }
            }
        }
    }
}
