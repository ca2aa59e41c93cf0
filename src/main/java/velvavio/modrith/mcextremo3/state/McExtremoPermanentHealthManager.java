package velvavio.modrith.mcextremo3.state;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Turns the permanent hearts stored in McExtremoServerState into a lower maximum health, through
 * one persistent class_1322 on field_23716 under its own id.
 */
public final class McExtremoPermanentHealthManager {
    private static final class_2960 MODIFIER_ID = class_2960.method_60655("mcextremo3", "permanent_hearts_lost");

    private McExtremoPermanentHealthManager() {
    }

    public static void registerEvents() {
        // Penalties can change while a player is offline, for example through a reset command.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> applyPenalty(handler.method_32311()));
        // A respawn makes a new player without the modifier, and a death can add a lost heart.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> applyPenalty(newPlayer));
    }

    /**
     * Each lost heart removes 2 health points, so 3 lost hearts give a modifier of -6. Safe to
     * call any number of times: a modifier that already has the right value is left alone, and
     * with no hearts lost no modifier remains.
     */
    public static void applyPenalty(class_3222 player) {
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        double value = -2.0 * McExtremoServerState.getPermanentHeartsLost(player);
        class_1322 current = maxHealth.method_6199(MODIFIER_ID);
        if (current == null ? value == 0.0 : current.comp_2449() == value) {
            return;
        }

        maxHealth.method_6200(MODIFIER_ID);
        if (value < 0.0) {
            maxHealth.method_26837(new class_1322(MODIFIER_ID, value, class_1322.class_1323.field_6328));
        }
    }
}
