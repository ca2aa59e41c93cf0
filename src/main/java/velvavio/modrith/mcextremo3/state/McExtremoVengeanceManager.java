package velvavio.modrith.mcextremo3.state;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.VengeanceHuntersPayload;
import velvavio.modrith.mcextremo3.network.VengeanceStatePayload;

/**
 * Venganzas: a player killed by another player hunts the killer for a limited time, with a
 * damage bonus against the killer and a defense bonus against the killer's hits.
 *
 * <p>Records live in memory only, keyed by the avenger's UUID, so each avenger hunts one target
 * while a target can have several hunters. A record ends on the revenge kill, when its time runs
 * out, or when the vengeance system is switched off.</p>
 */
public final class McExtremoVengeanceManager {
    /**
     * 900000 ms is 15 minutes, the same reference the HUD progress bar divides by, so a new
     * vengeance starts with a full bar.
     */
    private static final long VENGEANCE_DURATION_MILLIS = 900_000L;
    private static final int DAMAGE_BONUS_PERCENT = 25;
    private static final int DEFENSE_BONUS_PERCENT = 25;
    /**
     * Running records are resent every 20 ticks, so the avenger's compass follows the target and
     * expired records reach the clients within a second.
     */
    private static final int SYNC_INTERVAL_TICKS = 20;
    private static final Map<UUID, Vengeance> VENGEANCES_BY_AVENGER = new LinkedHashMap<>();
    private static int syncTicks = 0;

    private McExtremoVengeanceManager() {
    }

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(McExtremoVengeanceManager::tick);
        // Clients reset their vengeance panels on disconnect, so a joining player gets both of
        // its payloads again.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> syncPlayer(server, handler.method_32311()));
    }

    /**
     * Starts or restarts the avenger's hunt. A hunt on another target is replaced, so that target
     * loses this hunter.
     */
    public static void startVengeance(class_3222 avenger, class_3222 target) {
        if (!McExtremoServerState.isVengeanceSystemEnabled() || avenger == target) {
            return;
        }

        MinecraftServer server = avenger.method_5682();
        Vengeance previous = VENGEANCES_BY_AVENGER.put(
                avenger.method_5667(),
                new Vengeance(avenger.method_5667(), target.method_5667(), System.currentTimeMillis() + VENGEANCE_DURATION_MILLIS)
        );
        sendState(server, avenger);
        sendHunters(server, target);
        if (previous != null && !previous.targetUuid.equals(target.method_5667())) {
            class_3222 previousTarget = server.method_3760().method_14602(previous.targetUuid);
            if (previousTarget != null) {
                sendHunters(server, previousTarget);
            }
        }
    }

    /**
     * Returns true, and ends the hunt, only when the killer had a running vengeance on this
     * victim.
     */
    public static boolean completeIfVengeanceKill(class_3222 killer, class_3222 victim) {
        if (!isHunting(killer, victim)) {
            return false;
        }

        VENGEANCES_BY_AVENGER.remove(killer.method_5667());
        MinecraftServer server = killer.method_5682();
        sendState(server, killer);
        sendHunters(server, victim);
        return true;
    }

    /**
     * The avenger deals more damage to the target and takes less from it. With mutual hunts both
     * factors apply. Any other pair gets 1, which leaves the damage unchanged.
     */
    public static float getDamageMultiplier(class_3222 attacker, class_3222 victim) {
        float multiplier = 1.0F;
        if (isHunting(attacker, victim)) {
            multiplier *= 1.0F + DAMAGE_BONUS_PERCENT / 100.0F;
        }
        if (isHunting(victim, attacker)) {
            multiplier *= 1.0F - DEFENSE_BONUS_PERCENT / 100.0F;
        }
        return multiplier;
    }

    /**
     * A running vengeance lets the avenger and the target fight each other in both directions.
     */
    public static boolean canPlayersFight(class_3222 attacker, class_3222 victim) {
        return isHunting(attacker, victim) || isHunting(victim, attacker);
    }

    public static void clearAll(MinecraftServer server) {
        VENGEANCES_BY_AVENGER.clear();
        // Every online player gets an inactive state and an empty hunter list.
        syncAll(server);
    }

    public static void syncAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(server, player);
        }
    }

    /**
     * False for everyone while the vengeance system is off, and for a record whose time has run
     * out but that the tick has not removed yet.
     */
    private static boolean isHunting(class_3222 avenger, class_3222 target) {
        if (!McExtremoServerState.isVengeanceSystemEnabled()) {
            return false;
        }

        Vengeance vengeance = VENGEANCES_BY_AVENGER.get(avenger.method_5667());
        return vengeance != null
                && vengeance.targetUuid.equals(target.method_5667())
                && System.currentTimeMillis() < vengeance.endsAtMillis;
    }

    private static void tick(MinecraftServer server) {
        syncTicks++;
        if (syncTicks < SYNC_INTERVAL_TICKS) {
            return;
        }

        syncTicks = 0;
        long now = System.currentTimeMillis();
        // Expired records are removed first, then every player they involved is resent, so an
        // avenger gets an inactive state and a target a list without that hunter.
        Set<UUID> avengers = new HashSet<>();
        Set<UUID> targets = new HashSet<>();
        Iterator<Vengeance> iterator = VENGEANCES_BY_AVENGER.values().iterator();
        while (iterator.hasNext()) {
            Vengeance vengeance = iterator.next();
            avengers.add(vengeance.avengerUuid);
            targets.add(vengeance.targetUuid);
            if (now >= vengeance.endsAtMillis) {
                iterator.remove();
            }
        }

        for (UUID avengerUuid : avengers) {
            class_3222 avenger = server.method_3760().method_14602(avengerUuid);
            if (avenger != null) {
                sendState(server, avenger);
            }
        }
        for (UUID targetUuid : targets) {
            class_3222 target = server.method_3760().method_14602(targetUuid);
            if (target != null) {
                sendHunters(server, target);
            }
        }
    }

    private static void syncPlayer(MinecraftServer server, class_3222 player) {
        sendState(server, player);
        sendHunters(server, player);
    }

    private static void sendState(MinecraftServer server, class_3222 avenger) {
        Vengeance vengeance = VENGEANCES_BY_AVENGER.get(avenger.method_5667());
        if (vengeance == null) {
            // The avenger UUID is set even here, because clients ignore payloads addressed to
            // someone else.
            McExtremoNetworkSender.send(avenger, new VengeanceStatePayload(
                    avenger.method_5667(), false, DeathNotificationPayload.EMPTY_UUID, "", "", 0.0, 0.0, 0.0, 0L, 0, 0));
            return;
        }

        vengeance.refresh(server);
        McExtremoNetworkSender.send(avenger, new VengeanceStatePayload(
                avenger.method_5667(),
                true,
                vengeance.targetUuid,
                vengeance.targetName,
                vengeance.targetDimensionId,
                vengeance.targetX,
                vengeance.targetY,
                vengeance.targetZ,
                vengeance.remainingMillis(),
                DAMAGE_BONUS_PERCENT,
                DEFENSE_BONUS_PERCENT
        ));
    }

    /**
     * Always sends the full list, because clients drop every hunter missing from it.
     */
    private static void sendHunters(MinecraftServer server, class_3222 target) {
        List<VengeanceHuntersPayload.Hunter> hunters = new ArrayList<>();
        for (Vengeance vengeance : VENGEANCES_BY_AVENGER.values()) {
            if (!vengeance.targetUuid.equals(target.method_5667())) {
                continue;
            }

            vengeance.refresh(server);
            hunters.add(new VengeanceHuntersPayload.Hunter(
                    vengeance.avengerUuid,
                    vengeance.avengerName,
                    vengeance.avengerDimensionId,
                    vengeance.remainingMillis(),
                    DAMAGE_BONUS_PERCENT,
                    DEFENSE_BONUS_PERCENT
            ));
        }
        McExtremoNetworkSender.send(target, new VengeanceHuntersPayload(target.method_5667(), hunters));
    }

    /**
     * Names, dimensions and the target position are the last values seen while each player was
     * online, so an offline player is shown where it left.
     */
    private static final class Vengeance {
        private final UUID avengerUuid;
        private final UUID targetUuid;
        private final long endsAtMillis;
        private String avengerName = "";
        private String avengerDimensionId = "";
        private String targetName = "";
        private String targetDimensionId = "";
        private double targetX;
        private double targetY;
        private double targetZ;

        private Vengeance(UUID avengerUuid, UUID targetUuid, long endsAtMillis) {
            this.avengerUuid = avengerUuid;
            this.targetUuid = targetUuid;
            this.endsAtMillis = endsAtMillis;
        }

        private long remainingMillis() {
            return Math.max(0L, this.endsAtMillis - System.currentTimeMillis());
        }

        private void refresh(MinecraftServer server) {
            class_3222 avenger = server.method_3760().method_14602(this.avengerUuid);
            if (avenger != null) {
                this.avengerName = avenger.method_5477().getString();
                this.avengerDimensionId = dimensionId(avenger);
            }

            class_3222 target = server.method_3760().method_14602(this.targetUuid);
            if (target != null) {
                this.targetName = target.method_5477().getString();
                this.targetDimensionId = dimensionId(target);
                this.targetX = target.method_23317();
                this.targetY = target.method_23318();
                this.targetZ = target.method_23321();
            }
        }

        // The "minecraft:overworld" form, the one the HUD compares with its own world.
        private static String dimensionId(class_3222 player) {
            return player.method_51469().method_27983().method_29177().toString();
        }
    }
}
