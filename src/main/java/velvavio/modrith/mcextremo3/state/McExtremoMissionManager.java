/*
 * Defines missions (craft, obtain, kill or wear a full armor set), tracks each player's progress
 * toward them, and keeps both in a pipe-separated text file under the Fabric config directory.
 * Game events and a periodic inventory scan lead into record or scanInventory. Both raise a
 * Progress entry, capped at the mission amount, and complete it once, which pays out Minecoin
 * stacks and sends a chat line. Every change rewrites the whole file and sends the player a
 * MissionSyncPayload built by entriesFor. load clears and refills the two static maps that every
 * other method reads and mutates.
 */
package velvavio.modrith.mcextremo3.state;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.MissionSyncPayload;
import velvavio.modrith.mcextremo3.network.MissionToastPayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;

/**
 * Holds no instance state. The private constructor blocks instances, and every method works on the
 * static maps and counters below.
 */
public final class McExtremoMissionManager {
    /**
     * Keyed by normalized mission id. LinkedHashMap keeps insertion order, which sets the order of
     * mission lines in the file and of entries in each sync payload. Putting an existing id
     * replaces the value but keeps its original position.
     */
    private static final Map<String, Mission> MISSIONS = new LinkedHashMap<>();
    /**
     * Outer key is the player UUID, inner key is a mission id. progress() creates inner entries
     * lazily. readProgress does not check that the mission exists, so lines for unknown ids stay
     * in memory and are written back by save.
     */
    private static final Map<UUID, Map<String, Progress>> PLAYER_PROGRESS = new HashMap<>();

    /**
     * Counts server ticks between inventory scans. It runs from 1 to 20 and is reset to 0 on the
     * tick that scans.
     */
    private static int inventoryScanTicks = 0;
    /**
     * Set only by a failed load and cleared only at the start of the next load. While true, save
     * returns without writing.
     */
    private static boolean fileUnreadable = false;

    private McExtremoMissionManager() {
    }

    /**
     * Everything in memory is replaced, so missions or progress not yet saved are lost on reload.
     * Every change path saves immediately, so normally nothing is pending.
     */
    public static void load() {
        MISSIONS.clear();
        PLAYER_PROGRESS.clear();
        fileUnreadable = false;

        Path file = missionsPath();

        // With both maps empty, save writes a file holding only the header comments and the two
        // empty section labels.
        if (Files.notExists(file)) {
            save();
            return;
        }

        try {
            // Only readAllLines can throw here. Malformed lines are dropped inside read one by one
            // instead of failing the whole load.
            read(Files.readAllLines(file, StandardCharsets.UTF_8));
        } catch (IOException exception) {
            // After a read failure both maps are cleared again, so a partial read never stays in
            // memory, and save leaves the file alone until a load reads it.
            MISSIONS.clear();
            PLAYER_PROGRESS.clear();
            fileUnreadable = true;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar missions.yml. No se sobrescribira el archivo.", exception);
        }
    }

    /**
     * Each call adds another listener to every event, so calling it twice would count each kill
     * and block break twice.
     */
    public static void registerEvents() {
        // syncPlayer scans the joining player's inventory and armor first, so progress gained
        // while offline is credited before the list is sent.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                syncPlayer(handler.method_32311())
        );

        // The callback runs every tick and throttles itself through inventoryScanTicks.
        ServerTickEvents.END_SERVER_TICK.register(McExtremoMissionManager::scanInventories);

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, attacker, killedEntity) -> {
            // Kills by anything other than a player are ignored.
            if (!(attacker instanceof class_3222 player)) {
                return;
            }

            // Only class_1309 victims count, and players are excluded, so killing another player
            // never advances a MOB mission.
            if (!(killedEntity instanceof class_1309) || killedEntity instanceof class_3222) {
                return;
            }

            // The registry id becomes a "namespace:path" string, the same form normalizeTargetId
            // gives mission targets, so a mission target "zombie" matches "minecraft:zombie".
            class_2960 entityId = class_7923.field_41177.method_10221(killedEntity.method_5864());
            record(player, Category.MOB, entityId.toString(), 1);
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
                return;
            }

            // Breaking a block counts as obtaining it, one per block.
            class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
            record(serverPlayer, Category.CONSEGUIR, blockId.toString(), 1);

            // A block whose item has another id also records the item id, so item targets progress
            // from breaking the block. A shared id (minecraft:stone) counts once.
            if (state.method_26204().method_8389() != class_1802.field_8162
                    && !class_7923.field_41178.method_10221(state.method_26204().method_8389()).equals(blockId)) {
                class_2960 itemId = class_7923.field_41178.method_10221(state.method_26204().method_8389());
                record(serverPlayer, Category.CONSEGUIR, itemId.toString(), 1);
            }
        });
    }

    /**
     * Returns null for an unknown category, or for an ARMADURA target that names no known armor
     * set. Otherwise it stores the mission, saves, resyncs all players and shows a toast. Reusing
     * an id replaces the old mission but leaves existing progress for that id untouched, so
     * players keep their count.
     */
    public static Mission createMission(
            MinecraftServer server,
            String rawCategory,
            String id,
            String targetId,
            String title,
            int amount,
            int rewardMinecoins,
            boolean obligatory
    ) {
        Category category = Category.parse(rawCategory);

        if (category == null) {
            return null;
        }

        String safeId = normalizeMissionId(id);
        String safeTargetId = normalizeTargetId(category, targetId);

        // A blank target falls back to the mission id. For example, id "zombie" with an empty
        // target gives "zombie", which the Mission constructor turns into "minecraft:zombie".
        if (safeTargetId.isBlank()) {
            safeTargetId = safeId;
        }

        // The target is already normalized here. For example, "hierro" became "minecraft:iron",
        // which still resolves to the IRON set.
        if (category == Category.ARMADURA && armorSetForTarget(safeTargetId) == null) {
            return null;
        }

        // Amounts below 1 become 1 and negative rewards become 0, so a mission can always be
        // completed and never takes coins away.
        Mission mission = new Mission(
                category,
                safeId,
                safeTargetId,
                cleanTitle(title),
                Math.max(1, amount),
                Math.max(0, rewardMinecoins),
                obligatory
        );

        MISSIONS.put(safeId, mission);
        save();
        syncAll(server);
        // The toast goes to every online player on each create, including when an existing id is
        // replaced.
        McExtremoNetworkSender.sendToAll(server, new MissionToastPayload(mission.title()));

        return mission;
    }

    /**
     * Removes the mission and every player's progress entry for it. An unknown id returns false
     * without saving or syncing.
     */
    public static boolean removeMission(MinecraftServer server, String id) {
        String safeId = normalizeMissionId(id);
        boolean removed = MISSIONS.remove(safeId) != null;

        if (!removed) {
            return false;
        }

        for (Map<String, Progress> progressByMission : PLAYER_PROGRESS.values()) {
            progressByMission.remove(safeId);
        }

        save();
        syncAll(server);
        return true;
    }

    /**
     * The copy is unmodifiable and does not change when missions are later added or removed.
     */
    public static Collection<Mission> missions() {
        return List.copyOf(MISSIONS.values());
    }

    /**
     * Uses the same normalization as createMission, so "Mi Mision" finds the mission stored as
     * "mi_mision".
     */
    public static Mission mission(String id) {
        return MISSIONS.get(normalizeMissionId(id));
    }

    /**
     * The whole stack size counts, so a craft producing 4 items adds 4 to a matching CRAFTEO
     * mission.
     */
    public static void recordCraft(class_3222 player, class_1799 stack) {
        if (player == null || stack == null || stack.method_7960()) {
            return;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        record(player, Category.CRAFTEO, itemId.toString(), stack.method_7947());
    }

    public static void recordObtained(class_3222 player, class_1799 stack) {
        if (player == null || stack == null || stack.method_7960()) {
            return;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        record(player, Category.CONSEGUIR, itemId.toString(), stack.method_7947());
    }

    /**
     * The raw id is normalized inside record, and amounts of 0 or less are ignored there.
     */
    public static void recordObtained(class_3222 player, String targetId, int amount) {
        record(player, Category.CONSEGUIR, targetId, amount);
    }

    /**
     * Each online player is resynced, and each sync also runs that player's inventory scan.
     */
    public static void syncAll(MinecraftServer server) {
        if (server == null) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(player);
        }
    }

    /**
     * If the scan changes progress, it already saves and sends one payload, so the player can
     * receive two payloads in a row with the same entries.
     */
    public static void syncPlayer(class_3222 player) {
        if (player == null) {
            return;
        }

        scanInventory(player);
        McExtremoNetworkSender.send(player, new MissionSyncPayload(entriesFor(player)));
    }

    /**
     * Maps an alias to the canonical id written to the file. For example, "kill" gives "mob", and
     * an unknown name gives an empty string.
     */
    public static String normalizedCategory(String rawCategory) {
        Category category = Category.parse(rawCategory);
        return category == null ? "" : category.id();
    }

    /**
     * Accepts any name armorSetForTarget knows, with or without a namespace and with hyphens or
     * underscores.
     */
    public static boolean isArmorMaterialTarget(String targetId) {
        return armorSetForTarget(targetId) != null;
    }

    /**
     * Each suggested name resolves to a set through armorSetForTarget.
     */
    public static List<String> armorMaterialSuggestions() {
        return List.of(
                "cuero",
                "cadena",
                "hierro",
                "oro",
                "diamante",
                "netherite",
                "leather",
                "chainmail",
                "iron",
                "gold",
                "diamond"
        );
    }

    /**
     * Adds amount to every matching, unfinished mission of the category, caps the result at the
     * mission amount, and completes it on reaching that amount. Example: amount 10, progress 8,
     * incoming 5 gives min(10, 13) = 10, so the mission completes and pays its reward once.
     */
    private static void record(class_3222 player, Category category, String targetId, int amount) {
        if (player == null || category == null || amount <= 0 || MISSIONS.isEmpty()) {
            return;
        }

        // Uses the same normalization as mission targets, so "zombie" and "minecraft:zombie"
        // compare equal.
        String normalizedTarget = normalizeTargetId(category, targetId);
        boolean changed = false;

        for (Mission mission : MISSIONS.values()) {
            if (mission.category() != category || !mission.matchesTarget(normalizedTarget)) {
                continue;
            }

            Progress progress = progress(player.method_5667(), mission.id());

            // A completed mission is skipped, so its reward is never paid twice.
            if (progress.completed()) {
                continue;
            }

            int nextProgress = Math.min(mission.amount(), progress.progress() + amount);
            progress.setProgress(nextProgress);
            changed = true;

            if (nextProgress >= mission.amount()) {
                progress.setCompleted(true);
                giveMinecoins(player, mission.rewardMinecoins());
                player.method_7353(class_2561.method_43470("Mision completada: "
                        + mission.title()
                        + " +"
                        + mission.rewardMinecoins()
                        + " Minecoins"), false);
            }
        }

        // Saves and syncs once after all missions are updated, not once per mission.
        if (changed) {
            save();
            syncPlayer(player);
        }
    }

    /**
     * Scans every online player once every 20 ticks.
     */
    private static void scanInventories(MinecraftServer server) {
        inventoryScanTicks++;

        // Inventories are only scanned once every 20 ticks.
        if (inventoryScanTicks < 20) {
            return;
        }

        inventoryScanTicks = 0;

        for (class_3222 player : server.method_3760().method_14571()) {
            scanInventory(player);
        }
    }

    /**
     * Only ARMADURA and CONSEGUIR missions are checked here. Crafting and kill missions advance
     * only through record.
     */
    private static void scanInventory(class_3222 player) {
        if (player == null || MISSIONS.isEmpty()) {
            return;
        }

        boolean changed = false;

        for (Mission mission : MISSIONS.values()) {
            if (mission.category() == Category.ARMADURA) {
                changed |= scanArmorMission(player, mission);
                continue;
            }

            if (mission.category() != Category.CONSEGUIR) {
                continue;
            }

            // The target may name an item or a block, and a block resolves to its item form.
            class_1792 targetItem = itemForTarget(mission.targetId());

            // field_8162 is what itemForTarget returns when the target does not parse, so such
            // missions are skipped.
            if (targetItem == class_1802.field_8162) {
                continue;
            }

            int count = countInventoryItem(player, targetItem);
            // Called before the completed check, this creates a progress entry for every
            // resolvable CONSEGUIR mission, even when the player holds none of the item.
            Progress progress = progress(player.method_5667(), mission.id());

            if (progress.completed()) {
                continue;
            }

            // Progress only rises, so it ends up as the larger of the counted events and the
            // current holdings. With 5 recorded from breaking blocks, holding 3 changes nothing
            // and holding 7 sets it to 7, capped at the amount.
            if (count > progress.progress()) {
                progress.setProgress(Math.min(mission.amount(), count));
                changed = true;
                completeIfNeeded(player, mission, progress);
            }
        }

        if (changed) {
            save();
            // Sends the payload directly instead of calling syncPlayer, which would scan again.
            McExtremoNetworkSender.send(player, new MissionSyncPayload(entriesFor(player)));
        }
    }

    /**
     * All four pieces must be worn at once. Progress then jumps straight to the mission amount, so
     * armor missions are all or nothing whatever their amount. Returns true only when it completes
     * a mission.
     */
    private static boolean scanArmorMission(class_3222 player, Mission mission) {
        ArmorSet armorSet = armorSetForTarget(mission.targetId());

        if (armorSet == null || !armorSet.isEquippedBy(player)) {
            return false;
        }

        Progress progress = progress(player.method_5667(), mission.id());

        if (progress.completed()) {
            return false;
        }

        progress.setProgress(mission.amount());
        completeIfNeeded(player, mission, progress);
        return true;
    }

    /**
     * The guard makes repeated calls do nothing, and the reward and message match the ones in
     * record.
     */
    private static void completeIfNeeded(class_3222 player, Mission mission, Progress progress) {
        if (progress.progress() < mission.amount() || progress.completed()) {
            return;
        }

        progress.setCompleted(true);
        giveMinecoins(player, mission.rewardMinecoins());
        player.method_7353(class_2561.method_43470("Mision completada: "
                + mission.title()
                + " +"
                + mission.rewardMinecoins()
                + " Minecoins"), false);
    }

    /**
     * Uses the one-argument normalization, without armor-set mapping. When the id names no item,
     * it falls back to the block registry and returns that block's item form.
     */
    private static class_1792 itemForTarget(String targetId) {
        class_2960 id = class_2960.method_12829(normalizeTargetId(targetId));

        if (id == null) {
            return class_1802.field_8162;
        }

        class_1792 item = class_7923.field_41178.method_10223(id);

        if (item != class_1802.field_8162) {
            return item;
        }

        return class_7923.field_41175.method_10223(id).method_8389();
    }

    /**
     * Sums the stack sizes in every slot holding the item. For example, stacks of 64 and 10 give
     * 74.
     */
    private static int countInventoryItem(class_3222 player, class_1792 targetItem) {
        int count = 0;

        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);

            if (stack.method_31574(targetItem)) {
                count += stack.method_7947();
            }
        }

        return count;
    }

    /**
     * Builds one entry per mission, in MISSIONS order. A mission with no progress entry reports 0
     * and not completed. getOrDefault keeps this from creating map entries for players who have
     * none.
     */
    private static List<MissionSyncPayload.Entry> entriesFor(class_3222 player) {
        List<MissionSyncPayload.Entry> entries = new ArrayList<>();
        Map<String, Progress> progressByMission = PLAYER_PROGRESS.getOrDefault(player.method_5667(), Map.of());

        for (Mission mission : MISSIONS.values()) {
            Progress progress = progressByMission.get(mission.id());
            int amountDone = progress == null ? 0 : progress.progress();
            boolean completed = progress != null && progress.completed();

            entries.add(new MissionSyncPayload.Entry(
                    mission.category().id(),
                    mission.id(),
                    mission.targetId(),
                    mission.title(),
                    mission.amount(),
                    mission.rewardMinecoins(),
                    mission.obligatory(),
                    amountDone,
                    completed
            ));
        }

        return entries;
    }

    /**
     * Creates both map levels on demand. The returned object is the one stored in the map, so its
     * setters change the shared state directly.
     */
    private static Progress progress(UUID playerUuid, String missionId) {
        return PLAYER_PROGRESS
                .computeIfAbsent(playerUuid, uuid -> new HashMap<>())
                .computeIfAbsent(missionId, id -> new Progress(0, false));
    }

    /**
     * Splits the reward into stacks no larger than the item's maximum. For example, 150 with a
     * maximum of 64 gives 64, 64 and 22. Math.max(1, ...) keeps the loop from stalling on a size
     * of 0.
     */
    private static void giveMinecoins(class_3222 player, int amount) {
        int remaining = Math.max(0, amount);
        int maxStackSize = Math.max(1, McExtremoItems.MINECOIN.method_7882());

        while (remaining > 0) {
            int stackSize = Math.min(remaining, maxStackSize);
            player.method_31548().method_7398(new class_1799(McExtremoItems.MINECOIN, stackSize));
            remaining -= stackSize;
        }
    }

    /**
     * Reads a small line-based format, not full YAML. A line ending in ':' switches the section.
     * Lines outside the "missions" and "progress" sections are ignored.
     */
    private static void read(List<String> lines) {
        String section = "";

        for (String line : lines) {
            String trimmed = line.trim();

            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }

            if (trimmed.endsWith(":")) {
                section = trimmed.substring(0, trimmed.length() - 1).trim();
                continue;
            }

            if ("missions".equals(section)) {
                readMission(trimmed);
                continue;
            }

            if ("progress".equals(section)) {
                readProgress(trimmed);
            }
        }
    }

    /**
     * Fields are id|category|targetId|title|amount|rewardMinecoins|obligatory. Lines with fewer
     * than 7 fields are skipped without a warning, and extra fields are ignored.
     */
    private static void readMission(String line) {
        // The limit of -1 keeps trailing empty fields, so a line with an empty last field still
        // counts 7 parts. Spaces around each field are dropped, so " 10 " still reads as 10.
        String[] parts = line.split("\\s*\\|\\s*", -1);

        if (parts.length < 7) {
            return;
        }

        // A line with an unknown category is skipped without a warning.
        Category category = Category.parse(parts[1]);

        if (category == null) {
            return;
        }

        // A bad amount or reward drops only this line, with a warning. Boolean.parseBoolean never
        // throws and reads anything but "true" (ignoring case) as false.
        try {
            // If two lines share an id, the later one replaces the earlier.
            String id = normalizeMissionId(parts[0]);
            MISSIONS.put(id, new Mission(
                    category,
                    id,
                    normalizeTargetId(category, parts[2]),
                    cleanTitle(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Boolean.parseBoolean(parts[6])
            ));
        } catch (NumberFormatException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] Mision ignorada en missions.yml, numero invalido: {}.", line);
        }
    }

    /**
     * Fields are playerUuid|missionId|progress|completed. A bad UUID throws
     * IllegalArgumentException, and NumberFormatException is a subclass of it, so either failure
     * drops the line silently.
     */
    private static void readProgress(String line) {
        String[] parts = line.split("\\s*\\|\\s*", -1);

        if (parts.length < 4) {
            return;
        }

        try {
            UUID uuid = UUID.fromString(parts[0]);
            String missionId = normalizeMissionId(parts[1]);
            // Negative stored progress reads as 0.
            int progress = Math.max(0, Integer.parseInt(parts[2]));
            boolean completed = Boolean.parseBoolean(parts[3]);

            PLAYER_PROGRESS
                    .computeIfAbsent(uuid, ignored -> new HashMap<>())
                    .put(missionId, new Progress(progress, completed));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Rewrites the whole file from memory on every call: missions first, then progress, with text
     * fields passed through cleanField.
     */
    private static void save() {
        if (fileUnreadable) {
            return;
        }
        Path file = missionsPath();
        List<String> lines = new ArrayList<>();

        lines.add("# McExtremo3 missions");
        lines.add("# mission format: id|category|targetId|title|amount|rewardMinecoins|obligatory");
        lines.add("missions:");

        for (Mission mission : MISSIONS.values()) {
            lines.add(cleanField(mission.id())
                    + "|"
                    + mission.category().id()
                    + "|"
                    + cleanField(mission.targetId())
                    + "|"
                    + cleanField(mission.title())
                    + "|"
                    + mission.amount()
                    + "|"
                    + mission.rewardMinecoins()
                    + "|"
                    + mission.obligatory());
        }

        lines.add("");
        lines.add("# progress format: playerUuid|missionId|progress|completed");
        lines.add("progress:");

        // The outer and inner maps are HashMaps, so the order of progress lines may change between
        // saves.
        for (Map.Entry<UUID, Map<String, Progress>> playerEntry : PLAYER_PROGRESS.entrySet()) {
            for (Map.Entry<String, Progress> progressEntry : playerEntry.getValue().entrySet()) {
                Progress progress = progressEntry.getValue();
                lines.add(playerEntry.getKey()
                        + "|"
                        + cleanField(progressEntry.getKey())
                        + "|"
                        + progress.progress()
                        + "|"
                        + progress.completed());
            }
        }

        try {
            // Creates the mcextremo3 config folder if it is missing. A write failure is only
            // logged, and the in-memory state stays as it is.
            Files.createDirectories(file.getParent());
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo guardar missions.yml.", exception);
        }
    }

    /**
     * Lowercases the id and replaces every character outside a-z, 0-9, '_' and '-' with '_'. For
     * example, " Kill Zombies! " gives "kill_zombies_". A null or blank id gives "mission".
     * Distinct inputs can collide, such as "a b" and "a_b".
     */
    private static String normalizeMissionId(String id) {
        String raw = id == null ? "mission" : id.trim().toLowerCase(Locale.ROOT);
        String safe = raw.replaceAll("[^a-z0-9_\\-]", "_");
        return safe.isBlank() ? "mission" : safe;
    }

    private static String normalizeTargetId(String targetId) {
        String raw = targetId == null ? "" : targetId.trim().toLowerCase(Locale.ROOT);
        String result = raw.replace('\\', '/');

        if (!result.isBlank()
                && !result.contains(":")
                && !"*".equals(result)
                && !"any".equals(result)
                && !"todo".equals(result)) {
            return "minecraft:" + result;
        }

        return result;
    }

    /**
     * For ARMADURA, any alias becomes the set's canonical id, so "diamante" gives
     * "minecraft:diamond". Unknown armor names fall through to plain normalization.
     */
    private static String normalizeTargetId(Category category, String targetId) {
        if (category == Category.ARMADURA) {
            ArmorSet armorSet = armorSetForTarget(targetId);

            if (armorSet != null) {
                return armorSet.targetId();
            }
        }

        return normalizeTargetId(targetId);
    }

    private static String cleanTitle(String title) {
        String cleaned = title == null ? "Mision" : title.trim();
        return cleaned.isBlank() ? "Mision" : cleaned;
    }

    /**
     * Replaces the field separator with '/' and line breaks with spaces, so each record stays on
     * one line with the right field count. A title containing '|' therefore reads back with '/'.
     */
    private static String cleanField(String value) {
        return (value == null ? "" : value).replace('|', '/').replace('\n', ' ').replace('\r', ' ');
    }

    private static Path missionsPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("missions.yml");
    }

    /**
     * Each id is the canonical string written to the file and sent in sync entries.
     */
    public enum Category {
        CRAFTEO("crafteo"),
        CONSEGUIR("conseguir"),
        MOB("mob"),
        ARMADURA("armadura");

        private final String id;

        Category(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /**
         * Several aliases map to each category after trimming and lowercasing. Any other input
         * gives null, which callers treat as an invalid category.
         */
        private static Category parse(String rawCategory) {
            String normalized = rawCategory == null ? "" : rawCategory.trim().toLowerCase(Locale.ROOT);

            return switch (normalized) {
                case "crafteo", "craft", "crafting", "fabricar" -> CRAFTEO;
                case "conseguir", "obtener", "item", "items", "bloque", "bloques", "romper", "break" -> CONSEGUIR;
                case "mob", "mobs", "matar", "kill" -> MOB;
                case "armadura", "armor", "armour", "set", "fullarmor", "full_armadura" -> ARMADURA;
                default -> null;
            };
        }
    }

    /**
     * Strips any namespace and turns hyphens into underscores, so "minecraft:iron-helmet" becomes
     * "iron_helmet", which maps to IRON. A key ending in ':' keeps its colon and matches nothing.
     */
    private static ArmorSet armorSetForTarget(String targetId) {
        String key = targetId == null ? "" : targetId.trim().toLowerCase(Locale.ROOT);
        int namespaceIndex = key.indexOf(':');

        if (namespaceIndex >= 0 && namespaceIndex + 1 < key.length()) {
            key = key.substring(namespaceIndex + 1);
        }

        key = key.replace('-', '_');

        return switch (key) {
            case "leather",
                    "cuero",
                    "leather_helmet",
                    "leather_chestplate",
                    "leather_leggings",
                    "leather_boots" -> ArmorSet.LEATHER;
            case "chainmail",
                    "chain",
                    "cadena",
                    "malla",
                    "chainmail_helmet",
                    "chainmail_chestplate",
                    "chainmail_leggings",
                    "chainmail_boots" -> ArmorSet.CHAINMAIL;
            case "iron",
                    "hierro",
                    "iron_ingot",
                    "iron_helmet",
                    "iron_chestplate",
                    "iron_leggings",
                    "iron_boots" -> ArmorSet.IRON;
            case "gold",
                    "golden",
                    "oro",
                    "gold_ingot",
                    "golden_helmet",
                    "golden_chestplate",
                    "golden_leggings",
                    "golden_boots" -> ArmorSet.GOLD;
            case "diamond",
                    "diamante",
                    "diamond_helmet",
                    "diamond_chestplate",
                    "diamond_leggings",
                    "diamond_boots" -> ArmorSet.DIAMOND;
            case "netherite",
                    "nererite",
                    "netherita",
                    "netherite_ingot",
                    "netherite_helmet",
                    "netherite_chestplate",
                    "netherite_leggings",
                    "netherite_boots" -> ArmorSet.NETHERITE;
            default -> null;
        };
    }

    /**
     * Each set pairs its canonical target id with four items, stored in constructor order as
     * helmet, chestplate, leggings and boots.
     */
    private enum ArmorSet {
        LEATHER(
                "minecraft:leather",
                class_1802.field_8267,
                class_1802.field_8577,
                class_1802.field_8570,
                class_1802.field_8370
        ),
        CHAINMAIL(
                "minecraft:chainmail",
                class_1802.field_8283,
                class_1802.field_8873,
                class_1802.field_8218,
                class_1802.field_8313
        ),
        IRON(
                "minecraft:iron",
                class_1802.field_8743,
                class_1802.field_8523,
                class_1802.field_8396,
                class_1802.field_8660
        ),
        GOLD(
                "minecraft:gold",
                class_1802.field_8862,
                class_1802.field_8678,
                class_1802.field_8416,
                class_1802.field_8753
        ),
        DIAMOND(
                "minecraft:diamond",
                class_1802.field_8805,
                class_1802.field_8058,
                class_1802.field_8348,
                class_1802.field_8285
        ),
        NETHERITE(
                "minecraft:netherite",
                class_1802.field_22027,
                class_1802.field_22028,
                class_1802.field_22029,
                class_1802.field_22030
        );

        private final String targetId;
        private final class_1792 helmet;
        private final class_1792 chestplate;
        private final class_1792 leggings;
        private final class_1792 boots;

        ArmorSet(String targetId, class_1792 helmet, class_1792 chestplate, class_1792 leggings, class_1792 boots) {
            this.targetId = targetId;
            this.helmet = helmet;
            this.chestplate = chestplate;
            this.leggings = leggings;
            this.boots = boots;
        }

        private String targetId() {
            return this.targetId;
        }

        /**
         * Each stored item is checked against one class_1304 slot, and the check stops at the
         * first mismatch.
         */
        private boolean isEquippedBy(class_3222 player) {
            return player.method_6118(class_1304.field_6169).method_31574(this.helmet)
                    && player.method_6118(class_1304.field_6174).method_31574(this.chestplate)
                    && player.method_6118(class_1304.field_6172).method_31574(this.leggings)
                    && player.method_6118(class_1304.field_6166).method_31574(this.boots);
        }
    }

    /**
     * Mutable progress owned by PLAYER_PROGRESS. Progress is clamped to 0 or more. The completed
     * flag is set on its own, so a loaded line can mark a mission completed at any progress.
     */
    private static final class Progress {
        private int progress;
        private boolean completed;

        private Progress(int progress, boolean completed) {
            this.progress = Math.max(0, progress);
            this.completed = completed;
        }

        private int progress() {
            return this.progress;
        }

        private void setProgress(int progress) {
            this.progress = Math.max(0, progress);
        }

        private boolean completed() {
            return this.completed;
        }

        private void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }

    /**
     * Both creation paths pass an already normalized id. The compact constructor normalizes the
     * rest, so every Mission has a normalized target, a non-blank title, an amount of at least 1
     * and a non-negative reward.
     */
    public record Mission(
            Category category,
            String id,
            String targetId,
            String title,
            int amount,
            int rewardMinecoins,
            boolean obligatory
    ) {
        public Mission {
            targetId = normalizeTargetId(category, targetId);
            title = cleanTitle(title);
            amount = Math.max(1, amount);
            rewardMinecoins = Math.max(0, rewardMinecoins);
        }

        /**
         * Matches an exact normalized id or one of the three wildcard targets. For example, a MOB
         * mission with target "*" counts every qualifying kill.
         */
        private boolean matchesTarget(String incomingTargetId) {
            return this.targetId.equals(incomingTargetId)
                    || "*".equals(this.targetId)
                    || "any".equals(this.targetId)
                    || "todo".equals(this.targetId);
        }
    }
}
