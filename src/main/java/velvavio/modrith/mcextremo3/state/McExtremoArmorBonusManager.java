package velvavio.modrith.mcextremo3.state;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.network.ArmorBonusPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;

/**
 * Corazones extra por armadura: a player wearing a full iron, diamond or netherite set gets
 * armor-bonus.extra-hearts more vanilla hearts while the system is on.
 *
 * <p>The bonus is a temporary class_1322 on field_23716 under its own id, apart from the permanent
 * heart penalty. McExtremoServerState keeps the hearts currently granted, and clients receive
 * them in ArmorBonusPayload.</p>
 */
public final class McExtremoArmorBonusManager {
    private static final class_2960 MODIFIER_ID = class_2960.method_60655("mcextremo3", "armor_bonus");
    /**
     * Equipment is checked every 20 ticks, so putting a set on or taking a piece off takes effect
     * within a second.
     */
    private static final int UPDATE_INTERVAL_TICKS = 20;
    /**
     * Helmet, chestplate, leggings and boots of each set. All four pieces must come from the same
     * set.
     */
    private static final class_1792[][] FULL_SETS = {
            {class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660},
            {class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285},
            {class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030}
    };
    private static int updateTicks = 0;

    private McExtremoArmorBonusManager() {
    }

    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            updateTicks++;
            if (updateTicks >= UPDATE_INTERVAL_TICKS) {
                updateTicks = 0;
                updateAll(server);
            }
        });
        // A joining player receives the bonus of everyone online, and everyone online receives
        // the newcomer's.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 joined = handler.method_32311();
            applyBonus(joined);
            for (class_3222 player : server.method_3760().method_14571()) {
                McExtremoNetworkSender.send(joined, payload(player));
                if (player != joined) {
                    McExtremoNetworkSender.send(player, payload(joined));
                }
            }
        });
    }

    /**
     * Returns whether the stored flag changed. Bonuses are applied or removed for everyone online
     * and resynced to all, even when the flag already had that value.
     */
    public static boolean setEnabled(MinecraftServer server, boolean enabled) {
        boolean changed = McExtremoServerState.setArmorBonusSystemEnabled(enabled);
        for (class_3222 player : server.method_3760().method_14571()) {
            applyBonus(player);
        }
        syncAll(server);
        return changed;
    }

    /**
     * Applies the current bonus to everyone online. Only players whose bonus changed are sent to
     * the clients.
     */
    public static void updateAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (applyBonus(player)) {
                for (class_3222 receiver : server.method_3760().method_14571()) {
                    McExtremoNetworkSender.send(receiver, payload(player));
                }
            }
        }
    }

    public static void syncAll(MinecraftServer server) {
        for (class_3222 receiver : server.method_3760().method_14571()) {
            for (class_3222 player : server.method_3760().method_14571()) {
                McExtremoNetworkSender.send(receiver, payload(player));
            }
        }
    }

    /**
     * Returns true when the stored bonus changed. The modifier is only replaced when its value is
     * wrong, because removing it first would cut the player's health down to the lower maximum.
     */
    private static boolean applyBonus(class_3222 player) {
        int hearts = McExtremoServerState.isArmorBonusSystemEnabled() && wearsFullSet(player)
                ? McExtremoConfig.getArmorBonusExtraHearts()
                : 0;
        // Each heart is 2 health points, so the default of 6 hearts adds 12.
        double value = hearts * 2.0;
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        class_1322 current = maxHealth.method_6199(MODIFIER_ID);
        if (current == null ? value > 0.0 : current.comp_2449() != value) {
            maxHealth.method_6200(MODIFIER_ID);
            if (value > 0.0) {
                maxHealth.method_26835(new class_1322(MODIFIER_ID, value, class_1322.class_1323.field_6328));
            }
        }

        // The stored value is only written on a change, because each write saves state.yml.
        if (McExtremoServerState.getArmorBonusLives(player) == hearts) {
            return false;
        }
        McExtremoServerState.setArmorBonusLives(player, hearts);
        return true;
    }

    private static boolean wearsFullSet(class_3222 player) {
        for (class_1792[] set : FULL_SETS) {
            if (player.method_6118(class_1304.field_6169).method_31574(set[0])
                    && player.method_6118(class_1304.field_6174).method_31574(set[1])
                    && player.method_6118(class_1304.field_6172).method_31574(set[2])
                    && player.method_6118(class_1304.field_6166).method_31574(set[3])) {
                return true;
            }
        }
        return false;
    }

    private static ArmorBonusPayload payload(class_3222 player) {
        return new ArmorBonusPayload(
                player.method_5667(),
                McExtremoServerState.getArmorBonusLives(player),
                McExtremoConfig.getArmorBonusExtraLives()
        );
    }
}
