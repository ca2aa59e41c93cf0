/*
 * Holds the server-wide difficulty settings in static fields and keeps them in step with
 * config/mcextremo3/difficulty.yml: load reads the file and then rewrites it, and each setter
 * writes it back at once. A server tick hook uses the settings to apply the acid rain effect.
 * Spawned entities get the charged-creeper and equipped-undead changes, and enabling either
 * setting also applies it to every entity already loaded. The settings are plain static fields, so
 * load should run before the other methods rely on them.
 */
package velvavio.modrith.mcextremo3.state;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.Mcextremo3;

public final class McExtremoDifficultyChangeManager {
    private static final int DEFAULT_MOB_DAMAGE_MULTIPLIER = 1;
    private static final boolean DEFAULT_ACID_RAIN_ENABLED = false;
    private static final boolean DEFAULT_ENCHANTED_UNDEAD_ENABLED = false;
    private static final boolean DEFAULT_CHARGED_CREEPERS_ENABLED = false;
    /**
     * Bounds used to query every loaded entity of a type: ±30,000,000 horizontally and -2,048 to
     * 4,096 vertically.
     */
    private static final class_238 ALL_WORLD = new class_238(-30_000_000.0, -2_048.0, -30_000_000.0, 30_000_000.0, 4_096.0, 30_000_000.0);

    /**
     * Stored as given by the parser or setter; both pass through sanitizeMobDamageMultiplier, so
     * the value is always 1 to 4.
     */
    private static int mobDamageMultiplier = DEFAULT_MOB_DAMAGE_MULTIPLIER;
    private static boolean acidRainEnabled = DEFAULT_ACID_RAIN_ENABLED;
    private static boolean enchantedUndeadEnabled = DEFAULT_ENCHANTED_UNDEAD_ENABLED;
    private static boolean chargedCreepersEnabled = DEFAULT_CHARGED_CREEPERS_ENABLED;
    /**
     * Counts server ticks since the last acid rain pass; it is reset to 0 on each pass.
     */
    private static int tickCounter;
    /**
     * Set by a failed read and cleared only by the next load; while it is set, save does nothing.
     */
    private static boolean fileUnreadable;

    private McExtremoDifficultyChangeManager() {
    }

    /**
     * The settings are reset first, so keys missing from the file keep their defaults rather than
     * values from an earlier load.
     */
    public static void load() {
        resetToDefaults();
        fileUnreadable = false;
        Path path = configPath();
        try {
            // A missing file is created with the default settings.
            if (Files.notExists(path)) {
                save();
                return;
            }
            // After parsing, the file is rewritten in canonical form, so alias keys, unknown keys
            // and user comments are replaced by the output of buildConfigLines.
            read(Files.readAllLines(path, StandardCharsets.UTF_8));
            save();
        } catch (IOException exception) {
            // On a read failure every setting falls back to default, even ones already parsed, and
            // save leaves the file alone until a load reads it.
            resetToDefaults();
            fileUnreadable = true;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar difficulty.yml. Usando valores por defecto.", exception);
        }
    }

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(McExtremoDifficultyChangeManager::tick);
    }

    /**
     * The value is clamped again here, so readers and the written file see a value between 1 and
     * 4.
     */
    public static int mobDamageMultiplier() {
        return Math.max(1, Math.min(4, mobDamageMultiplier));
    }

    public static boolean isAcidRainEnabled() {
        return acidRainEnabled;
    }

    public static boolean isEnchantedUndeadEnabled() {
        return enchantedUndeadEnabled;
    }

    public static boolean isChargedCreepersEnabled() {
        return chargedCreepersEnabled;
    }

    /**
     * Values other than 2, 3 or 4 become 1, so 5 is stored as 1, not 4.
     */
    public static void setMobDamageMultiplier(MinecraftServer server, int multiplier) {
        mobDamageMultiplier = sanitizeMobDamageMultiplier(multiplier);
        save();
    }

    public static void setAcidRainEnabled(MinecraftServer server, boolean enabled) {
        acidRainEnabled = enabled;
        save();
    }

    public static void setEnchantedUndeadEnabled(MinecraftServer server, boolean enabled) {
        enchantedUndeadEnabled = enabled;
        // Turning the setting off does not remove equipment already given; turning it on equips
        // mobs that are already loaded.
        save();
        if (enabled) {
            applyToLoadedEntities(server);
        }
    }

    public static void setChargedCreepersEnabled(MinecraftServer server, boolean enabled) {
        chargedCreepersEnabled = enabled;
        save();
        if (enabled) {
            applyToLoadedEntities(server);
        }
    }

    /**
     * Entities in client worlds are ignored, so only server-side spawns are changed.
     */
    public static void handleEntitySpawn(class_1297 entity) {
        if (entity == null || entity.method_37908().method_8608()) {
            return;
        }
        if (chargedCreepersEnabled && entity instanceof class_1548 creeper) {
            chargeCreeper(creeper);
        }
        // This test matches every mob, but equipDifficultyMob changes only the two kinds it checks
        // for.
        if (enchantedUndeadEnabled && entity instanceof class_1308 mob) {
            equipDifficultyMob(mob);
        }
    }

    public static String statusLine() {
        return "dano mobs x" + mobDamageMultiplier()
                + ", lluvia acida: " + acidRainEnabled
                + ", zombies/esqueletos equipados: " + enchantedUndeadEnabled
                + ", creepers electricos: " + chargedCreepersEnabled;
    }

    /**
     * Runs after every server tick; the work below happens once every 20 ticks.
     */
    private static void tick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter < 20) {
            return;
        }
        tickCounter = 0;
        if (acidRainEnabled) {
            tickAcidRain(server);
        }
    }

    /**
     * Creative and spectator players are skipped, and each player touched by rain gets a 100-tick
     * effect at amplifier 0, shown with particles and an icon.
     */
    private static void tickAcidRain(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!player.method_7337() && !player.method_7325() && isTouchedByRain(player)) {
                player.method_6092(new class_1293(class_1294.field_5899, 100, 0, false, true, true));
            }
        }
    }

    private static boolean isTouchedByRain(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();
        // Requires both that the world is raining and that rain falls on the player's block
        // position: open sky above it, in a biome that gets rain, not snow or none.
        return world.method_8419() && world.method_8520(pos);
    }

    /**
     * Does nothing without a server; otherwise it goes through every world and applies whichever
     * of the two settings are on.
     */
    private static void applyToLoadedEntities(MinecraftServer server) {
        if (server == null) {
            return;
        }
        for (class_3218 world : server.method_3738()) {
            if (chargedCreepersEnabled) {
                // Entities already marked removed are excluded from the query.
                for (class_1548 creeper : world.method_18023(class_5575.method_31795(class_1548.class), ALL_WORLD, entity -> !entity.method_31481())) {
                    chargeCreeper(creeper);
                }
            }
            if (enchantedUndeadEnabled) {
                for (class_1308 mob : world.method_18023(class_5575.method_31795(class_1308.class), ALL_WORLD, entity -> !entity.method_31481())) {
                    equipDifficultyMob(mob);
                }
            }
        }
    }

    /**
     * Only mobs in a server world are changed. Zombies and skeletons get the same armour and
     * differ only in the enchanted main-hand item.
     */
    private static void equipDifficultyMob(class_1308 mob) {
        if (!(mob.method_37908() instanceof class_3218 world)) {
            return;
        }

        if (mob instanceof class_1642 zombie) {
            equipIronArmor(zombie);
            // Sets a level-2 enchanted main-hand item.
            zombie.method_5673(class_1304.field_6173, enchantedStack(world, class_1802.field_8371, class_1893.field_9118, 2));
            setDropChances(zombie);
        } else if (mob instanceof class_1613 skeleton) {
            equipIronArmor(skeleton);
            skeleton.method_5673(class_1304.field_6173, enchantedStack(world, class_1802.field_8102, class_1893.field_9103, 2));
            setDropChances(skeleton);
        }
    }

    private static void equipIronArmor(class_1308 mob) {
        mob.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        mob.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
        mob.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
        mob.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
    }

    /**
     * A drop chance of 0 in all five slots means the equipment given here is never dropped on
     * death.
     */
    private static void setDropChances(class_1308 mob) {
        mob.method_5946(class_1304.field_6169, 0.0f);
        mob.method_5946(class_1304.field_6174, 0.0f);
        mob.method_5946(class_1304.field_6172, 0.0f);
        mob.method_5946(class_1304.field_6166, 0.0f);
        mob.method_5946(class_1304.field_6173, 0.0f);
    }

    /**
     * The enchantment is looked up in the world's registry. If the lookup or the enchanting fails,
     * the failure is logged at debug level and the plain stack is returned.
     */
    private static class_1799 enchantedStack(class_3218 world, class_1792 item, class_5321<class_1887> enchantment, int level) {
        class_1799 stack = new class_1799(item);
        try {
            stack.method_7978(world.method_30349().method_46762(class_7924.field_41265).method_46747(enchantment), level);
        } catch (RuntimeException exception) {
            Mcextremo3.LOGGER.debug("[MC EXTREMO 3] No se pudo aplicar encantamiento {} nivel {}.", enchantment.method_29177(), level, exception);
        }
        return stack;
    }

    /**
     * The creeper is charged by saving its data, setting "powered" to true and loading the data
     * back, which leaves its other saved state as it was.
     */
    private static void chargeCreeper(class_1548 creeper) {
        class_2487 nbt = new class_2487();
        creeper.method_5647(nbt);
        nbt.method_10556("powered", true);
        creeper.method_5651(nbt);
    }

    /**
     * Blank lines and lines without a colon are skipped, and a later line with the same key
     * overrides an earlier one.
     */
    private static void read(List<String> lines) {
        for (String line : lines) {
            String trimmed = stripComment(line).trim();
            if (trimmed.isEmpty() || !trimmed.contains(":")) {
                continue;
            }
            int separator = trimmed.indexOf(':');
            // Keys are matched without regard to case, and underscores count as hyphens:
            // "Acid_Rain: on" becomes key "acid-rain" with value "on", which sets acid rain to
            // true.
            String key = trimmed.substring(0, separator).trim().toLowerCase().replace('_', '-');
            String value = trimmed.substring(separator + 1).trim();
            switch (key) {
                case "mob-damage-multiplier", "mob-damage", "dano-mobs", "damage-multiplier" ->
                        mobDamageMultiplier = sanitizeMobDamageMultiplier(parseInt(value, DEFAULT_MOB_DAMAGE_MULTIPLIER));
                case "acid-rain", "lluvia-acida" -> acidRainEnabled = parseBoolean(value, DEFAULT_ACID_RAIN_ENABLED);
                case "enchanted-undead", "zombies-skeletons-enchanted", "mobs-encantados" ->
                        enchantedUndeadEnabled = parseBoolean(value, DEFAULT_ENCHANTED_UNDEAD_ENABLED);
                case "charged-creepers", "creepers-electricos" ->
                        chargedCreepersEnabled = parseBoolean(value, DEFAULT_CHARGED_CREEPERS_ENABLED);
                // Unknown keys are ignored; buildConfigLines does not write them back.
                default -> {
                }
            }
        }
    }

    /**
     * While the file is unreadable, changes stay in memory only, until a later load reads the file
     * again.
     */
    private static void save() {
        if (fileUnreadable) {
            return;
        }
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, buildConfigLines(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo guardar difficulty.yml.", exception);
        }
    }

    private static List<String> buildConfigLines() {
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 difficulty changes");
        lines.add("# mob-damage-multiplier: 1, 2, 3 or 4. 1 = normal.");
        // The clamped getter is used, so the file always gets a multiplier from 1 to 4.
        lines.add("mob-damage-multiplier: " + mobDamageMultiplier());
        lines.add("acid-rain: " + acidRainEnabled);
        lines.add("enchanted-undead: " + enchantedUndeadEnabled);
        lines.add("charged-creepers: " + chargedCreepersEnabled);
        return lines;
    }

    private static void resetToDefaults() {
        mobDamageMultiplier = DEFAULT_MOB_DAMAGE_MULTIPLIER;
        acidRainEnabled = DEFAULT_ACID_RAIN_ENABLED;
        enchantedUndeadEnabled = DEFAULT_ENCHANTED_UNDEAD_ENABLED;
        chargedCreepersEnabled = DEFAULT_CHARGED_CREEPERS_ENABLED;
    }

    /**
     * Maps anything outside 2 to 4 to 1, including 0, negative numbers and the parseInt fallback.
     */
    private static int sanitizeMobDamageMultiplier(int multiplier) {
        return switch (multiplier) {
            case 2, 3, 4 -> multiplier;
            default -> 1;
        };
    }

    /**
     * A leading "x" is dropped, so "x3" gives 3; text that is not a number gives the fallback.
     */
    private static int parseInt(String value, int fallback) {
        String cleaned = value == null ? "" : value.trim().toLowerCase();
        if (cleaned.startsWith("x")) {
            cleaned = cleaned.substring(1);
        }
        try {
            return Integer.parseInt(cleaned);
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    /**
     * Trims the value and ignores case, so "Si" gives true. An unrecognised value gives the
     * default passed in, not the setting's current value.
     */
    private static boolean parseBoolean(String value, boolean fallback) {
        String normalized = value == null ? "" : value.trim().toLowerCase();
        return switch (normalized) {
            case "true", "on", "yes", "si", "1" -> true;
            case "false", "off", "no", "0" -> false;
            default -> fallback;
        };
    }

    /**
     * Everything from the first '#' on is cut, including a '#' inside a value.
     */
    private static String stripComment(String value) {
        int index = value.indexOf('#');
        return index >= 0 ? value.substring(0, index) : value;
    }

    /**
     * The path is under the Fabric config directory, in a "mcextremo3" subfolder; save creates
     * that folder when it is missing.
     */
    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("difficulty.yml");
    }
}
