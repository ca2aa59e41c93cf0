/*
 * Enforces the blocked-content config on the server side. At the end of every tick it strips
 * blocked stacks from each player's inventory and open screen handler. It removes blocked item and
 * entity spawns as they load, and vetoes item use, block use, block attack and block breaking
 * while the relevant stack is blocked. registerEvents should run once, since each call adds
 * another set of listeners. McExtremoItemsConfig gives every verdict, and the public helpers let
 * other code reuse the same checks and removal.
 */
package velvavio.modrith.mcextremo3.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;

public final class McExtremoBlockedItemsManager {
	private McExtremoBlockedItemsManager() {
	}

	public static void registerEvents() {
		// Running at tick end bounds how long a blocked stack can survive in any player's hands or
		// open container, however it was obtained, to at most one tick.
		ServerTickEvents.END_SERVER_TICK.register(McExtremoBlockedItemsManager::sanitizePlayers);

		// Entity load covers both fresh spawns and entities read back with a chunk, so blocked
		// drops or mobs vanish either way.
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> removeBlockedEntity(entity));

		UseItemCallback.EVENT.register((player, world, hand) -> {
			class_1799 stack = player.method_5998(hand);
			// On a blocked stack the player is told why, and the callback returns its blocking
			// result instead of the pass-through one below.
			if (shouldBlock(world, player, stack)) {
				notifyBlocked(player);
				return class_1271.method_22431(stack);
			}

			return class_1271.method_22430(stack);
		});

		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			if (shouldBlock(world, player, player.method_5998(hand))) {
				notifyBlocked(player);
				return class_1269.field_5814;
			}

			return class_1269.field_5811;
		});

		AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
			if (shouldBlock(world, player, player.method_5998(hand))) {
				notifyBlocked(player);
				return class_1269.field_5814;
			}

			return class_1269.field_5811;
		});

		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			// The break event passes no hand, so only the stack for class_1268.field_5808 is
			// checked; returning false cancels the break.
			if (shouldBlock(world, player, player.method_5998(class_1268.field_5808))) {
				notifyBlocked(player);
				return false;
			}

			return true;
		});
	}

	public static boolean isBlocked(class_1799 stack) {
		return McExtremoItemsConfig.isBlocked(stack);
	}

	public static boolean isBlockedItemEntity(class_1297 entity) {
		// Any entity that is not a class_1542 is never treated as a blocked item, whatever it
		// carries.
		return entity instanceof class_1542 itemEntity && isBlocked(itemEntity.method_6983());
	}

	public static boolean isBlockedEntity(class_1297 entity) {
		return McExtremoItemsConfig.isBlockedEntity(entity);
	}

	public static boolean isBlockedSpawnEntity(class_1297 entity) {
		return isBlockedItemEntity(entity) || isBlockedEntity(entity);
	}

	/**
	 * Unlike the tick sweep, this resyncs the open handler even when nothing was removed, so the
	 * client is corrected after a rejected action.
	 */
	public static void rejectBlockedAction(class_3222 player) {
		notifyBlocked(player);
		sanitizePlayer(player);
		if (player.field_7512 != null) {
			player.field_7512.method_34252();
		}
	}

	public static void removeBlockedItemEntity(class_1297 entity) {
		if (isBlockedItemEntity(entity)) {
			entity.method_31472();
		}
	}

	public static void removeBlockedEntity(class_1297 entity) {
		if (isBlockedSpawnEntity(entity)) {
			entity.method_31472();
		}
	}

	private static boolean shouldBlock(class_1937 world, class_1657 player, class_1799 stack) {
		// A blocked stack is only acted on where method_8608() is false for the world.
		return !world.method_8608() && isBlocked(stack);
	}

	private static void sanitizePlayers(MinecraftServer server) {
		for (class_3222 player : server.method_3760().method_14571()) {
			// method_34252 runs only when something was actually removed, avoiding a resync for
			// every player on every tick.
			if (sanitizePlayer(player) && player.field_7512 != null) {
				player.field_7512.method_34252();
			}
		}
	}

	private static boolean sanitizePlayer(class_3222 player) {
		boolean changed = sanitizeInventory(player.method_31548());
		if (player.field_7512 != null) {
			// Using |= keeps a change found in the inventory even if the handler had none; both
			// sweeps always run.
			changed |= sanitizeScreenHandler(player.field_7512);
		}
		return changed;
	}

	private static boolean sanitizeInventory(class_1661 inventory) {
		boolean changed = false;
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			if (isBlocked(inventory.method_5438(slot))) {
				// The slot is overwritten with class_1799.field_8037 rather than shrunk, so the
				// whole stack goes regardless of count.
				inventory.method_5447(slot, class_1799.field_8037);
				changed = true;
			}
		}
		return changed;
	}

	private static boolean sanitizeScreenHandler(class_1703 screenHandler) {
		boolean changed = false;

		// The stack from method_34255 lives outside the slot list, so it is checked separately or
		// a blocked stack held there would survive.
		if (isBlocked(screenHandler.method_34255())) {
			screenHandler.method_34254(class_1799.field_8037);
			changed = true;
		}

		for (class_1735 slot : screenHandler.field_7761) {
			if (isBlocked(slot.method_7677())) {
				slot.method_53512(class_1799.field_8037);
				changed = true;
			}
		}

		return changed;
	}

	private static void notifyBlocked(class_1657 player) {
		player.method_7353(class_2561.method_43470("Este contenido esta bloqueado en McExtremo3."), true);
	}
}
