/*
 * Keeps four sets of blocked ids (items, blocks, entities and dimensions) and an ender pearl
 * damage value in static state, backed by mcextremo3/items.yml in the Fabric config directory.
 * load resets that state and writes the default text if the file is missing. It then reads the
 * lines, lets migrateConfig append any missing section or damage key and rewrite the file, and
 * parses the result with readConfig. The isBlocked* checks and the getters only read the shared
 * sets. The add and remove methods change one set and, on a real change, call save, which
 * regenerates the whole file in sorted order. Until load runs, every set is empty, so every check
 * returns false.
 */
package velvavio.modrith.mcextremo3.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.Mcextremo3;

/**
 * Only static members and a private constructor, so the configuration exists once per class
 * loader.
 */
public final class McExtremoItemsConfig {
    /**
     * These defaults seed a new file, fill any sections added by migration and stand in for a file
     * that cannot be read.
     */
    private static final List<String> DEFAULT_BLOCKED_ITEMS = List.of(
        "minecraft:cobweb",
        "minecraft:mace",
        "minecraft:end_crystal",
        "minecraft:tnt_minecart",
        "minecraft:hopper_minecart",
        "minecraft:respawn_anchor",
        "minecraft:glowstone",
        "minecraft:totem_of_undying"
    );
    private static final List<String> DEFAULT_BLOCKED_BLOCKS = List.of(
        "minecraft:cobweb",
        "minecraft:respawn_anchor",
        "minecraft:glowstone"
    );
    private static final List<String> DEFAULT_BLOCKED_ENTITIES = List.of(
        "minecraft:villager",
        "minecraft:end_crystal",
        "minecraft:tnt_minecart",
        "minecraft:hopper_minecart"
    );
    private static final List<String> DEFAULT_BLOCKED_DIMENSIONS = List.of(
        "minecraft:the_nether",
        "minecraft:the_end"
    );
    private static final float DEFAULT_ENDER_PEARL_DAMAGE = 14.0F;
    /**
     * Sets collapse duplicate ids. Callers never see the insertion order, because every listing
     * goes through sorted.
     */
    private static final Set<class_2960> BLOCKED_ITEMS = new LinkedHashSet<>();
    private static final Set<class_2960> BLOCKED_BLOCKS = new LinkedHashSet<>();
    private static final Set<class_2960> BLOCKED_ENTITIES = new LinkedHashSet<>();
    private static final Set<class_2960> BLOCKED_DIMENSIONS = new LinkedHashSet<>();
    /**
     * Read values are already clamped by parseFloat, and the getter clamps again.
     */
    private static float enderPearlDamage = DEFAULT_ENDER_PEARL_DAMAGE;
    /**
     * Set only by a failed load and cleared by the next load. While it is true, save writes
     * nothing.
     */
    private static boolean fileUnreadable = false;

    private McExtremoItemsConfig() {
    }

    /**
     * Every field is reset first, so ids removed from the file do not survive a reload.
     */
    public static void load() {
        Path path = configPath();
        BLOCKED_ITEMS.clear();
        BLOCKED_BLOCKS.clear();
        BLOCKED_ENTITIES.clear();
        BLOCKED_DIMENSIONS.clear();
        enderPearlDamage = DEFAULT_ENDER_PEARL_DAMAGE;
        fileUnreadable = false;

        try {
            // An existing file is not rewritten here. It changes on disk only if migration adds
            // something.
            if (Files.notExists(path)) {
                Files.createDirectories(path.getParent());
                Files.writeString(path, defaultConfig(), StandardCharsets.UTF_8);
            }

            List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
            List<String> migratedLines = migrateConfig(lines);
            // Compares references on purpose: migrateConfig returns the very list it was given
            // when nothing is missing, so any other instance means lines were appended.
            boolean migrated = migratedLines != lines;
            if (migrated) {
                Files.write(path, migratedLines, StandardCharsets.UTF_8);
            }

            // The migrated lines are parsed, so appended default sections take effect in this same
            // load.
            readConfig(migratedLines);
        } catch (IOException exception) {
            // An unreadable file leaves the default lists in force, and it is not overwritten
            // until a reload reads it.
            fileUnreadable = true;
            // A failed rewrite of a migrated file also lands here, so defaults replace whatever
            // was read.
            BLOCKED_ITEMS.clear();
            BLOCKED_BLOCKS.clear();
            BLOCKED_ENTITIES.clear();
            BLOCKED_DIMENSIONS.clear();
            addDefaultIdentifiers(BLOCKED_ITEMS, DEFAULT_BLOCKED_ITEMS);
            addDefaultIdentifiers(BLOCKED_BLOCKS, DEFAULT_BLOCKED_BLOCKS);
            addDefaultIdentifiers(BLOCKED_ENTITIES, DEFAULT_BLOCKED_ENTITIES);
            addDefaultIdentifiers(BLOCKED_DIMENSIONS, DEFAULT_BLOCKED_DIMENSIONS);
            enderPearlDamage = DEFAULT_ENDER_PEARL_DAMAGE;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar items.yml. Usando bloqueos por defecto sin sobrescribir el archivo.", exception);
        }
    }

    /**
     * A null or empty stack is never blocked.
     */
    public static boolean isBlocked(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        if (BLOCKED_ITEMS.contains(itemId)) {
            return true;
        }

        // When the item id is not listed, an item of type class_1747 is still blocked if the block
        // from method_7711 is in the block set. For example, an item absent from blocked-items
        // whose block is listed in blocked-blocks returns true.
        if (stack.method_7909() instanceof class_1747 blockItem) {
            return isBlocked(blockItem.method_7711());
        }

        return false;
    }

    /**
     * Checks only the item set, unlike the stack overload, which also consults the block set.
     */
    public static boolean isBlocked(class_2960 id) {
        return id != null && BLOCKED_ITEMS.contains(id);
    }

    public static boolean isBlocked(class_2248 block) {
        return block != null && BLOCKED_BLOCKS.contains(class_7923.field_41175.method_10221(block));
    }

    public static boolean isBlockedBlock(class_2960 id) {
        return id != null && BLOCKED_BLOCKS.contains(id);
    }

    /**
     * Entities of type class_1657 are exempt even when their id is listed.
     */
    public static boolean isBlockedEntity(class_1297 entity) {
        return entity != null
            && !(entity instanceof class_1657)
            && isBlockedEntity(class_7923.field_41177.method_10221(entity.method_5864()));
    }

    public static boolean isBlockedEntity(class_2960 id) {
        return id != null && BLOCKED_ENTITIES.contains(id);
    }

    /**
     * The key is reduced to its method_29177 id, so the key form and the id form agree.
     */
    public static boolean isBlockedDimension(class_5321<class_1937> dimensionKey) {
        return dimensionKey != null && isBlockedDimension(dimensionKey.method_29177());
    }

    public static boolean isBlockedDimension(class_2960 id) {
        return id != null && BLOCKED_DIMENSIONS.contains(id);
    }

    /**
     * Clamps at zero, so a stored -3.0 is reported as 0.0.
     */
    public static float enderPearlDamage() {
        return Math.max(0.0F, enderPearlDamage);
    }

    /**
     * Adding an id that is already present returns false and skips the save, so the file is
     * written only on a real change.
     */
    public static boolean addBlockedItem(class_2960 id) {
        if (id == null) {
            return false;
        }

        boolean changed = BLOCKED_ITEMS.add(id);
        if (changed) {
            save();
        }
        return changed;
    }

    /**
     * A null id or one that is not listed returns false without touching the file.
     */
    public static boolean removeBlockedItem(class_2960 id) {
        boolean changed = id != null && BLOCKED_ITEMS.remove(id);
        if (changed) {
            save();
        }
        return changed;
    }

    /**
     * Same contract as addBlockedItem, applied to the block set.
     */
    public static boolean addBlockedBlock(class_2960 id) {
        if (id == null) {
            return false;
        }

        boolean changed = BLOCKED_BLOCKS.add(id);
        if (changed) {
            save();
        }
        return changed;
    }

    public static boolean removeBlockedBlock(class_2960 id) {
        boolean changed = id != null && BLOCKED_BLOCKS.remove(id);
        if (changed) {
            save();
        }
        return changed;
    }

    /**
     * Same contract as addBlockedItem, applied to the entity set.
     */
    public static boolean addBlockedEntity(class_2960 id) {
        if (id == null) {
            return false;
        }

        boolean changed = BLOCKED_ENTITIES.add(id);
        if (changed) {
            save();
        }
        return changed;
    }

    public static boolean removeBlockedEntity(class_2960 id) {
        boolean changed = id != null && BLOCKED_ENTITIES.remove(id);
        if (changed) {
            save();
        }
        return changed;
    }

    /**
     * Same contract as addBlockedItem, applied to the dimension set.
     */
    public static boolean addBlockedDimension(class_2960 id) {
        if (id == null) {
            return false;
        }

        boolean changed = BLOCKED_DIMENSIONS.add(id);
        if (changed) {
            save();
        }
        return changed;
    }

    public static boolean removeBlockedDimension(class_2960 id) {
        boolean changed = id != null && BLOCKED_DIMENSIONS.remove(id);
        if (changed) {
            save();
        }
        return changed;
    }

    /**
     * Each call returns a new list sorted by string form, for example minecraft:cobweb before
     * minecraft:mace.
     */
    public static List<class_2960> blockedItems() {
        return sorted(BLOCKED_ITEMS);
    }

    public static List<class_2960> blockedBlocks() {
        return sorted(BLOCKED_BLOCKS);
    }

    public static List<class_2960> blockedEntities() {
        return sorted(BLOCKED_ENTITIES);
    }

    public static List<class_2960> blockedDimensions() {
        return sorted(BLOCKED_DIMENSIONS);
    }

    private static List<class_2960> sorted(Set<class_2960> values) {
        // Stream.toList gives an unmodifiable list, so callers cannot edit the backing set through
        // it.
        return values.stream().sorted(Comparator.comparing(class_2960::toString)).toList();
    }

    /**
     * A line-based reader for a small YAML subset: a header line ending in ':' selects the current
     * section, and '-' lines add ids to it. Lines under an unknown section are read but dropped.
     */
    private static void readConfig(List<String> lines) {
        String section = "";
        for (String line : lines) {
            // A '#' anywhere on the line starts a comment, so everything after it is ignored.
            String trimmed = stripComment(line).trim();
            if (trimmed.isEmpty()) {
                continue;
            }

            // A line reading just "ender-pearl-damage:" with no value ends in ':' and becomes a
            // section header, so the damage keeps its default.
            if (trimmed.endsWith(":")) {
                section = normalizeSection(trimmed.substring(0, trimmed.length() - 1).trim());
                continue;
            }

            // The damage key is accepted inside any section and does not change the current
            // section.
            if (trimmed.startsWith("ender-pearl-damage:")) {
                enderPearlDamage = parseFloat(trimmed.substring("ender-pearl-damage:".length()), DEFAULT_ENDER_PEARL_DAMAGE);
                continue;
            }

            // Lines such as "key: value" that are neither headers nor list items are skipped.
            if (!trimmed.startsWith("-")) {
                continue;
            }

            String value = trimmed.substring(1).trim();
            if ("blocked-items".equals(section)) {
                addParsedIdentifier(BLOCKED_ITEMS, value);
            } else if ("blocked-blocks".equals(section)) {
                addParsedIdentifier(BLOCKED_BLOCKS, value);
            } else if ("blocked-entities".equals(section)) {
                addParsedIdentifier(BLOCKED_ENTITIES, value);
            } else if ("blocked-dimensions".equals(section)) {
                addParsedIdentifier(BLOCKED_DIMENSIONS, value);
            }
        }
    }

    /**
     * An empty value, such as a bare '-', is skipped, and a null result from
     * class_2960.method_12829 drops the entry without a warning.
     */
    private static void addParsedIdentifier(Set<class_2960> target, String value) {
        String parsed = parseString(value);
        if (parsed.isEmpty()) {
            return;
        }

        class_2960 id = class_2960.method_12829(parsed);
        if (id != null) {
            target.add(id);
        }
    }

    /**
     * Defaults go through the same parser as file entries, so both follow identical rules.
     */
    private static void addDefaultIdentifiers(Set<class_2960> target, List<String> values) {
        for (String value : values) {
            addParsedIdentifier(target, value);
        }
    }

    /**
     * Section presence is detected with the same header rule as readConfig. A present but empty
     * section counts as present and is not refilled.
     */
    private static List<String> migrateConfig(List<String> lines) {
        Set<String> sections = new HashSet<>();
        boolean hasEnderPearlDamage = false;
        for (String line : lines) {
            String trimmed = stripComment(line).trim();
            if (trimmed.endsWith(":")) {
                sections.add(normalizeSection(trimmed.substring(0, trimmed.length() - 1).trim()));
                continue;
            }

            if (trimmed.startsWith("ender-pearl-damage:")) {
                hasEnderPearlDamage = true;
            }
        }

        // Returning the same instance is the signal that load uses to skip the rewrite.
        if (sections.contains("blocked-items")
            && sections.contains("blocked-blocks")
            && sections.contains("blocked-entities")
            && sections.contains("blocked-dimensions")
            && hasEnderPearlDamage) {
            return lines;
        }

        // Appends to a copy, so the input stays unchanged and the reference check in load sees a
        // new list.
        List<String> migratedLines = new ArrayList<>(lines);
        if (!sections.contains("blocked-items")) {
            appendBlankIfNeeded(migratedLines);
            migratedLines.add("blocked-items:");
            for (String id : DEFAULT_BLOCKED_ITEMS) {
                migratedLines.add("  - " + id);
            }
        }

        if (!sections.contains("blocked-blocks")) {
            appendBlankIfNeeded(migratedLines);
            migratedLines.add("blocked-blocks:");
            for (String id : DEFAULT_BLOCKED_BLOCKS) {
                migratedLines.add("  - " + id);
            }
        }

        if (!sections.contains("blocked-entities")) {
            appendBlankIfNeeded(migratedLines);
            migratedLines.add("blocked-entities:");
            for (String id : DEFAULT_BLOCKED_ENTITIES) {
                migratedLines.add("  - " + id);
            }
        }

        if (!sections.contains("blocked-dimensions")) {
            appendBlankIfNeeded(migratedLines);
            migratedLines.add("blocked-dimensions:");
            for (String id : DEFAULT_BLOCKED_DIMENSIONS) {
                migratedLines.add("  - " + id);
            }
        }

        if (!hasEnderPearlDamage) {
            appendBlankIfNeeded(migratedLines);
            // Concatenating the float writes "ender-pearl-damage: 14.0".
            migratedLines.add("ender-pearl-damage: " + DEFAULT_ENDER_PEARL_DAMAGE);
        }

        return migratedLines;
    }

    /**
     * The whole file is regenerated from memory, so hand-written comments and unknown lines are
     * lost. A write failure is ignored and the in-memory change stays. A file that load could not
     * read is left as it is.
     */
    private static void save() {
        if (fileUnreadable) {
            return;
        }
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, buildConfigLines(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes the hyphenated section names in a fixed order, each sorted and separated by a blank
     * line, so readConfig reads the output back to the same sets.
     */
    private static List<String> buildConfigLines() {
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 blocked items, blocks, entities and dimensions");
        lines.add("# Use /mcextremo3 bloqueos item|bloques|entidad|dimension add|remove|list to edit this file from the server.");
        lines.add("blocked-items:");
        for (class_2960 id : blockedItems()) {
            lines.add("  - " + id);
        }
        lines.add("");
        lines.add("blocked-blocks:");
        for (class_2960 id : blockedBlocks()) {
            lines.add("  - " + id);
        }
        lines.add("");
        lines.add("blocked-entities:");
        for (class_2960 id : blockedEntities()) {
            lines.add("  - " + id);
        }
        lines.add("");
        lines.add("blocked-dimensions:");
        for (class_2960 id : blockedDimensions()) {
            lines.add("  - " + id);
        }
        lines.add("");
        // Writes the clamped getter value, not the raw field.
        lines.add("ender-pearl-damage: " + enderPearlDamage());
        return lines;
    }

    /**
     * Examples: " '7.5' " gives 7.5, "-2" gives 0.0, and "abc" gives the fallback.
     */
    private static float parseFloat(String value, float fallback) {
        try {
            return Math.max(0.0F, Float.parseFloat(parseString(value)));
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    /**
     * Strips one pair of matching outer quotes. For example, 'minecraft:mace' becomes
     * minecraft:mace, while "minecraft:mace' and a lone quote are kept as written.
     */
    private static String parseString(String value) {
        String parsed = value.trim();
        if (parsed.length() >= 2
            && ((parsed.startsWith("\"") && parsed.endsWith("\""))
            || (parsed.startsWith("'") && parsed.endsWith("'")))) {
            parsed = parsed.substring(1, parsed.length() - 1);
        }
        // The second trim also removes spaces just inside the quotes, so "' a '" yields "a".
        return parsed.trim();
    }

    private static String stripComment(String value) {
        // Cuts at the first '#', so a line with no '#' is returned unchanged.
        int commentIndex = value.indexOf('#');
        return commentIndex >= 0 ? value.substring(0, commentIndex) : value;
    }

    /**
     * Only underscores change: blocked_items becomes blocked-items, but letter case is kept, so
     * Blocked-Items matches no section.
     */
    private static String normalizeSection(String section) {
        return section.replace('_', '-');
    }

    /**
     * Keeps each appended section apart from the previous line. An empty or blank-ending list gets
     * no extra line.
     */
    private static void appendBlankIfNeeded(List<String> lines) {
        if (!lines.isEmpty() && !lines.get(lines.size() - 1).isBlank()) {
            lines.add("");
        }
    }

    /**
     * Resolved on every call, giving <config dir>/mcextremo3/items.yml.
     */
    private static Path configPath() {
        return FabricLoader.getInstance()
            .getConfigDir()
            .resolve("mcextremo3")
            .resolve("items.yml");
    }

    /**
     * Text block indentation is stripped to the common margin, so headers start at column zero and
     * entries keep two spaces. The entries match the DEFAULT_ lists.
     */
    private static String defaultConfig() {
        return """
            # McExtremo3 blocked items, blocks, entities and dimensions
            # Use /mcextremo3 bloqueos item|bloques|entidad|dimension add|remove|list to edit this file from the server.
            blocked-items:
              - minecraft:cobweb
              - minecraft:mace
              - minecraft:end_crystal
              - minecraft:tnt_minecart
              - minecraft:hopper_minecart
              - minecraft:respawn_anchor
              - minecraft:glowstone
              - minecraft:totem_of_undying

            blocked-blocks:
              - minecraft:cobweb
              - minecraft:respawn_anchor
              - minecraft:glowstone

            blocked-entities:
              - minecraft:villager
              - minecraft:end_crystal
              - minecraft:tnt_minecart
              - minecraft:hopper_minecart

            blocked-dimensions:
              - minecraft:the_nether
              - minecraft:the_end

            ender-pearl-damage: 14.0
            """;
    }
}
