/*
 * Holds the mod's settings in static fields, read from config.yml in a mcextremo3 folder under
 * Fabric's config directory. load resets every field to its default and writes the default file
 * when none exists. It then appends a max-lives or pvp auto-seconds entry if the file lacks one,
 * saving that back, and parses the lines with a small line-based reader that knows only top-level
 * sections and key: value pairs. Each recognised key, under any alias, is parsed and clamped into
 * range; unknown keys are ignored, and bad values fall back to the defaults. Apart from load,
 * setMaxLives is the only method that changes a field, and it also rewrites the file's max lives
 * lines.
 */
package velvavio.modrith.mcextremo3.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import velvavio.modrith.mcextremo3.Mcextremo3;

/**
 * Static-only holder: the private constructor blocks instances, so every caller shares the one set
 * of static fields below.
 */
public final class McExtremoConfig {
	/**
	 * DEFAULT_MAX_LIVES is the value written and used on a bad entry, while HARD_MAX_LIVES is the
	 * upper bound in clampMaxLives; both are 5, so the default sits at the cap.
	 */
	private static final int DEFAULT_MAX_LIVES = 5;
	private static final int HARD_MAX_LIVES = 5;
	private static final int DEFAULT_PVP_REACTIVATION_COOLDOWN_SECONDS = 60;
	private static final int DEFAULT_PVP_ACTIVATION_GIF_DURATION_TICKS = 90;
	private static final int DEFAULT_PVP_AUTO_INTERVAL_SECONDS = 0;
	private static final int DEFAULT_DEATH_GIF_DURATION_TICKS = 98;
	/**
	 * The braces are written to the file as they stand; this class never fills them in.
	 */
	private static final String DEFAULT_DEATH_CHAT_MESSAGE = "jugador {player} Murio por {cause} y le quedan {lives}/{max_lives}";
	private static final String DEFAULT_DEATH_CHAT_COLOR = "white";
	private static final int DEFAULT_SLOT_LOST_GIF_DURATION_TICKS = 100;
	private static final int DEFAULT_ELIMINATION_GIF_DURATION_TICKS = 100;
	private static final int DEFAULT_ELIMINATION_KICK_DELAY_SECONDS = 10;
	private static final String DEFAULT_ELIMINATION_KICK_MESSAGE = "Perdiste tus vidas";
	private static final String DEFAULT_ELIMINATION_ACTION = "kick";
	private static final boolean DEFAULT_ARMOR_BONUS_ENABLED = false;
	private static final int DEFAULT_ARMOR_BONUS_EXTRA_HEARTS = 6;
	private static final int DEFAULT_DANGER_KILLS_PER_LEVEL = 1;
	private static final int DEFAULT_DANGER_RED_DURATION_HOURS = 24;
	private static final int DEFAULT_DANGER_TICK_SECONDS = 30;
	private static final int DEFAULT_DANGER_MOB_TARGET_RADIUS_BLOCKS = 32;
	private static final int DEFAULT_DANGER_ALERT_COOLDOWN_SECONDS = 180;

	/**
	 * Live values, starting at the defaults; load resets them before each read, so a key deleted
	 * from the file reverts to its default on reload.
	 */
	private static int maxLives = DEFAULT_MAX_LIVES;
	private static int pvpReactivationCooldownSeconds = DEFAULT_PVP_REACTIVATION_COOLDOWN_SECONDS;
	private static int pvpActivationGifDurationTicks = DEFAULT_PVP_ACTIVATION_GIF_DURATION_TICKS;
	private static int pvpAutoIntervalSeconds = DEFAULT_PVP_AUTO_INTERVAL_SECONDS;
	private static int deathGifDurationTicks = DEFAULT_DEATH_GIF_DURATION_TICKS;
	private static String deathChatMessage = DEFAULT_DEATH_CHAT_MESSAGE;
	private static String deathChatColor = DEFAULT_DEATH_CHAT_COLOR;
	private static int slotLostGifDurationTicks = DEFAULT_SLOT_LOST_GIF_DURATION_TICKS;
	private static int eliminationGifDurationTicks = DEFAULT_ELIMINATION_GIF_DURATION_TICKS;
	private static int eliminationKickDelaySeconds = DEFAULT_ELIMINATION_KICK_DELAY_SECONDS;
	private static String eliminationKickMessage = DEFAULT_ELIMINATION_KICK_MESSAGE;
	private static String eliminationAction = DEFAULT_ELIMINATION_ACTION;
	private static boolean armorBonusEnabled = DEFAULT_ARMOR_BONUS_ENABLED;
	private static int armorBonusExtraHearts = DEFAULT_ARMOR_BONUS_EXTRA_HEARTS;
	private static int dangerKillsPerLevel = DEFAULT_DANGER_KILLS_PER_LEVEL;
	private static int dangerRedDurationHours = DEFAULT_DANGER_RED_DURATION_HOURS;
	private static int dangerTickSeconds = DEFAULT_DANGER_TICK_SECONDS;
	private static int dangerMobTargetRadiusBlocks = DEFAULT_DANGER_MOB_TARGET_RADIUS_BLOCKS;
	private static int dangerAlertCooldownSeconds = DEFAULT_DANGER_ALERT_COOLDOWN_SECONDS;

	private McExtremoConfig() {
	}

	/**
	 * Returns false when the file could not be read or written, so a reload can tell the defaults
	 * from a changed file.
	 */
	public static boolean load() {
		Path configPath = configPath();
		// Reset first so that keys absent from the file, or whose values fail to parse, end up at
		// their defaults rather than at the values from an earlier load.
		resetToDefaults();

		List<String> lines;
		try {
			// A first run creates the mcextremo3 folder and writes the full default text, which is
			// then read back like any user file.
			if (Files.notExists(configPath)) {
				Files.createDirectories(configPath.getParent());
				Files.writeString(configPath, defaultConfig(), StandardCharsets.UTF_8);
			}

			lines = Files.readAllLines(configPath, StandardCharsets.UTF_8);
			// The migrated list is compared by content, so the file is rewritten only when a
			// max-lives or pvp auto-seconds line was actually added.
			List<String> migratedLines = appendMissingConfigDefaults(lines);
			if (!migratedLines.equals(lines)) {
				Files.write(configPath, migratedLines, StandardCharsets.UTF_8);
			}
			lines = migratedLines;
		} catch (IOException exception) {
			resetToDefaults();
			Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar config.yml. Usando valores por defecto.", exception);
			return false;
		}

		// Parsing runs on the migrated lines, so the entries just appended are applied like any
		// others.
		readConfig(lines);
		return true;
	}

	public static int getMaxLives() {
		return maxLives;
	}

	/**
	 * The in-memory value is set before the file is touched, so if the write fails it still holds
	 * until the next load reads the file again. The clamped value is returned, e.g. 8 gives 5 and
	 * 0 gives 1.
	 */
	public static int setMaxLives(int value) {
		maxLives = clampMaxLives(value);

		Path path = configPath();
		try {
			// Same bootstrap as load, so a max lives change works even before any load has created
			// the file.
			if (Files.notExists(path)) {
				Files.createDirectories(path.getParent());
				Files.writeString(path, defaultConfig(), StandardCharsets.UTF_8);
			}

			List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
			// Adds the key if it is missing, then replaces every max lives line, under lives or
			// vidas or flat, so the one that readConfig keeps holds the value. This normalises
			// max_lives and maximas to max-lives and drops any trailing comment on those lines.
			Files.write(path, setMaxLivesValueInLines(lines, maxLives), StandardCharsets.UTF_8);
		} catch (IOException ignored) {
		}
		return maxLives;
	}

	public static int getPvpReactivationCooldownSeconds() {
		return pvpReactivationCooldownSeconds;
	}

	/**
	 * Multiplying by a long literal keeps the product from overflowing int, e.g. 60 seconds gives
	 * 60000 ms.
	 */
	public static long getPvpReactivationCooldownMillis() {
		return pvpReactivationCooldownSeconds * 1000L;
	}

	public static int getPvpActivationGifDurationTicks() {
		return pvpActivationGifDurationTicks;
	}

	public static int getPvpAutoIntervalSeconds() {
		return pvpAutoIntervalSeconds;
	}

	public static int getDeathGifDurationTicks() {
		return deathGifDurationTicks;
	}

	public static String getDeathChatMessage() {
		return deathChatMessage;
	}

	public static String getDeathChatColor() {
		return deathChatColor;
	}

	public static int getSlotLostGifDurationTicks() {
		return slotLostGifDurationTicks;
	}

	public static int getEliminationGifDurationTicks() {
		return eliminationGifDurationTicks;
	}

	public static long getEliminationKickDelayMillis() {
		return eliminationKickDelaySeconds * 1000L;
	}

	public static String getEliminationKickMessage() {
		return eliminationKickMessage;
	}

	public static String getEliminationAction() {
		return eliminationAction;
	}

	public static boolean isArmorBonusEnabledByDefault() {
		return armorBonusEnabled;
	}

	public static int getArmorBonusExtraHearts() {
		return armorBonusExtraHearts;
	}

	/**
	 * Returns the same value as getArmorBonusExtraHearts; the extra-lives config keys write that
	 * one field too.
	 */
	public static int getArmorBonusExtraLives() {
		return getArmorBonusExtraHearts();
	}

	public static int getDangerKillsPerLevel() {
		return dangerKillsPerLevel;
	}

	public static int getDangerRedDurationHours() {
		return dangerRedDurationHours;
	}

	public static long getDangerRedDurationMillis() {
		// 24 hours gives 24 × 3,600,000 = 86,400,000 ms, computed as a long.
		return dangerRedDurationHours * 3_600_000L;
	}

	public static int getDangerTickSeconds() {
		return dangerTickSeconds;
	}

	public static int getDangerMobTargetRadiusBlocks() {
		return dangerMobTargetRadiusBlocks;
	}

	public static long getDangerAlertCooldownMillis() {
		return dangerAlertCooldownSeconds * 1000L;
	}

	/**
	 * Must assign every field; a field left out here would keep a value from the previous load
	 * across reloads.
	 */
	private static void resetToDefaults() {
		maxLives = DEFAULT_MAX_LIVES;
		pvpReactivationCooldownSeconds = DEFAULT_PVP_REACTIVATION_COOLDOWN_SECONDS;
		pvpActivationGifDurationTicks = DEFAULT_PVP_ACTIVATION_GIF_DURATION_TICKS;
		pvpAutoIntervalSeconds = DEFAULT_PVP_AUTO_INTERVAL_SECONDS;
		deathGifDurationTicks = DEFAULT_DEATH_GIF_DURATION_TICKS;
		deathChatMessage = DEFAULT_DEATH_CHAT_MESSAGE;
		deathChatColor = DEFAULT_DEATH_CHAT_COLOR;
		slotLostGifDurationTicks = DEFAULT_SLOT_LOST_GIF_DURATION_TICKS;
		eliminationGifDurationTicks = DEFAULT_ELIMINATION_GIF_DURATION_TICKS;
		eliminationKickDelaySeconds = DEFAULT_ELIMINATION_KICK_DELAY_SECONDS;
		eliminationKickMessage = DEFAULT_ELIMINATION_KICK_MESSAGE;
		eliminationAction = DEFAULT_ELIMINATION_ACTION;
		armorBonusEnabled = DEFAULT_ARMOR_BONUS_ENABLED;
		armorBonusExtraHearts = DEFAULT_ARMOR_BONUS_EXTRA_HEARTS;
		dangerKillsPerLevel = DEFAULT_DANGER_KILLS_PER_LEVEL;
		dangerRedDurationHours = DEFAULT_DANGER_RED_DURATION_HOURS;
		dangerTickSeconds = DEFAULT_DANGER_TICK_SECONDS;
		dangerMobTargetRadiusBlocks = DEFAULT_DANGER_MOB_TARGET_RADIUS_BLOCKS;
		dangerAlertCooldownSeconds = DEFAULT_DANGER_ALERT_COOLDOWN_SECONDS;
	}

	/**
	 * Line-based reader that does not look at indentation, tracking only the most recent header as
	 * the current section.
	 */
	private static void readConfig(List<String> lines) {
		String section = "";
		for (String line : lines) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("#")) {
				continue;
			}

			// Any line ending in a colon, indented or not, opens a section, and sections do not
			// nest; a key with no value, such as foo:, is therefore taken as a header too.
			if (trimmed.endsWith(":")) {
				section = trimmed.substring(0, trimmed.length() - 1).trim();
				continue;
			}

			// Lines with no colon carry no key and are skipped.
			int separator = trimmed.indexOf(':');
			if (separator < 0) {
				continue;
			}

			// The split is at the first colon, so a value may itself contain colons: "death:
			// chat-message: a: b" gives key chat-message and value "a: b".
			String key = trimmed.substring(0, separator).trim();
			String value = stripComment(trimmed.substring(separator + 1)).trim();
			// Each matching line overwrites the field, so when a key appears more than once the
			// last one wins.
			applyValue(section, key, value);
		}
	}

	/**
	 * Keys match exactly and case-sensitively, either as section.key or, with no section yet, as a
	 * bare key. A bad number falls back to the default, not to the previous value. Counts that may
	 * be zero are floored at 0, and durations and rates at 1.
	 */
	private static void applyValue(String section, String key, String value) {
		String fullKey = section.isEmpty() ? key : section + "." + key;
		switch (fullKey) {
			// Seven spellings across lives, vidas and flat keys; e.g. "lives: max-lives: 9" gives
			// 5 and "max-lives: abc" gives the default 5.
			case "lives.max-lives", "lives.max_lives", "vidas.maximas", "vidas.max-lives", "vidas.max_lives", "max-lives", "max_lives" ->
				maxLives = clampMaxLives(parseInt(value, DEFAULT_MAX_LIVES));
			// A negative cooldown such as -5 is raised to 0.
			case "pvp.reactivation-cooldown-seconds", "pvp.reactivation_cooldown_seconds", "pvp-cooldown-seconds" ->
				pvpReactivationCooldownSeconds = Math.max(0, parseInt(value, DEFAULT_PVP_REACTIVATION_COOLDOWN_SECONDS));
			// Tick durations are held to at least 1, so "0" becomes 1.
			case "pvp.activation-gif-duration-ticks", "pvp.activation_gif_duration_ticks", "pvp-activation-gif-duration-ticks" ->
				pvpActivationGifDurationTicks = Math.max(1, parseInt(value, DEFAULT_PVP_ACTIVATION_GIF_DURATION_TICKS));
			case "pvp.auto-seconds", "pvp.auto_seconds", "pvp.auto-interval-seconds", "pvp.auto_interval_seconds", "pvp-auto-seconds" ->
				pvpAutoIntervalSeconds = Math.max(0, parseInt(value, DEFAULT_PVP_AUTO_INTERVAL_SECONDS));
			case "death.gif-duration-ticks", "death.gif_duration_ticks", "death-gif-duration-ticks" ->
				deathGifDurationTicks = Math.max(1, parseInt(value, DEFAULT_DEATH_GIF_DURATION_TICKS));
			case "death.chat-message", "death.chat_message", "death-message" ->
				deathChatMessage = parseString(value, DEFAULT_DEATH_CHAT_MESSAGE);
			case "death.chat-color", "death.chat_color", "death-message-color", "death.chat-message-color", "death.chat_message_color" ->
				deathChatColor = parseString(value, DEFAULT_DEATH_CHAT_COLOR);
			case "slot-lost.gif-duration-ticks", "slot_lost.gif_duration_ticks", "slot-lost-gif-duration-ticks" ->
				slotLostGifDurationTicks = Math.max(1, parseInt(value, DEFAULT_SLOT_LOST_GIF_DURATION_TICKS));
			case "elimination.gif-duration-ticks", "elimination.gif_duration_ticks", "eliminated.gif-duration-ticks" ->
				eliminationGifDurationTicks = Math.max(1, parseInt(value, DEFAULT_ELIMINATION_GIF_DURATION_TICKS));
			case "elimination.kick-delay-seconds", "elimination.kick_delay_seconds", "eliminated.kick-delay-seconds" ->
				eliminationKickDelaySeconds = Math.max(0, parseInt(value, DEFAULT_ELIMINATION_KICK_DELAY_SECONDS));
			case "elimination.kick-message", "elimination.kick_message", "eliminated.kick-message" ->
				eliminationKickMessage = parseString(value, DEFAULT_ELIMINATION_KICK_MESSAGE);
			case "elimination.action", "elimination.mode", "eliminated.action", "eliminated.mode" ->
				eliminationAction = parseEliminationAction(value);
			case "armor-bonus.enabled", "armor_bonus.enabled", "armor-bonus-enabled" ->
				armorBonusEnabled = parseBoolean(value, DEFAULT_ARMOR_BONUS_ENABLED);
			// Hearts and lives spellings both set armorBonusExtraHearts.
			case "armor-bonus.extra-hearts", "armor_bonus.extra_hearts", "armor-bonus-extra-hearts",
					"armor-bonus.extra-lives", "armor_bonus.extra_lives", "armor-bonus-extra-lives" ->
				armorBonusExtraHearts = Math.max(0, parseInt(value, DEFAULT_ARMOR_BONUS_EXTRA_HEARTS));
			// The danger settings accept only the sectioned forms, with no flat alias.
			case "danger.kills-per-level", "danger.kills_per_level" ->
				dangerKillsPerLevel = Math.max(1, parseInt(value, DEFAULT_DANGER_KILLS_PER_LEVEL));
			case "danger.red-duration-hours", "danger.red_duration_hours" ->
				dangerRedDurationHours = Math.max(1, parseInt(value, DEFAULT_DANGER_RED_DURATION_HOURS));
			case "danger.tick-seconds", "danger.tick_seconds" ->
				dangerTickSeconds = Math.max(1, parseInt(value, DEFAULT_DANGER_TICK_SECONDS));
			case "danger.mob-target-radius-blocks", "danger.mob_target_radius_blocks" ->
				dangerMobTargetRadiusBlocks = Math.max(1, parseInt(value, DEFAULT_DANGER_MOB_TARGET_RADIUS_BLOCKS));
			case "danger.alert-cooldown-seconds", "danger.alert_cooldown_seconds" ->
				dangerAlertCooldownSeconds = Math.max(1, parseInt(value, DEFAULT_DANGER_ALERT_COOLDOWN_SECONDS));
		}
	}

	/**
	 * Any text Integer.parseInt rejects, such as "3.5", "" or a number beyond int range like
	 * 2147483648, returns the given default instead.
	 */
	private static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException exception) {
			return defaultValue;
		}
	}

	/**
	 * Limits to 1..HARD_MAX_LIVES: 0 gives 1, 3 stays 3, 9 gives 5.
	 */
	public static int clampMaxLives(int value) {
		return Math.max(1, Math.min(HARD_MAX_LIVES, value));
	}

	/**
	 * Case-insensitive; yes/on and no/off work like true and false, and anything else, e.g. "1",
	 * returns the default.
	 */
	private static boolean parseBoolean(String value, boolean defaultValue) {
		String normalized = value.trim().toLowerCase();
		if ("true".equals(normalized) || "yes".equals(normalized) || "on".equals(normalized)) {
			return true;
		}
		if ("false".equals(normalized) || "no".equals(normalized) || "off".equals(normalized)) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * Used for every text value; a value that is empty after unquoting and decoding, such as "" or
	 * '', returns the default, so text cannot be set to blank.
	 */
	private static String parseString(String value, String defaultValue) {
		String parsed = value.trim();
		// Surrounding quotes are removed only when both ends match, so a lone quote is kept as
		// written. Escapes are decoded afterwards, so a quoted or unquoted value behaves the same.
		if (parsed.length() >= 2 && (parsed.startsWith("\"") && parsed.endsWith("\"") || parsed.startsWith("'") && parsed.endsWith("'"))) {
			parsed = parsed.substring(1, parsed.length() - 1);
		}
		parsed = decodeEscapes(parsed);
		return parsed.isEmpty() ? defaultValue : parsed;
	}

	/**
	 * Case-insensitive: "BANEAR" gives "ban" and "off" gives "none". "kick" and every unknown word
	 * give the default "kick".
	 */
	private static String parseEliminationAction(String value) {
		String normalized = parseString(value, DEFAULT_ELIMINATION_ACTION).trim().toLowerCase();
		return switch (normalized) {
			case "ban", "banned", "banear", "banearlo" -> "ban";
			case "none", "no", "off", "nada", "no-kick", "no_sacar", "nosacar" -> "none";
			default -> DEFAULT_ELIMINATION_ACTION;
		};
	}

	private static String decodeEscapes(String value) {
		StringBuilder result = new StringBuilder(value.length());
		for (int index = 0; index < value.length(); index++) {
			char current = value.charAt(index);
			// A backslash that ends the string has nothing to escape and is copied as is.
			if (current == '\\' && index + 1 < value.length()) {
				char next = value.charAt(++index);
				if (next == 'n') {
					result.append('\n');
				} else if (next == 't') {
					result.append('\t');
				} else if (next == '\\') {
					result.append('\\');
				} else if (next == 'u' && index + 4 < value.length()) {
					String hex = value.substring(index + 1, index + 5);
					try {
						result.append((char) Integer.parseInt(hex, 16));
						index += 4;
					} catch (NumberFormatException exception) {
						result.append(current);
						// keep the 'u' so it is copied as plain text
						index--;
					}
				} else {
					// E.g. \" gives a double quote and \x gives x, with the backslash dropped.
					result.append(next);
				}
			} else {
				result.append(current);
			}
		}
		return result.toString();
	}

	/**
	 * Cuts at the first #, with no regard for quotes, so no config value, quoted or not, can
	 * contain that character.
	 */
	private static String stripComment(String value) {
		int commentIndex = value.indexOf('#');
		return commentIndex >= 0 ? value.substring(0, commentIndex) : value;
	}

	/**
	 * Each step returns its input list unchanged when nothing is missing, which lets load's
	 * equality check skip the write.
	 */
	private static List<String> appendMissingConfigDefaults(List<String> lines) {
		List<String> migrated = appendMissingMaxLives(lines);
		return appendMissingPvpAutoInterval(migrated);
	}

	/**
	 * Unlike readConfig, only unindented lines count as headers here. The scan records where the
	 * lives section starts and ends, and whether a max lives key exists under lives, vidas or with
	 * no section.
	 */
	private static List<String> appendMissingMaxLives(List<String> lines) {
		String section = "";
		boolean hasLivesSection = false;
		boolean hasMaxLives = false;
		int livesSectionIndex = -1;
		int livesSectionEndIndex = lines.size();

		for (int index = 0; index < lines.size(); index++) {
			String line = lines.get(index);
			String trimmed = stripComment(line).trim();
			if (trimmed.isEmpty()) {
				continue;
			}

			if (trimmed.endsWith(":") && isTopLevelLine(line)) {
				// The lives section ends at the next top-level header; until one is seen the end
				// stays at the list size, i.e. the file's end.
				if ("lives".equals(section) && livesSectionEndIndex == lines.size()) {
					livesSectionEndIndex = index;
				}
				section = trimmed.substring(0, trimmed.length() - 1).trim();
				// If lives appears more than once, the last occurrence is the one used.
				if ("lives".equals(section)) {
					hasLivesSection = true;
					livesSectionIndex = index;
					livesSectionEndIndex = lines.size();
				}
				continue;
			}

			if ("lives".equals(section) || "vidas".equals(section) || section.isEmpty()) {
				int separator = trimmed.indexOf(':');
				if (separator >= 0) {
					String key = trimmed.substring(0, separator).trim();
					// A value given under lives or vidas, or as a flat key, counts, as readConfig
					// reads all three, and no lives block is added after it.
					if ("max-lives".equals(key) || "max_lives".equals(key) || "vidas".equals(section) && "maximas".equals(key)) {
						hasMaxLives = true;
					}
				}
			}
		}

		if (hasMaxLives) {
			return lines;
		}

		List<String> migratedLines = new ArrayList<>(lines);
		if (!hasLivesSection) {
			// A blank line separates the new block from existing text unless the file is empty or
			// already ends blank.
			if (!migratedLines.isEmpty() && !migratedLines.get(migratedLines.size() - 1).isBlank()) {
				migratedLines.add("");
			}
			migratedLines.add("lives:");
			migratedLines.add("  # Vidas/slots maximos para todos los jugadores. Rango: 1-5.");
			migratedLines.add("  max-lives: " + DEFAULT_MAX_LIVES);
			return migratedLines;
		}

		// Inserts at the end of the lives section, e.g. ["lives:", "  foo: 1", "pvp:"] becomes
		// ["lives:", "  foo: 1", comment, "  max-lives: 5", "pvp:"].
		int insertIndex = livesSectionEndIndex;
		if (insertIndex <= livesSectionIndex) {
			insertIndex = livesSectionIndex + 1;
		}

		migratedLines.add(insertIndex, "  max-lives: " + DEFAULT_MAX_LIVES);
		// Added at the same index as the key, so it pushes the key down and ends up on the line
		// above it.
		migratedLines.add(insertIndex, "  # Vidas/slots maximos para todos los jugadores. Rango: 1-5.");
		return migratedLines;
	}

	private static List<String> setMaxLivesValueInLines(List<String> lines, int value) {
		// Copies into a new list so the caller's lines are not changed by the set calls below.
		List<String> updated = new ArrayList<>(appendMissingMaxLives(lines));
		String section = "";
		for (int index = 0; index < updated.size(); index++) {
			String line = updated.get(index);
			String trimmed = stripComment(line).trim();
			if (trimmed.isEmpty()) {
				continue;
			}
			if (trimmed.endsWith(":") && isTopLevelLine(line)) {
				section = trimmed.substring(0, trimmed.length() - 1).trim();
				continue;
			}
			if ("lives".equals(section) || "vidas".equals(section) || section.isEmpty()) {
				int separator = trimmed.indexOf(':');
				if (separator >= 0) {
					String key = trimmed.substring(0, separator).trim();
					if ("max-lives".equals(key) || "max_lives".equals(key) || "vidas".equals(section) && "maximas".equals(key)) {
						// Lines inside a section get two spaces of indentation and a flat key gets
						// none, keeping each in the section it was found in.
						updated.set(index, (section.isEmpty() ? "" : "  ") + "max-lives: " + value);
					}
				}
			}
		}
		return updated;
	}

	/**
	 * Same scan and insertion as appendMissingMaxLives, applied to the pvp auto-seconds key.
	 */
	private static List<String> appendMissingPvpAutoInterval(List<String> lines) {
		String section = "";
		boolean hasPvpSection = false;
		boolean hasPvpAutoInterval = false;
		int pvpSectionIndex = -1;
		int pvpSectionEndIndex = lines.size();

		for (int index = 0; index < lines.size(); index++) {
			String line = lines.get(index);
			String trimmed = stripComment(line).trim();
			if (trimmed.isEmpty()) {
				continue;
			}

			if (trimmed.endsWith(":") && isTopLevelLine(line)) {
				if ("pvp".equals(section) && pvpSectionEndIndex == lines.size()) {
					pvpSectionEndIndex = index;
				}
				section = trimmed.substring(0, trimmed.length() - 1).trim();
				if ("pvp".equals(section)) {
					hasPvpSection = true;
					pvpSectionIndex = index;
					pvpSectionEndIndex = lines.size();
				}
				continue;
			}

			if ("pvp".equals(section) || section.isEmpty()) {
				int separator = trimmed.indexOf(':');
				if (separator >= 0) {
					String key = trimmed.substring(0, separator).trim();
					// The flat pvp-auto-seconds key accepted by readConfig counts as well.
					if (section.isEmpty() ? "pvp-auto-seconds".equals(key) : "auto-seconds".equals(key)
							|| "auto_seconds".equals(key)
							|| "auto-interval-seconds".equals(key)
							|| "auto_interval_seconds".equals(key)) {
						hasPvpAutoInterval = true;
					}
				}
			}
		}

		if (hasPvpAutoInterval) {
			return lines;
		}

		List<String> migratedLines = new ArrayList<>(lines);
		if (!hasPvpSection) {
			if (!migratedLines.isEmpty() && !migratedLines.get(migratedLines.size() - 1).isBlank()) {
				migratedLines.add("");
			}
			migratedLines.add("pvp:");
			migratedLines.add("  # Segundos de ciclo para PvP automatico. 0 = desactivado.");
			// The added value is the in-memory default 0, so reading it back changes nothing.
			migratedLines.add("  auto-seconds: " + DEFAULT_PVP_AUTO_INTERVAL_SECONDS);
			return migratedLines;
		}

		int insertIndex = pvpSectionEndIndex;
		if (insertIndex <= pvpSectionIndex) {
			insertIndex = pvpSectionIndex + 1;
		}

		migratedLines.add(insertIndex, "  auto-seconds: " + DEFAULT_PVP_AUTO_INTERVAL_SECONDS);
		migratedLines.add(insertIndex, "  # Segundos de ciclo para PvP automatico. 0 = desactivado.");
		return migratedLines;
	}

	/**
	 * A line starting with any whitespace, tabs included, counts as indented.
	 */
	private static boolean isTopLevelLine(String line) {
		return !line.isEmpty() && !Character.isWhitespace(line.charAt(0));
	}

	/**
	 * Fills the text block's placeholders in order from the constants below; the argument order
	 * must follow the %d and %s slots, since a String passed to %d throws at runtime. The boolean
	 * prints as false, which parseBoolean reads back. The doubled backslash in the text block
	 * writes a single backslash into the file's comment line.
	 */
	private static String defaultConfig() {
		return """
				# McExtremo3
				lives:
				  # Vidas/slots maximos para todos los jugadores. Rango: 1-5.
				  max-lives: %d
				pvp:
				  # Tiempo que hay que esperar para volver a activar PVP despues de desactivarlo.
				  reactivation-cooldown-seconds: %d
				  # Duracion del GIF central cuando se activa PVP. 20 ticks = 1 segundo.
				  activation-gif-duration-ticks: %d
				  # Segundos de ciclo para PvP automatico. 0 = desactivado.
				  auto-seconds: %d
				death:
				  # Duracion del GIF de vida perdida cuando un jugador muere. 20 ticks = 1 segundo.
				  gif-duration-ticks: %d
				  # Mensaje global cuando un jugador pierde una vida.
				  # Placeholders: {player}, {cause}, {lives}, {max_lives}
				  # Soporta texto unicode directo y escapes como \\uE000.
				  chat-message: "%s"
				  # Color del mensaje: nombre vanilla (red, gold, yellow...) o hexadecimal tipo 0xFFAA00.
				  chat-color: %s
				slot-lost:
				  # Duracion del GIF de slot de vida perdido (nivel rojo). 20 ticks = 1 segundo.
				  gif-duration-ticks: %d
				elimination:
				  # Duracion del GIF cuando un jugador queda sin vidas. 20 ticks = 1 segundo.
				  gif-duration-ticks: %d
				  # Accion final al perder todas las vidas: kick, ban o none.
				  action: %s
				  # Segundos antes de expulsar al jugador eliminado.
				  kick-delay-seconds: %d
				  # Mensaje del kick final.
				  kick-message: %s
				armor-bonus:
				  # Sistema de corazones vanilla extra por armadura completa. Por defecto esta apagado.
				  enabled: %s
				  # Corazones extra por set completo de hierro, diamante o netherite.
				  extra-hearts: %d
				danger:
				  # Cuantas kills contra otros jugadores se necesitan para subir 1 nivel de peligrosidad.
				  kills-per-level: %d
				  # Horas que dura el Nivel Rojo por cada eliminacion (se acumula). Solo aplica al rojo.
				  red-duration-hours: %d
				  # Cada cuantos segundos se actualiza el temporizador rojo.
				  tick-seconds: %d
				  # Radio para que los mobs prioricen jugadores peligrosos.
				  mob-target-radius-blocks: %d
				  # Cooldown de alertas de nivel rojo en chat.
				  alert-cooldown-seconds: %d
				""".formatted(
				DEFAULT_MAX_LIVES,
				DEFAULT_PVP_REACTIVATION_COOLDOWN_SECONDS,
				DEFAULT_PVP_ACTIVATION_GIF_DURATION_TICKS,
				DEFAULT_PVP_AUTO_INTERVAL_SECONDS,
				DEFAULT_DEATH_GIF_DURATION_TICKS,
				DEFAULT_DEATH_CHAT_MESSAGE,
				DEFAULT_DEATH_CHAT_COLOR,
				DEFAULT_SLOT_LOST_GIF_DURATION_TICKS,
				DEFAULT_ELIMINATION_GIF_DURATION_TICKS,
				DEFAULT_ELIMINATION_ACTION,
				DEFAULT_ELIMINATION_KICK_DELAY_SECONDS,
				DEFAULT_ELIMINATION_KICK_MESSAGE,
				DEFAULT_ARMOR_BONUS_ENABLED,
				DEFAULT_ARMOR_BONUS_EXTRA_HEARTS,
				DEFAULT_DANGER_KILLS_PER_LEVEL,
				DEFAULT_DANGER_RED_DURATION_HOURS,
				DEFAULT_DANGER_TICK_SECONDS,
				DEFAULT_DANGER_MOB_TARGET_RADIUS_BLOCKS,
				DEFAULT_DANGER_ALERT_COOLDOWN_SECONDS
		);
	}

	/**
	 * Resolved again on each call from Fabric's config directory, giving
	 * <config>/mcextremo3/config.yml.
	 */
	private static Path configPath() {
		return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("config.yml");
	}
}
