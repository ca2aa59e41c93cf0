/*
 * Records recent player-on-player damage per victim and, when a player dies, turns it into a death
 * cause, memorial, chat line and network notifications. The ALLOW_DAMAGE listener only fills
 * RECENT_PLAYER_HITS and never vetoes. The AFTER_DEATH listener reads the still-valid hits to
 * credit a killer or pusher and list assists. It then removes a life and applies danger penalties
 * and overlays while lives remain. It credits the kill with lightning and either eliminates the
 * player or starts a vengeance. A victim's hit list is deleted at the end of each of their deaths.
 */
package velvavio.modrith.mcextremo3.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2631;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.class_9296;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.DeathOverlayPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.SlotLostPayload;
import velvavio.modrith.mcextremo3.state.McExtremoDangerLevel;
import velvavio.modrith.mcextremo3.state.McExtremoEliminationManager;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;
import velvavio.modrith.mcextremo3.state.McExtremoVengeanceManager;

public final class McExtremoDeathEvents {
	/**
	 * A hit counts toward credit only if it landed at most this many wall-clock milliseconds
	 * before the death is handled.
	 */
	private static final long ASSIST_WINDOW_MILLIS = 15_000L;
	/**
	 * At most six assists are reported; the stored hit list keeps one more entry so the killer and
	 * six others fit.
	 */
	private static final int MAX_ASSISTS = 6;
	/**
	 * Keyed by victim UUID and newest hit first; a list is dropped only when its victim dies, and
	 * expired hits are filtered when read.
	 */
	private static final Map<UUID, List<RecentPlayerHit>> RECENT_PLAYER_HITS = new HashMap<>();

	private McExtremoDeathEvents() {
	}

	public static void register() {
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			if (!(entity instanceof class_3222 victim)) {
				return true;
			}

			class_1297 attackingEntity = source.method_5529();
			// Self-damage is excluded, so a victim never appears in their own hit list and so can
			// never be credited as their own pusher.
			if (attackingEntity instanceof class_3222 attacker && attacker != victim) {
				rememberPlayerDamage(victim, attacker, source);
			}

			return true;
		});

		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			if (entity instanceof class_3222 player) {
				handlePlayerDeath(player, source);
			}
		});
	}

	private static void handlePlayerDeath(class_3222 player, class_1282 source) {
		MinecraftServer server = player.method_5682();
		if (server == null) {
			return;
		}

		// The memorial is placed first, at the death position, before any life or state changes.
		placeDeathMemorial(player);
		// Reading the hits also prunes expired entries from the stored list.
		List<RecentPlayerHit> recentHits = getValidRecentHits(player.method_5667());
		DeathCause deathCause = createDeathCause(player, source, recentHits);
		// The credited killer must be online to be found; an empty UUID or an offline player
		// yields null and so no lightning, kill record or vengeance.
		class_3222 killer = findKiller(server, deathCause.killerUuid());
		// Vengeance completion uses only the direct attacker, so a fall death credited to a recent
		// pusher never completes a vengeance even though it still credits that pusher as killer.
		class_3222 vengeanceKiller = findDirectPlayerKiller(source);
		boolean completedVengeance = vengeanceKiller != null
				&& vengeanceKiller != player
				&& McExtremoVengeanceManager.completeIfVengeanceKill(vengeanceKiller, player);

		// The life is removed before reading the count, so the messages show lives left after this
		// death, e.g. dying with 3 of 3 reports 2 of 3.
		McExtremoServerState.removeLife(player);
		int lives = McExtremoServerState.getLives(player);
		int maxLives = McExtremoServerState.getMaxLives(player);

		server.method_3760().method_43514(
				deathChatMessage(player, deathCause, lives, maxLives),
				false
		);
		// The assists list leaves out the credited killer and is capped at MAX_ASSISTS.
		sendDeathNotification(server, player, deathCause, getAssists(recentHits, deathCause.killerUuid()), lives, maxLives);

		// Penalties and overlays apply only while lives remain; a death that leaves zero lives
		// goes straight to elimination below.
		if (lives > 0) {
			// With the danger system off a death costs no danger penalty, as level 0.
			int dangerLevel = McExtremoServerState.isDangerSystemEnabled() ? McExtremoServerState.getDangerLevel(player) : 0;
			// Level 3, the level that costs a slot, gets the slot-lost overlay here instead of the
			// death overlay. applyDangerDeathPenalty sends no second one.
			if (dangerLevel == 3) {
				showSlotLostOverlay(server, player);
			} else if (McExtremoDangerLevel.permanentSlotsLostOnDeath(dangerLevel) <= 0) {
				showDeathOverlay(server, player);
			}
			// Hearts and slots are deducted after the overlay is broadcast, using the same level
			// rule as above.
			applyDangerDeathPenalty(server, player);
		}

		if (killer != null && killer != player) {
			spawnPlayerKillLightning(player, killer);
			// The kill is recorded even when the victim is about to be eliminated on this same
			// death.
			McExtremoServerState.recordConfirmedPlayerKill(killer, player);
		}

		if (lives <= 0) {
			McExtremoEliminationManager.eliminate(player, true);
		} else if (killer != null && !completedVengeance) {
			McExtremoVengeanceManager.startVengeance(player, killer);
		}

		// Clearing here means hits taken in a previous life never carry over to credit the next
		// death.
		RECENT_PLAYER_HITS.remove(player.method_5667());
	}

	private static void spawnPlayerKillLightning(class_3222 victim, class_3222 killer) {
		class_3218 world = victim.method_51469();
		class_1538 lightning = new class_1538(class_1299.field_6112, world);
		// The bolt is spawned at the victim's exact coordinates and tied to the killer through
		// method_6961.
		lightning.method_24203(victim.method_23317(), victim.method_23318(), victim.method_23321());
		lightning.method_29498(true);
		lightning.method_6961(killer);
		world.method_8649(lightning);
	}

	// Places a fence with the player's head on top where the player died.
	private static void placeDeathMemorial(class_3222 player) {
		class_3218 world = player.method_51469();
		class_2338 fencePos = player.method_24515();
		class_2338 headPos = fencePos.method_10084();

		// Both blocks are set directly, overwriting whatever was at the death position and the
		// block above it.
		world.method_8501(fencePos, class_2246.field_10620.method_9564());
		world.method_8501(headPos, class_2246.field_10432.method_9564());

		// The profile is set only when the block entity above turns out to be a class_2631;
		// otherwise the head keeps its default look.
		if (world.method_8321(headPos) instanceof class_2631 skull) {
			skull.method_11333(new class_9296(player.method_7334()));
		}
	}

	private static void applyDangerDeathPenalty(MinecraftServer server, class_3222 player) {
		// Uses the same rule as handlePlayerDeath: with the danger system off, level 0 applies.
		int level = McExtremoServerState.isDangerSystemEnabled() ? McExtremoServerState.getDangerLevel(player) : 0;
		int heartsToLose = McExtremoDangerLevel.permanentHeartsLostOnDeath(level);
		if (heartsToLose > 0) {
			McExtremoServerState.addPermanentHeartsLost(player, heartsToLose);
			player.method_7353(class_2561.method_43470("\u2764 Perdiste " + heartsToLose + " corazon permanente por morir con Nivel de Peligrosidad "
					+ McExtremoDangerLevel.label(level) + ".").method_27692(class_124.field_1061), false);
		}

		int slotsToLose = McExtremoDangerLevel.permanentSlotsLostOnDeath(level);
		if (slotsToLose > 0) {
			// A level can cost hearts, a slot or both; each loss is applied and reported
			// independently.
			McExtremoServerState.addPermanentSlotLost(player, slotsToLose);
			player.method_7353(class_2561.method_43470("\u2620 Perdiste un slot de vida permanente por morir con Nivel Rojo.")
					.method_27692(class_124.field_1079), false);
		}
	}

	private static class_3222 findKiller(MinecraftServer server, UUID killerUuid) {
		// EMPTY_UUID marks causes with no player killer, such as mobs, plain falls or
		// environmental damage.
		if (killerUuid.equals(DeathNotificationPayload.EMPTY_UUID)) {
			return null;
		}

		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_5667().equals(killerUuid)) {
				return player;
			}
		}

		return null;
	}

	private static class_3222 findDirectPlayerKiller(class_1282 source) {
		class_1297 attacker = source.method_5529();
		return attacker instanceof class_3222 player ? player : null;
	}

	private static void rememberPlayerDamage(class_3222 victim, class_3222 attacker, class_1282 source) {
		List<RecentPlayerHit> hits = RECENT_PLAYER_HITS.computeIfAbsent(victim.method_5667(), ignored -> new ArrayList<>());
		// Repeated hits from one attacker replace their old entry, moving them to the front with a
		// fresh time and item.
		hits.removeIf(hit -> hit.attackerUuid().equals(attacker.method_5667()));
		hits.add(0, new RecentPlayerHit(attacker.method_5667(), attacker.method_5477().getString(), getUsedItemId(source, attacker), System.currentTimeMillis()));

		// Newest hits first: room for the killer plus the assists.
		while (hits.size() > MAX_ASSISTS + 1) {
			// Trims from the tail, the oldest hits; e.g. an eighth distinct attacker pushes out
			// the least recent of the previous seven.
			hits.remove(hits.size() - 1);
		}
	}

	private static List<RecentPlayerHit> getValidRecentHits(UUID victimUuid) {
		long now = System.currentTimeMillis();
		List<RecentPlayerHit> hits = RECENT_PLAYER_HITS.get(victimUuid);
		if (hits == null) {
			return List.of();
		}

		// The comparison is strict, so a hit exactly 15000 ms old still counts and one 15001 ms
		// old is dropped.
		hits.removeIf(hit -> now - hit.hitAtMillis() > ASSIST_WINDOW_MILLIS);
		// The caller gets an unmodifiable snapshot, so later pruning or new hits do not change the
		// list used for this death.
		return List.copyOf(hits);
	}

	private static List<DeathNotificationPayload.Assist> getAssists(List<RecentPlayerHit> recentHits, UUID killerUuid) {
		List<DeathNotificationPayload.Assist> assists = new ArrayList<>();
		for (RecentPlayerHit hit : recentHits) {
			if (hit.attackerUuid().equals(killerUuid)) {
				continue;
			}

			assists.add(new DeathNotificationPayload.Assist(hit.attackerUuid(), hit.attackerName()));
			// With up to seven stored hits, dropping the killer leaves at most six; with no player
			// killer, e.g. a mob kill, the seventh hit is cut here.
			if (assists.size() >= MAX_ASSISTS) {
				break;
			}
		}
		return assists;
	}

	private static void showDeathOverlay(MinecraftServer server, class_3222 player) {
		DeathOverlayPayload payload = new DeathOverlayPayload(
				player.method_5667(),
				player.method_5477().getString(),
				McExtremoConfig.getDeathGifDurationTicks()
		);
		McExtremoNetworkSender.sendToAll(server, payload);
	}

	private static void showSlotLostOverlay(MinecraftServer server, class_3222 player) {
		SlotLostPayload payload = new SlotLostPayload(
				player.method_5667(),
				player.method_5477().getString(),
				McExtremoConfig.getSlotLostGifDurationTicks()
		);
		McExtremoNetworkSender.sendToAll(server, payload);
	}

	private static void sendDeathNotification(
			MinecraftServer server,
			class_3222 player,
			DeathCause deathCause,
			List<DeathNotificationPayload.Assist> assists,
			int lives,
			int maxLives
	) {
		DeathNotificationPayload payload = new DeathNotificationPayload(
				player.method_5667(),
				player.method_5477().getString(),
				deathCause.notificationText(player),
				deathCause.actionText(),
				deathCause.killerUuid(),
				deathCause.killerName(),
				lives,
				maxLives,
				deathCause.causeType(),
				deathCause.entityTypeId(),
				deathCause.primaryItemId(),
				deathCause.secondaryItemId(),
				assists
		);
		McExtremoNetworkSender.sendToAll(server, payload);
	}

	private static class_2561 deathChatMessage(class_3222 player, DeathCause deathCause, int lives, int maxLives) {
		// Placeholders are replaced literally; any other braces in the configured text stay as
		// written.
		String message = McExtremoConfig.getDeathChatMessage()
				.replace("{player}", player.method_5477().getString())
				.replace("{cause}", deathCause.chatCause())
				.replace("{lives}", Integer.toString(lives))
				.replace("{max_lives}", Integer.toString(maxLives));

		return class_2561.method_43470(message).method_54663(parseMessageColor(McExtremoConfig.getDeathChatColor()));
	}

	// Accepts a formatting name or a hex color ("#rrggbb" / "0xrrggbb"); falls back to white.
	private static int parseMessageColor(String color) {
		String normalized = color.trim().toLowerCase();
		// A name only wins if its lookup yields a formatting with a non-null color value; other
		// names fall through to hex parsing.
		class_124 formatting = class_124.method_533(normalized);
		if (formatting != null && formatting.method_532() != null) {
			return formatting.method_532();
		}

		if (normalized.startsWith("#")) {
			normalized = normalized.substring(1);
		} else if (normalized.startsWith("0x")) {
			normalized = normalized.substring(2);
		}

		try {
			// The mask keeps the low 24 bits: "0x1ff8800" gives 0xff8800, and "-1" gives 0xffffff.
			// An empty string, or one too large for an int such as "ffff8800", throws and falls
			// back to white.
			return Integer.parseInt(normalized, 16) & 0x00FFFFFF;
		} catch (NumberFormatException exception) {
			return 0xFFFFFF;
		}
	}

	private static DeathCause createDeathCause(class_3222 player, class_1282 source, List<RecentPlayerHit> recentHits) {
		class_1297 attacker = source.method_5529();
		// Fall damage is checked before the direct attacker, because a fall has no attacker and is
		// credited to whoever hit the victim last.
		if (source.method_49708(class_8111.field_42345)) {
			// The hit list is newest first, so index 0 is the latest player to hit the victim
			// within the window, whether or not that hit caused the fall.
			RecentPlayerHit pusher = recentHits.isEmpty() ? null : recentHits.get(0);
			if (pusher != null) {
				return new DeathCause(
						"jugador " + pusher.attackerName() + " (caida)",
						"fue empujado por",
						pusher.attackerUuid(),
						pusher.attackerName(),
						3,
						"",
						pusher.itemId(),
						id(class_1802.field_8153)
				);
			}

			return new DeathCause(
					"caida",
					"murio por caida",
					DeathNotificationPayload.EMPTY_UUID,
					"",
					1,
					"",
					id(class_1802.field_8153),
					""
			);
		}

		// A direct player attacker is credited whether or not they appear in the recent hits, unless
		// it is the victim, as with their own arrow or TNT. Cause types are 3 for a player, 2 for a
		// mob and 0 for other sources.
		if (attacker instanceof class_3222 killer && killer != player) {
			String killerName = killer.method_5477().getString();
			return new DeathCause(
					"jugador " + killerName,
					"fue eliminado por",
					killer.method_5667(),
					killerName,
					3,
					"",
					getUsedItemId(source, killer),
					""
			);
		}

		if (attacker instanceof class_1308 mob) {
			String mobName = mob.method_5477().getString();
			// Mob causes carry the entity type id so clients can show the mob, but no player UUID,
			// so no kill record or vengeance follows.
			class_2960 typeId = class_7923.field_41177.method_10221(mob.method_5864());
			return new DeathCause(
					mobName,
					"fue eliminado por",
					DeathNotificationPayload.EMPTY_UUID,
					mobName,
					2,
					typeId.toString(),
					"",
					""
			);
		}

		// Non-player, non-mob deaths reuse the readable cause text both as the chat cause and
		// inside the action text, e.g. "murio por lava".
		String cause = describeDamageSource(source);
		return new DeathCause(
				cause,
				"murio por " + cause,
				DeathNotificationPayload.EMPTY_UUID,
				"",
				0,
				"",
				getCauseItemId(source),
				""
		);
	}

	private static String getUsedItemId(class_1282 source, class_1297 attacker) {
		// A recognized projectile wins over the held item, so a bow shot reports the arrow item
		// rather than the bow.
		String projectileItem = getProjectileItemId(source);
		if (!projectileItem.isEmpty()) {
			return projectileItem;
		}

		if (attacker instanceof class_1309 livingEntity) {
			return getItemId(livingEntity.method_6047());
		}

		return "";
	}

	private static String getProjectileItemId(class_1282 source) {
		class_1297 sourceEntity = source.method_5526();
		if (sourceEntity == null) {
			return "";
		}

		// Matching is on the full registry id string; any type not listed gives an empty id, and
		// the held item is used instead.
		return switch (class_7923.field_41177.method_10221(sourceEntity.method_5864()).toString()) {
			case "minecraft:arrow", "minecraft:spectral_arrow" -> id(class_1802.field_8107);
			case "minecraft:trident" -> id(class_1802.field_8547);
			case "minecraft:firework_rocket" -> id(class_1802.field_8639);
			case "minecraft:wind_charge", "minecraft:breeze_wind_charge" -> id(class_1802.field_49098);
			case "minecraft:snowball" -> id(class_1802.field_8543);
			case "minecraft:egg" -> id(class_1802.field_8803);
			default -> "";
		};
	}

	private static String getCauseItemId(class_1282 source) {
		// Checks run in the same order as describeDamageSource so the item and the text describe
		// the same category; changes to one chain should mirror the other.
		if (source.method_49708(class_8111.field_42338)) {
			return id(class_1802.field_8187);
		}

		if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_51566)) {
			return id(class_1802.field_8884);
		}

		if (source.method_49708(class_8111.field_42342)) {
			return id(class_1802.field_8705);
		}

		if (source.method_49708(class_8111.field_42331) || source.method_49708(class_8111.field_42332)) {
			return id(class_1802.field_8626);
		}

		if (source.method_49708(class_8111.field_42347)) {
			return id(class_1802.field_8449);
		}

		if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329)) {
			return id(class_1802.field_8436);
		}

		if (source.method_49708(class_8111.field_42356) || source.method_49708(class_8111.field_42357) || source.method_49708(class_8111.field_42358)) {
			return id(class_1802.field_8782);
		}

		return id(class_1802.field_8077);
	}

	private static String getItemId(class_1799 stack) {
		// A null or empty stack gives an empty id, the same value used for no item elsewhere in
		// the payload.
		if (stack == null || stack.method_7960()) {
			return "";
		}

		return class_7923.field_41178.method_10221(stack.method_7909()).toString();
	}

	private static String id(class_1792 item) {
		return class_7923.field_41178.method_10221(item).toString();
	}

	private static String describeDamageSource(class_1282 source) {
		if (source.method_49708(class_8111.field_42338)) {
			return "lava";
		}

		if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_51566)) {
			return "fuego";
		}

		if (source.method_49708(class_8111.field_42342)) {
			return "ahogamiento";
		}

		if (source.method_49708(class_8111.field_42331) || source.method_49708(class_8111.field_42332)) {
			return "explosion";
		}

		if (source.method_49708(class_8111.field_42347)) {
			return "el vacio";
		}

		if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329)) {
			return "magia";
		}

		if (source.method_49708(class_8111.field_42356) || source.method_49708(class_8111.field_42357) || source.method_49708(class_8111.field_42358)) {
			return "bloque cayendo";
		}

		// Unmatched sources fall back to method_5525() of the source, so the text is whatever that
		// returns rather than one of the Spanish labels.
		return source.method_5525();
	}

	private record DeathCause(
			String chatCause,
			String actionText,
			UUID killerUuid,
			String killerName,
			int causeType,
			String entityTypeId,
			String primaryItemId,
			String secondaryItemId
	) {
		private String notificationText(class_3222 player) {
			// With no killer name the text ends after the action, e.g. "<victim> murio por caida";
			// otherwise the name is appended after a space.
			return player.method_5477().getString() + " " + actionText + (killerName.isEmpty() ? "" : " " + killerName);
		}
	}

	private record RecentPlayerHit(
			UUID attackerUuid,
			String attackerName,
			String itemId,
			long hitAtMillis
	) {
	}
}
