/*
 * Keeps a set of box-shaped spawn zones, each with rules and an exception list. It saves them and
 * a first-join spawn setting to two line-based files in the config directory, and enforces them
 * through Fabric server events. load reads both files into the static maps, and registerEvents
 * hooks joins, ticks, block and entity use, attacks and damage. Each mutator (setSpawnZone,
 * setRule, the exception and removal methods) rewrites the file, pushes the zone to
 * McExtremoProtectedAreaBridge and resends per-player zone state. When the bridge reports itself
 * available, the local break, place, interaction and explosion checks return false. Nexo entities
 * add a second kind of protected 32-block cube that blocks non-members.
 */
package velvavio.modrith.mcextremo3.state;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1747;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.compat.McExtremoProtectedAreaBridge;
import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.ProtectionStatePayload;
import velvavio.modrith.mcextremo3.network.ProtectionViewPayload;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;

public final class McExtremoProtectionManager {
    /**
     * Edge length of the cube nexoArea builds around a nexo; findNexoAt also grows its search box
     * by this amount.
     */
    public static final int NEXO_SIZE = 32;
    /**
     * Used only for nexo outlines; spawn outlines are sent with Integer.MAX_VALUE or 0 instead.
     */
    private static final int VIEW_DURATION_TICKS = 400;
    private static final int SPAWN_VIEW_COLOR = 0xFFFFFF;
    private static final int NEXO_VIEW_COLOR = 0x38A8FF;
    /**
     * Keyed by normalized id. Insertion order matters: zoneStatus and the rule checks walk zones
     * in this order, and save writes them in it.
     */
    private static final Map<String, SpawnZone> SPAWN_ZONES = new LinkedHashMap<>();
    /**
     * Players already handled by the first-join teleport, with the name they had then; written to
     * spawn_first_join.yml.
     */
    private static final Map<UUID, String> FIRST_JOINED_PLAYERS = new LinkedHashMap<>();
    /**
     * Last state sent to each player; a missing entry reads as -1 in syncState, so a player's
     * first sync always differs and is sent.
     */
    private static final Map<UUID, Integer> LAST_ZONE_STATE_BY_PLAYER = new LinkedHashMap<>();
    /**
     * An empty string means no first-join zone; handleFirstJoinSpawn bails out on a blank id.
     */
    private static String firstJoinSpawnZoneId = "";
    /**
     * Counts server ticks between zone-state sweeps; reset to 0 every tenth tick.
     */
    private static int zoneTicker;

    private McExtremoProtectionManager() {
    }

    /**
     * Clears the zone and first-join maps before reading, so repeated calls replace state rather
     * than merge it. LAST_ZONE_STATE_BY_PLAYER is left as is. Malformed lines are dropped one by
     * one inside readLine. The first-join file is always loaded afterwards, whichever path runs.
     */
    public static void load() {
        SPAWN_ZONES.clear();
        FIRST_JOINED_PLAYERS.clear();
        firstJoinSpawnZoneId = "";
        Path path = spawnZonesPath();
        if (Files.notExists(path)) {
            // SPAWN_ZONES was just cleared, so this writes a file holding only the two header
            // lines.
            save();
            loadFirstJoinSpawn();
            return;
        }

        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                readLine(line);
            }
        } catch (IOException ignored) {
            // An I/O failure part-way through discards every zone read so far rather than keeping
            // a partial set.
            SPAWN_ZONES.clear();
        }

        loadFirstJoinSpawn();
    }

    /**
     * Fabric events add a handler on every register call, so calling this more than once installs
     * duplicate handlers.
     */
    public static void registerEvents() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Zones and nexos are pushed to the bridge once the server exists, since operatorNames
            // needs the server's player list.
            syncAllSpawnZones(server);
            McExtremoProtectedAreaBridge.syncAllNexos(server);
        });
        // A first-time player is moved to the first-join zone before the state is sent. Forced so a
        // joining player always gets their current zone state, even if it matches the stored one.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            handleFirstJoinSpawn(handler.method_32311());
            syncState(handler.method_32311(), true);
        });
        // Sweeps all online players every 10 ticks; syncState only sends when a player's state
        // changed, so crossing a zone edge is reported within at most 10 ticks.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++zoneTicker >= 10) {
                zoneTicker = 0;
                syncZoneStates(server);
            }
        });
        // Returning false from BEFORE cancels the break; a player who is not a class_3222 is
        // always allowed.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (player instanceof class_3222 serverPlayer && shouldBlockBreak(serverPlayer, pos)) {
                return false;
            }
            return true;
        });
        // When the held item is a class_1747, both the clicked block and placePos are checked, so
        // a zone covering either one cancels the use. The interaction check below runs for every
        // item.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (player instanceof class_3222 serverPlayer) {
                class_2338 pos = hitResult.method_17777();
                // placePos is the neighbour of the clicked block in the direction of the hit face.
                class_2338 placePos = pos.method_10093(hitResult.method_17780());
                if (player.method_5998(hand).method_7909() instanceof class_1747
                        && (shouldBlockPlace(serverPlayer, pos) || shouldBlockPlace(serverPlayer, placePos))) {
                    return class_1269.field_5814;
                }
                if (shouldBlockBlockInteraction(serverPlayer, pos)) {
                    return class_1269.field_5814;
                }
                return class_1269.field_5811;
            }
            return class_1269.field_5811;
        });
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // field_5814 is returned in every blocked case and field_5811 otherwise, both here and
            // in the block callback above.
            if (player instanceof class_3222 serverPlayer && shouldBlockEntityInteraction(serverPlayer, entity)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        // Attacks on class_3222 targets return field_5811 at once, so the entity-interaction rule
        // never applies to them; player-on-player damage is screened by the ALLOW_DAMAGE handler
        // below.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof class_3222) {
                return class_1269.field_5811;
            }
            if (player instanceof class_3222 serverPlayer && shouldBlockEntityInteraction(serverPlayer, entity)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        // ALLOW_DAMAGE cancels when false is returned. Only class_3222 victims can lose damage
        // here, and only under the conditions in shouldBlockProtectedDamage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !(entity instanceof class_3222 player) || !shouldBlockProtectedDamage(player, source));
    }

    /**
     * Creates a zone or redefines one by normalized id. An existing zone keeps its rules and
     * exceptions, so only its box and dimension change. The corners can be given in any order
     * because the SpawnZone constructor sorts them. The steps after the map update run in order:
     * save, then bridge sync, then resend player states.
     */
    public static SpawnZone setSpawnZone(MinecraftServer server, class_3218 world, String id, class_2338 first, class_2338 second) {
        String safeId = normalizeId(id);
        SpawnZone previous = SPAWN_ZONES.get(safeId);
        SpawnZone zone = new SpawnZone(
                safeId,
                world.method_27983().method_29177().toString(),
                first.method_10263(),
                first.method_10264(),
                first.method_10260(),
                second.method_10263(),
                second.method_10264(),
                second.method_10260(),
                previous == null ? Rules.defaults() : previous.rules(),
                previous == null ? Map.of() : previous.exceptions()
        );
        SPAWN_ZONES.put(safeId, zone);
        save();
        syncSpawnZone(server, zone);
        syncZoneStates(server);
        return zone;
    }

    /**
     * Returns null for an unknown id. The boolean means 'enabled' for the pvp name but
     * 'restriction on' for protected-area rule names. So both setting pvp to true on a zone with
     * pvp off and clearing a present NO_PVP rule count as turning PvP on. Only then does
     * activatingZonePvp become true.
     */
    public static SpawnZone setRule(MinecraftServer server, String id, String ruleName, boolean blockedOrEnabled) {
        SpawnZone current = SPAWN_ZONES.get(normalizeId(id));
        if (current == null) {
            return null;
        }
        String protectedAreaRule = McExtremoProtectedAreaBridge.normalizeRuleName(ruleName);
        boolean activatingZonePvp = isPvpRule(ruleName) && !current.rules().pvpEnabled() && blockedOrEnabled;
        activatingZonePvp = activatingZonePvp
                || "NO_PVP".equals(protectedAreaRule)
                && current.rules().protectedAreaRules().contains("NO_PVP")
                && !blockedOrEnabled;
        // Rules.with returns itself for unrecognized names, yet the zone is still saved and
        // resynced.
        Rules rules = current.rules().with(ruleName, blockedOrEnabled);
        SpawnZone updated = current.withRules(rules);
        SPAWN_ZONES.put(updated.id(), updated);
        save();
        syncSpawnZone(server, updated);
        // Passing the updated zone flags the players currently inside it, so their switch to
        // DANGER is sent with the activation animation length.
        syncZoneStates(server, activatingZonePvp ? updated : null);
        return updated;
    }

    /**
     * Returns false and changes nothing for an unknown id. If the removed zone was the first-join
     * target, that setting is cleared and written out. The steps then run in order: rewrite the
     * zones file, drop the zone from the bridge, hide its outline on every client, and resend
     * states.
     */
    public static boolean removeSpawnZone(MinecraftServer server, String id) {
        SpawnZone removed = SPAWN_ZONES.remove(normalizeId(id));
        if (removed == null) {
            return false;
        }
        if (removed.id().equals(firstJoinSpawnZoneId)) {
            firstJoinSpawnZoneId = "";
            saveFirstJoinSpawn();
        }
        save();
        McExtremoProtectedAreaBridge.removeSpawnZone(removed.id());
        hideSpawnViewToAll(server, removed.id());
        syncZoneStates(server);
        return true;
    }

    /**
     * SpawnZone holds an immutable copy of its exceptions, so a mutable copy is edited and a new
     * record built. Adding a player who is already listed only refreshes the stored name.
     */
    public static SpawnZone addException(MinecraftServer server, String id, class_3222 player) {
        SpawnZone current = SPAWN_ZONES.get(normalizeId(id));
        if (current == null) {
            return null;
        }
        Map<UUID, String> exceptions = new LinkedHashMap<>(current.exceptions());
        exceptions.put(player.method_5667(), player.method_7334().getName());
        SpawnZone updated = current.withExceptions(exceptions);
        SPAWN_ZONES.put(updated.id(), updated);
        save();
        syncSpawnZone(server, updated);
        syncZoneStates(server);
        return updated;
    }

    /**
     * Removing a player who is not listed still rewrites the file and resyncs.
     */
    public static SpawnZone removeException(MinecraftServer server, String id, class_3222 player) {
        SpawnZone current = SPAWN_ZONES.get(normalizeId(id));
        if (current == null) {
            return null;
        }
        Map<UUID, String> exceptions = new LinkedHashMap<>(current.exceptions());
        exceptions.remove(player.method_5667());
        SpawnZone updated = current.withExceptions(exceptions);
        SPAWN_ZONES.put(updated.id(), updated);
        save();
        syncSpawnZone(server, updated);
        syncZoneStates(server);
        return updated;
    }

    public static List<SpawnZone> spawnZones() {
        // Returns a snapshot; later zone changes do not show in the returned list.
        return List.copyOf(SPAWN_ZONES.values());
    }

    public static SpawnZone spawnZone(String id) {
        return SPAWN_ZONES.get(normalizeId(id));
    }

    /**
     * Returns null for an unknown id. FIRST_JOINED_PLAYERS is kept, so players already recorded
     * are not moved to the new zone unless resetFirstJoinPlayers is called.
     */
    public static SpawnZone setFirstJoinSpawnZone(MinecraftServer server, String id) {
        SpawnZone zone = spawnZone(id);
        if (zone == null) {
            return null;
        }
        firstJoinSpawnZoneId = zone.id();
        saveFirstJoinSpawn();
        return zone;
    }

    public static void clearFirstJoinSpawnZone() {
        firstJoinSpawnZoneId = "";
        saveFirstJoinSpawn();
    }

    public static String firstJoinSpawnZoneId() {
        return firstJoinSpawnZoneId;
    }

    /**
     * Returns how many players were forgotten. After this, every player is teleported again on
     * their next join while a first-join zone is set.
     */
    public static int resetFirstJoinPlayers() {
        int changed = FIRST_JOINED_PLAYERS.size();
        FIRST_JOINED_PLAYERS.clear();
        saveFirstJoinSpawn();
        return changed;
    }

    private static void syncAllSpawnZones(MinecraftServer server) {
        McExtremoProtectedAreaBridge.syncSpawnZones(SPAWN_ZONES.values(), operatorNames(server));
    }

    private static void syncSpawnZone(MinecraftServer server, SpawnZone zone) {
        McExtremoProtectedAreaBridge.syncSpawnZone(zone, operatorNames(server));
    }

    /**
     * Collects names of online players passing method_5687(2), then adds non-blank names from
     * method_14603().method_14636(). A RuntimeException from that second source is swallowed, so
     * the online names are still returned. A null server gives an empty set.
     */
    private static Set<String> operatorNames(MinecraftServer server) {
        Set<String> names = new LinkedHashSet<>();
        if (server == null) {
            return names;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5687(2)) {
                names.add(player.method_7334().getName());
            }
        }
        try {
            for (String name : server.method_3760().method_14603().method_14636()) {
                if (name != null && !name.isBlank()) {
                    names.add(name);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return names;
    }

    /**
     * Enabling sends the zone box with duration Integer.MAX_VALUE; disabling sends the same id
     * with duration 0.
     */
    public static void sendSpawnView(class_3222 player, SpawnZone zone, boolean enabled) {
        int durationTicks = enabled ? Integer.MAX_VALUE : 0;
        sendView(player, zone.id(), zone.dimensionId(), zone.minX(), zone.minY(), zone.minZ(), zone.maxX(), zone.maxY(), zone.maxZ(), SPAWN_VIEW_COLOR, durationTicks);
    }

    public static void hideSpawnView(class_3222 player, String id) {
        // Uses the same id as sendSpawnView with zeroed bounds, an empty dimension and duration 0.
        sendView(player, normalizeId(id), "", 0, 0, 0, 0, 0, 0, SPAWN_VIEW_COLOR, 0);
    }

    /**
     * The outline is flattened to one layer at surfaceY. For example, an entity Y of 70.5 and an
     * offset of 1.5 give floor(69.0) - 1 = 68. The id is prefixed with "nexo_".
     */
    public static void sendNexoView(class_3222 player, McExtremoNexoEntity nexo) {
        Area area = nexoArea(nexo);
        int surfaceY = (int) Math.floor(nexo.method_23318() - McExtremoNexoEntity.FLOATING_Y_OFFSET) - 1;
        sendView(player, "nexo_" + nexo.shortNexoId(), area.dimensionId(), area.minX(), surfaceY, area.minZ(), area.maxX(), surfaceY, area.maxZ(), NEXO_VIEW_COLOR, VIEW_DURATION_TICKS);
    }

    /**
     * False for a null player or for self-attack, and false if either player is SAFE. Otherwise
     * true only if both are DANGER. A player outside every zone, or one bypassing zones through
     * method_5687(2) or an exception, is NORMAL and so cannot fight through this method.
     */
    public static boolean canPlayersFight(class_3222 attacker, class_3222 victim) {
        if (attacker == null || victim == null || attacker == victim) {
            return false;
        }
        if (isPvpBlocked(attacker, victim)) {
            return false;
        }
        return isInDangerPvpZone(attacker) && isInDangerPvpZone(victim);
    }

    public static boolean isPvpBlocked(class_3222 attacker, class_3222 victim) {
        return isInSafeProtection(attacker) || isInSafeProtection(victim);
    }

    public static boolean areBothInSafeProtection(class_3222 attacker, class_3222 victim) {
        return isInSafeProtection(attacker) && isInSafeProtection(victim);
    }

    /**
     * Returns false whenever the bridge is available. Otherwise it returns true inside a zone of
     * the same dimension whose blockBreakBlocked rule is set, or inside an owned nexo's cube. Zone
     * exceptions play no part here, since only matchesDimension is checked.
     */
    public static boolean isExplosionBlockProtected(class_3218 world, class_2338 pos) {
        if (McExtremoProtectedAreaBridge.isAvailable()) {
            return false;
        }
        if (world == null || pos == null) {
            return false;
        }
        String dimensionId = world.method_27983().method_29177().toString();
        for (SpawnZone zone : SPAWN_ZONES.values()) {
            if (zone.matchesDimension(dimensionId) && zone.contains(pos) && zone.rules().blockBreakBlocked()) {
                return true;
            }
        }
        return findNexoAt(world, pos) != null;
    }

    private static void syncZoneStates(MinecraftServer server) {
        syncZoneStates(server, null);
    }

    /**
     * animatedDangerZone is non-null only when setRule turns PvP on; only players inside that zone
     * are flagged for the animation.
     */
    private static void syncZoneStates(MinecraftServer server, SpawnZone animatedDangerZone) {
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            syncState(player, false, animatedDangerZone != null && isInsideZone(player, animatedDangerZone));
        }
    }

    /**
     * Skipped when no first-join zone is set or the player is already recorded. The player lands
     * one block above minY, at the box centre plus 0.5 on X and Z: minX 10 and maxX 20 give 15.5,
     * and minY 64 gives 65.0. Rotation is kept. If the zone or its world cannot be found, the
     * player is not recorded, so the move is tried again on a later join.
     */
    private static void handleFirstJoinSpawn(class_3222 player) {
        if (player == null || firstJoinSpawnZoneId.isBlank() || FIRST_JOINED_PLAYERS.containsKey(player.method_5667())) {
            return;
        }
        SpawnZone zone = SPAWN_ZONES.get(firstJoinSpawnZoneId);
        MinecraftServer server = player.method_5682();
        if (zone == null || server == null) {
            return;
        }
        // The stored dimension string is turned back into a world key; an unparsable id makes
        // worldById return null and the teleport is skipped.
        class_3218 world = worldById(server, zone.dimensionId());
        if (world == null) {
            return;
        }
        double x = (zone.minX() + zone.maxX()) / 2.0D + 0.5D;
        double y = zone.minY() + 1.0D;
        double z = (zone.minZ() + zone.maxZ()) / 2.0D + 0.5D;
        player.method_14251(world, x, y, z, player.method_36454(), player.method_36455());
        FIRST_JOINED_PLAYERS.put(player.method_5667(), player.method_7334().getName());
        saveFirstJoinSpawn();
    }

    private static void syncState(class_3222 player, boolean force) {
        syncState(player, force, false);
    }

    /**
     * The new state is recorded before sending. The animation length is non-zero only when the
     * player is flagged, was not DANGER before, and is DANGER now. For example, a player standing
     * in a zone when PvP is turned on goes from SAFE (1) to DANGER (2) and gets
     * getPvpActivationGifDurationTicks. Unforced calls send nothing when the state is unchanged.
     */
    private static void syncState(class_3222 player, boolean force, boolean animateDangerTransition) {
        ZoneStatus status = zoneStatus(player);
        int previous = LAST_ZONE_STATE_BY_PLAYER.getOrDefault(player.method_5667(), -1);
        if (!force && previous == status.state()) {
            return;
        }
        LAST_ZONE_STATE_BY_PLAYER.put(player.method_5667(), status.state());
        int animationTicks = animateDangerTransition && previous != ProtectionStatePayload.STATE_DANGER && status.state() == ProtectionStatePayload.STATE_DANGER
                ? McExtremoConfig.getPvpActivationGifDurationTicks()
                : 0;
        McExtremoNetworkSender.send(player, new ProtectionStatePayload(status.state(), status.name(), animationTicks));
    }

    /**
     * Zones are walked in insertion order. The first affecting zone with PvP off returns SAFE at
     * once, while PvP zones only overwrite danger, so the last matching one names the result. As a
     * result, a safe zone overlapping a PvP zone always wins. The name sent is the zone id, or
     * empty for NORMAL.
     */
    private static ZoneStatus zoneStatus(class_3222 player) {
        ZoneStatus danger = null;
        String dimensionId = player.method_37908().method_27983().method_29177().toString();
        for (SpawnZone zone : SPAWN_ZONES.values()) {
            if (zone.affects(player, dimensionId) && zone.contains(player.method_23317(), player.method_23318(), player.method_23321())) {
                if (!zone.rules().pvpEnabled()) {
                    return new ZoneStatus(ProtectionStatePayload.STATE_SAFE, zone.id());
                }
                danger = new ZoneStatus(ProtectionStatePayload.STATE_DANGER, zone.id());
            }
        }
        return danger == null ? new ZoneStatus(ProtectionStatePayload.STATE_NORMAL, "") : danger;
    }

    private static boolean shouldBlockBreak(class_3222 player, class_2338 pos) {
        // When the bridge is available it takes over enforcement, and all four should* checks here
        // return false.
        if (McExtremoProtectedAreaBridge.isAvailable()) {
            return false;
        }
        // The nexo check runs first, so a non-member is blocked inside a nexo cube even where no
        // spawn zone rule applies.
        return isBlockedByNexo(player, pos) || isBlockedBySpawnRule(player, pos, RuleCheck.BREAK);
    }

    private static boolean shouldBlockPlace(class_3222 player, class_2338 pos) {
        if (McExtremoProtectedAreaBridge.isAvailable()) {
            return false;
        }
        return isBlockedByNexo(player, pos) || isBlockedBySpawnRule(player, pos, RuleCheck.PLACE);
    }

    private static boolean shouldBlockBlockInteraction(class_3222 player, class_2338 pos) {
        if (McExtremoProtectedAreaBridge.isAvailable()) {
            return false;
        }
        return isBlockedByNexo(player, pos) || isBlockedBySpawnRule(player, pos, RuleCheck.BLOCK_INTERACT);
    }

    private static boolean shouldBlockEntityInteraction(class_3222 player, class_1297 entity) {
        if (McExtremoProtectedAreaBridge.isAvailable()) {
            return false;
        }
        // Entity checks use the entity's block position and consult spawn zones only, not nexo
        // cubes.
        class_2338 pos = entity.method_24515();
        return isBlockedBySpawnRule(player, pos, RuleCheck.ENTITY_INTERACT);
    }

    /**
     * The dimension comes from the player's world rather than from pos. Players that a zone does
     * not affect (method_5687(2) or listed exceptions) pass it, and any single matching zone with
     * the flag set is enough to block.
     */
    private static boolean isBlockedBySpawnRule(class_3222 player, class_2338 pos, RuleCheck check) {
        String dimensionId = player.method_37908().method_27983().method_29177().toString();
        for (SpawnZone zone : SPAWN_ZONES.values()) {
            if (zone.affects(player, dimensionId) && zone.contains(pos) && check.isBlocked(zone.rules())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlockedByNexo(class_3222 player, class_2338 pos) {
        McExtremoNexoEntity nexo = findNexoAt(player.method_51469(), pos);
        // Members of the nexo found at pos are never blocked by it; a null result means no owned
        // nexo cube covers pos.
        return nexo != null && !nexo.isMember(player);
    }

    /**
     * Damage is cancelled only for victims currently in a SAFE zone, and only when the attacker
     * entity is a class_1308 or the source matches either of the two class_8111 keys. All other
     * damage passes.
     */
    private static boolean shouldBlockProtectedDamage(class_3222 victim, class_1282 source) {
        if (!isInSafeProtection(victim)) {
            return false;
        }
        class_1297 attacker = source.method_5529();
        return attacker instanceof class_1308
                || source.method_49708(class_8111.field_42331)
                || source.method_49708(class_8111.field_42332);
    }

    private static boolean isInSafeProtection(class_3222 player) {
        return zoneStatus(player).state() == ProtectionStatePayload.STATE_SAFE;
    }

    private static boolean isInDangerPvpZone(class_3222 player) {
        return zoneStatus(player).state() == ProtectionStatePayload.STATE_DANGER;
    }

    private static boolean isInsideZone(class_3222 player, SpawnZone zone) {
        String dimensionId = player.method_37908().method_27983().method_29177().toString();
        return zone.affects(player, dimensionId) && zone.contains(player.method_23317(), player.method_23318(), player.method_23321());
    }

    private static boolean isPvpRule(String ruleName) {
        // Matches "pvp" in any case after trimming; a null name never matches.
        return "pvp".equalsIgnoreCase(ruleName == null ? "" : ruleName.trim());
    }

    /**
     * Candidates are live nexo entities (method_31481 false) with an owner whose cube contains
     * pos. When cubes overlap, the one with the smallest method_5707 value to pos.method_46558()
     * is returned, or null if there are none.
     */
    private static McExtremoNexoEntity findNexoAt(class_3218 world, class_2338 pos) {
        class_238 searchBox = new class_238(pos).method_1014(NEXO_SIZE);
        List<McExtremoNexoEntity> nexos = world.method_18023(McExtremoNexos.NEXO, searchBox, nexo -> !nexo.method_31481() && nexo.hasOwner() && nexoArea(nexo).contains(pos));
        return nexos.stream()
                .min(Comparator.comparingDouble(nexo -> nexo.method_5707(pos.method_46558())))
                .orElse(null);
    }

    /**
     * The cube runs from center - 16 to center - 16 + 31, one block further on the low side. For
     * example, a centre X of 100 gives 84..115, which is 32 blocks.
     */
    private static Area nexoArea(McExtremoNexoEntity nexo) {
        class_2338 center = nexo.method_24515();
        int minX = center.method_10263() - 16;
        int minY = center.method_10264() - 16;
        int minZ = center.method_10260() - 16;
        return new Area(nexo.method_37908().method_27983().method_29177().toString(), minX, minY, minZ, minX + NEXO_SIZE - 1, minY + NEXO_SIZE - 1, minZ + NEXO_SIZE - 1);
    }

    private static void sendView(class_3222 player, String id, String dimensionId, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int color, int durationTicks) {
        McExtremoNetworkSender.send(player, new ProtectionViewPayload(id, dimensionId, minX, minY, minZ, maxX, maxY, maxZ, color, durationTicks));
    }

    /**
     * Sends the hide payload to every online player; a null server does nothing.
     */
    private static void hideSpawnViewToAll(MinecraftServer server, String id) {
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            hideSpawnView(player, id);
        }
    }

    /**
     * Fields are pipe-separated. The -1 limit keeps trailing empty fields, so a zone with no
     * exceptions and no rule names still yields 15 parts. Lines with fewer than 13 fields are
     * ignored. With 13 or 14 fields, the rule set is rebuilt from the five booleans. Any
     * non-"true" boolean text reads as false, a bad integer drops the line silently, and a later
     * line with the same id replaces an earlier one.
     */
    private static void readLine(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }

        String[] parts = trimmed.split("\\|", -1);
        if (parts.length < 13) {
            return;
        }

        try {
            String id = normalizeId(parts[0]);
            Rules rules = new Rules(
                    Boolean.parseBoolean(parts[8]),
                    Boolean.parseBoolean(parts[9]),
                    Boolean.parseBoolean(parts[10]),
                    Boolean.parseBoolean(parts[11]),
                    Boolean.parseBoolean(parts[12]),
                    parts.length >= 15
                            ? parseProtectedAreaRules(parts[14])
                            : legacyProtectedAreaRules(
                                    Boolean.parseBoolean(parts[8]),
                                    Boolean.parseBoolean(parts[9]),
                                    Boolean.parseBoolean(parts[10]),
                                    Boolean.parseBoolean(parts[11]),
                                    Boolean.parseBoolean(parts[12])
                            )
            );
            // Field 13 holds the exceptions and is optional; Map.of() stands in when it is absent.
            Map<UUID, String> exceptions = parts.length >= 14 ? parseExceptions(parts[13]) : Map.of();
            SpawnZone zone = new SpawnZone(
                    id,
                    parts[1],
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]),
                    rules,
                    exceptions
            );
            SPAWN_ZONES.put(id, zone);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Entries are separated by ';' and each holds "uuid,name". A missing name falls back to the
     * UUID text, and entries whose UUID does not parse are skipped.
     */
    private static Map<UUID, String> parseExceptions(String value) {
        Map<UUID, String> exceptions = new LinkedHashMap<>();
        if (value == null || value.isBlank()) {
            return exceptions;
        }

        for (String entry : value.split(";", -1)) {
            String[] parts = entry.split(",", 2);
            if (parts.length < 1 || parts[0].isBlank()) {
                continue;
            }
            try {
                UUID uuid = UUID.fromString(parts[0]);
                exceptions.put(uuid, parts.length >= 2 ? parts[1] : uuid.toString());
            } catch (IllegalArgumentException ignored) {
            }
        }
        return exceptions;
    }

    /**
     * Comma-separated names are normalized through the bridge; blank results are dropped and
     * duplicates collapse in the set.
     */
    private static Set<String> parseProtectedAreaRules(String value) {
        Set<String> rules = new LinkedHashSet<>();
        if (value == null || value.isBlank()) {
            return rules;
        }
        for (String entry : value.split(",", -1)) {
            String rule = McExtremoProtectedAreaBridge.normalizeRuleName(entry);
            if (!rule.isBlank()) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * Rebuilds rule names from the five booleans for lines without the rule field. Break
     * protection also adds NO_MOBGRIEFING, the same pairing Rules.with applies to "romper" and
     * "break".
     */
    private static Set<String> legacyProtectedAreaRules(boolean pvpEnabled, boolean blockPlaceBlocked, boolean blockBreakBlocked, boolean blockInteractBlocked, boolean entityInteractBlocked) {
        Set<String> rules = new LinkedHashSet<>();
        if (!pvpEnabled) {
            rules.add("NO_PVP");
        }
        if (blockPlaceBlocked) {
            rules.add("NO_PLACE");
        }
        if (blockBreakBlocked) {
            rules.add("NO_BREAK");
            rules.add("NO_MOBGRIEFING");
        }
        if (blockInteractBlocked) {
            rules.add("NO_INTERACT");
        }
        if (entityInteractBlocked) {
            rules.add("NO_ENTITYATTACK");
        }
        return rules;
    }

    /**
     * A missing file is created from the current in-memory values. A "spawn-zone-id:" line sets
     * the zone and ends the player section, and lines after "players:" are read as "uuid: name".
     * Unknown lines outside the player section are ignored, and an I/O error resets both the id
     * and the player map.
     */
    private static void loadFirstJoinSpawn() {
        Path path = firstJoinSpawnPath();
        if (Files.notExists(path)) {
            saveFirstJoinSpawn();
            return;
        }
        try {
            boolean readingPlayers = false;
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                if (trimmed.equals("players:")) {
                    readingPlayers = true;
                    continue;
                }
                if (trimmed.startsWith("spawn-zone-id:")) {
                    String rawId = trimmed.substring("spawn-zone-id:".length()).trim();
                    firstJoinSpawnZoneId = rawId.isBlank() ? "" : normalizeId(rawId);
                    readingPlayers = false;
                    continue;
                }
                if (!readingPlayers) {
                    continue;
                }
                // The split stops at the first colon, so any later colons stay in the name.
                String[] parts = trimmed.split(":", 2);
                if (parts.length < 1 || parts[0].isBlank()) {
                    continue;
                }
                try {
                    UUID uuid = UUID.fromString(parts[0].trim());
                    String name = parts.length >= 2 ? parts[1].trim() : uuid.toString();
                    FIRST_JOINED_PLAYERS.put(uuid, name);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } catch (IOException ignored) {
            FIRST_JOINED_PLAYERS.clear();
            firstJoinSpawnZoneId = "";
        }
    }

    /**
     * Writes two comment headers and then one line per zone in map order, with the rule names
     * comma-joined in the last field. An I/O error is swallowed, and the in-memory zones remain as
     * they were.
     */
    private static void save() {
        Path path = spawnZonesPath();
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 protected spawn zones");
        lines.add("# id|dimension|minX|minY|minZ|maxX|maxY|maxZ|pvp|blockPlaceBlocked|blockBreakBlocked|blockInteractBlocked|entityInteractBlocked|exceptions|protectedAreaRules");
        for (SpawnZone zone : SPAWN_ZONES.values()) {
            lines.add(zone.id() + "|" + zone.dimensionId() + "|" + zone.minX() + "|" + zone.minY() + "|" + zone.minZ() + "|" + zone.maxX() + "|" + zone.maxY() + "|" + zone.maxZ() + "|" + zone.rules().pvpEnabled() + "|" + zone.rules().blockPlaceBlocked() + "|" + zone.rules().blockBreakBlocked() + "|" + zone.rules().blockInteractBlocked() + "|" + zone.rules().entityInteractBlocked() + "|" + formatExceptions(zone.exceptions()) + "|" + String.join(",", zone.rules().protectedAreaRules()));
        }
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * Written in the layout loadFirstJoinSpawn reads: the zone id line, then "players:" and
     * indented "uuid: name" lines.
     */
    private static void saveFirstJoinSpawn() {
        Path path = firstJoinSpawnPath();
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 first join spawn");
        lines.add("spawn-zone-id: " + firstJoinSpawnZoneId);
        lines.add("players:");
        for (Map.Entry<UUID, String> entry : FIRST_JOINED_PLAYERS.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + sanitizeName(entry.getValue()));
        }
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * An IllegalArgumentException while building the key makes this return null, which callers
     * treat as no world.
     */
    private static class_3218 worldById(MinecraftServer server, String dimensionId) {
        try {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimensionId));
            return server.method_3847(key);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Produces the ';'/',' layout that parseExceptions reads back, with each name passed through
     * sanitizeName.
     */
    private static String formatExceptions(Map<UUID, String> exceptions) {
        List<String> entries = new ArrayList<>();
        for (Map.Entry<UUID, String> entry : exceptions.entrySet()) {
            entries.add(entry.getKey() + "," + sanitizeName(entry.getValue()));
        }
        return String.join(";", entries);
    }

    /**
     * Strips '|', ';' and ',', the delimiters of the zone file, so a stored name cannot split a
     * field; null becomes "".
     */
    private static String sanitizeName(String value) {
        return value == null ? "" : value.replace("|", "").replace(";", "").replace(",", "").trim();
    }

    /**
     * A null id becomes "spawn". Otherwise the id is trimmed and lowercased, and every character
     * outside a-z, 0-9, '_' and '-' becomes '_'. For example, " Main Spawn! " becomes
     * "main_spawn_". An empty result also falls back to "spawn".
     */
    private static String normalizeId(String id) {
        String trimmed = id == null ? "spawn" : id.trim().toLowerCase();
        String normalized = trimmed.replaceAll("[^a-z0-9_\\-]", "_");
        return normalized.isEmpty() ? "spawn" : normalized;
    }

    private static Path spawnZonesPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("spawn_zones.yml");
    }

    private static Path firstJoinSpawnPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("spawn_first_join.yml");
    }

    /**
     * Lets isBlockedBySpawnRule share one zone loop while each constant reads a different Rules
     * flag.
     */
    private enum RuleCheck {
        PLACE {
            @Override
            boolean isBlocked(Rules rules) {
                return rules.blockPlaceBlocked();
            }
        },
        BREAK {
            @Override
            boolean isBlocked(Rules rules) {
                return rules.blockBreakBlocked();
            }
        },
        BLOCK_INTERACT {
            @Override
            boolean isBlocked(Rules rules) {
                return rules.blockInteractBlocked();
            }
        },
        ENTITY_INTERACT {
            @Override
            boolean isBlocked(Rules rules) {
                return rules.entityInteractBlocked();
            }
        };

        abstract boolean isBlocked(Rules rules);
    }

    // state: 0 = outside any zone, 1 = safe zone, 2 = pvp-enabled zone
    private record ZoneStatus(int state, String name) {
    }

    /**
     * Inclusive block bounds, the same test SpawnZone.contains(class_2338) applies.
     */
    private record Area(String dimensionId, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        private boolean contains(class_2338 pos) {
            return pos.method_10263() >= minX && pos.method_10263() <= maxX
                    && pos.method_10264() >= minY && pos.method_10264() <= maxY
                    && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
        }
    }

    /**
     * The compact constructor normalizes the id, sorts each axis pair, defaults null rules and
     * stores an immutable copy of the exceptions. So records built from reversed corners, or
     * through withRules and withExceptions, keep min <= max.
     */
    public record SpawnZone(String id, String dimensionId, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Rules rules, Map<UUID, String> exceptions) {
        public SpawnZone {
            id = normalizeId(id);
            dimensionId = dimensionId == null ? "" : dimensionId;
            int normalizedMinX = Math.min(minX, maxX);
            int normalizedMinY = Math.min(minY, maxY);
            int normalizedMinZ = Math.min(minZ, maxZ);
            int normalizedMaxX = Math.max(minX, maxX);
            int normalizedMaxY = Math.max(minY, maxY);
            int normalizedMaxZ = Math.max(minZ, maxZ);
            minX = normalizedMinX;
            minY = normalizedMinY;
            minZ = normalizedMinZ;
            maxX = normalizedMaxX;
            maxY = normalizedMaxY;
            maxZ = normalizedMaxZ;
            rules = rules == null ? Rules.defaults() : rules;
            exceptions = Map.copyOf(exceptions == null ? Map.of() : exceptions);
        }

        public boolean matchesDimension(String currentDimensionId) {
            return dimensionId.equals(currentDimensionId);
        }

        public boolean contains(class_2338 pos) {
            return pos.method_10263() >= minX && pos.method_10263() <= maxX
                    && pos.method_10264() >= minY && pos.method_10264() <= maxY
                    && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
        }

        /**
         * Bounds are inclusive block coordinates, so the upper limit is max + 1 to cover the whole
         * last block. With maxX 20, a player at x 20.7 is inside and one at 21.2 is not.
         */
        public boolean contains(double x, double y, double z) {
            return x >= minX && x <= maxX + 1.0D
                    && y >= minY && y <= maxY + 1.0D
                    && z >= minZ && z <= maxZ + 1.0D;
        }

        /**
         * A zone affects a player only in its own dimension, and never players passing
         * method_5687(2) or listed in its exceptions.
         */
        public boolean affects(class_3222 player, String currentDimensionId) {
            return matchesDimension(currentDimensionId)
                    && !player.method_5687(2)
                    && !exceptions.containsKey(player.method_5667());
        }

        private SpawnZone withRules(Rules rules) {
            return new SpawnZone(id, dimensionId, minX, minY, minZ, maxX, maxY, maxZ, rules, exceptions);
        }

        private SpawnZone withExceptions(Map<UUID, String> exceptions) {
            return new SpawnZone(id, dimensionId, minX, minY, minZ, maxX, maxY, maxZ, rules, exceptions);
        }
    }

    /**
     * The five booleans mirror entries of protectedAreaRules and are kept in step by
     * withProtectedAreaRule; the set is copied immutably.
     */
    public record Rules(boolean pvpEnabled, boolean blockPlaceBlocked, boolean blockBreakBlocked, boolean blockInteractBlocked, boolean entityInteractBlocked, Set<String> protectedAreaRules) {
        public Rules {
            protectedAreaRules = Set.copyOf(protectedAreaRules == null ? Set.of() : protectedAreaRules);
        }

        /**
         * PvP off and all four restrictions on, plus the matching six rule names, NO_MOBGRIEFING
         * among them.
         */
        private static Rules defaults() {
            return new Rules(false, true, true, true, true, Set.of(
                    "NO_BREAK",
                    "NO_PLACE",
                    "NO_INTERACT",
                    "NO_MOBGRIEFING",
                    "NO_PVP",
                    "NO_ENTITYATTACK"
            ));
        }

        /**
         * A name the bridge recognizes is applied directly with value as 'rule on'. Otherwise
         * local aliases are matched: "pvp" inverts value into NO_PVP, and break aliases set
         * NO_BREAK and NO_MOBGRIEFING together. Unknown names return this rule set unchanged.
         */
        private Rules with(String ruleName, boolean value) {
            String rule = ruleName == null ? "" : ruleName.trim().toLowerCase();
            String protectedAreaRule = McExtremoProtectedAreaBridge.normalizeRuleName(ruleName);
            if (!protectedAreaRule.isBlank()) {
                return withProtectedAreaRule(protectedAreaRule, value);
            }
            return switch (rule) {
                case "pvp" -> withProtectedAreaRule("NO_PVP", !value);
                case "colocar", "bloques", "blocks", "place" -> withProtectedAreaRule("NO_PLACE", value);
                case "romper", "break" -> withProtectedAreaRule("NO_BREAK", value)
                        .withProtectedAreaRule("NO_MOBGRIEFING", value);
                case "interactuar-bloques", "interact-blocks", "block-interact", "interact_blocks" ->
                        withProtectedAreaRule("NO_INTERACT", value);
                case "interactuar-entidades", "interact-entities", "entity-interact", "interact_entities" ->
                        withProtectedAreaRule("NO_ENTITYATTACK", value);
                default -> this;
            };
        }

        private Rules withProtectedAreaRule(String ruleName, boolean enabled) {
            Set<String> updatedRules = new LinkedHashSet<>(protectedAreaRules);
            if (enabled) {
                updatedRules.add(ruleName);
            } else {
                updatedRules.remove(ruleName);
            }
            // Only the boolean tied to ruleName changes, and NO_PVP is inverted. For example,
            // ("NO_PVP", false) removes the name and sets pvpEnabled true, while NO_MOBGRIEFING
            // changes only the set.
            boolean updatedPvpEnabled = "NO_PVP".equals(ruleName) ? !enabled : pvpEnabled;
            boolean updatedBlockPlaceBlocked = "NO_PLACE".equals(ruleName) ? enabled : blockPlaceBlocked;
            boolean updatedBlockBreakBlocked = "NO_BREAK".equals(ruleName) ? enabled : blockBreakBlocked;
            boolean updatedBlockInteractBlocked = "NO_INTERACT".equals(ruleName) ? enabled : blockInteractBlocked;
            boolean updatedEntityInteractBlocked = "NO_ENTITYATTACK".equals(ruleName) ? enabled : entityInteractBlocked;
            return new Rules(
                    updatedPvpEnabled,
                    updatedBlockPlaceBlocked,
                    updatedBlockBreakBlocked,
                    updatedBlockInteractBlocked,
                    updatedEntityInteractBlocked,
                    updatedRules
            );
        }
    }

}
