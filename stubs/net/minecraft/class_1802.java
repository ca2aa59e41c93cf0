// Stand-in for Minecraft 1.21.1 item.Items (intermediary class_1802): the vanilla items the host knows.
// Fields the mod names keep their intermediary names (meaning in the comment); the rest are readable.
package net.minecraft;

/**
 * Registers a small fixed set of vanilla items, unlike the game's Items, which holds every item;
 * block items take the block's registry id, and the rest take a plain minecraft path.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = block(class_2246.AIR, 64); // air
    public static final class_1792 STONE = block(class_2246.STONE, 64);
    public static final class_1792 DIRT = block(class_2246.DIRT, 64);
    public static final class_1792 COBWEB = block(class_2246.COBWEB, 64);
    public static final class_1792 GLOWSTONE = block(class_2246.GLOWSTONE, 64);
    public static final class_1792 RESPAWN_ANCHOR = block(class_2246.RESPAWN_ANCHOR, 64);
    public static final class_1792 field_8626 = block(class_2246.TNT, 64); // tnt
    public static final class_1792 field_8782 = block(class_2246.ANVIL, 64); // anvil
    public static final class_1792 field_8849 = block(class_2246.SPAWNER, 64); // spawner
    public static final class_1792 field_8077 = block(class_2246.BARRIER, 64); // barrier
    public static final class_1792 OAK_FENCE = block(class_2246.field_10620, 64);
    public static final class_1792 PLAYER_HEAD = block(class_2246.field_10432, 64);

    public static final class_1792 DIAMOND = item("diamond", 64, 0.0F);
    public static final class_1792 field_8153 = item("feather", 64, 0.0F);
    public static final class_1792 field_8107 = item("arrow", 64, 0.0F);
    public static final class_1792 field_8543 = item("snowball", 16, 0.0F);
    public static final class_1792 field_8803 = item("egg", 16, 0.0F);
    public static final class_1792 field_8449 = item("ender_eye", 64, 0.0F); // eye of ender
    public static final class_1792 field_8639 = item("firework_rocket", 64, 0.0F);
    public static final class_1792 field_49098 = item("wind_charge", 64, 0.0F);
    public static final class_1792 field_8288 = item("totem_of_undying", 1, 0.0F);
    public static final class_1792 field_8187 = item("lava_bucket", 1, 0.0F);
    public static final class_1792 field_8705 = item("water_bucket", 1, 0.0F);
    public static final class_1792 field_8884 = item("flint_and_steel", 1, 0.0F);
    public static final class_1792 field_8436 = item("splash_potion", 1, 0.0F);
    /**
     * These attack bonuses are stored in this stub's item settings, while the game gives the
     * trident, iron sword and mace the same values as attribute modifiers.
     */
    public static final class_1792 field_8547 = item("trident", 1, 8.0F);
    public static final class_1792 field_8102 = item("bow", 1, 0.0F);
    public static final class_1792 field_8255 = item("shield", 1, 0.0F);
    public static final class_1792 field_8371 = item("iron_sword", 1, 5.0F);
    public static final class_1792 MACE = item("mace", 1, 5.0F);
    public static final class_1792 END_CRYSTAL = item("end_crystal", 64, 0.0F);
    public static final class_1792 TNT_MINECART = item("tnt_minecart", 1, 0.0F);
    public static final class_1792 HOPPER_MINECART = item("hopper_minecart", 1, 0.0F);

    public static final class_1792 field_8267 = item("leather_helmet", 1, 0.0F);
    public static final class_1792 field_8577 = item("leather_chestplate", 1, 0.0F);
    public static final class_1792 field_8570 = item("leather_leggings", 1, 0.0F);
    public static final class_1792 field_8370 = item("leather_boots", 1, 0.0F);
    public static final class_1792 field_8283 = item("chainmail_helmet", 1, 0.0F);
    public static final class_1792 field_8873 = item("chainmail_chestplate", 1, 0.0F);
    public static final class_1792 field_8218 = item("chainmail_leggings", 1, 0.0F);
    public static final class_1792 field_8313 = item("chainmail_boots", 1, 0.0F);
    public static final class_1792 field_8743 = item("iron_helmet", 1, 0.0F);
    public static final class_1792 field_8523 = item("iron_chestplate", 1, 0.0F);
    public static final class_1792 field_8396 = item("iron_leggings", 1, 0.0F);
    public static final class_1792 field_8660 = item("iron_boots", 1, 0.0F);
    public static final class_1792 field_8862 = item("golden_helmet", 1, 0.0F);
    public static final class_1792 field_8678 = item("golden_chestplate", 1, 0.0F);
    public static final class_1792 field_8416 = item("golden_leggings", 1, 0.0F);
    public static final class_1792 field_8753 = item("golden_boots", 1, 0.0F);
    public static final class_1792 field_8805 = item("diamond_helmet", 1, 0.0F);
    public static final class_1792 field_8058 = item("diamond_chestplate", 1, 0.0F);
    public static final class_1792 field_8348 = item("diamond_leggings", 1, 0.0F);
    public static final class_1792 field_8285 = item("diamond_boots", 1, 0.0F);
    public static final class_1792 field_22027 = item("netherite_helmet", 1, 0.0F);
    public static final class_1792 field_22028 = item("netherite_chestplate", 1, 0.0F);
    public static final class_1792 field_22029 = item("netherite_leggings", 1, 0.0F);
    public static final class_1792 field_22030 = item("netherite_boots", 1, 0.0F);

    public static final class_1792 ZOMBIE_SPAWN_EGG = spawnEgg("zombie_spawn_egg", class_1299.ZOMBIE);
    public static final class_1792 SKELETON_SPAWN_EGG = spawnEgg("skeleton_spawn_egg", class_1299.SKELETON);
    public static final class_1792 CREEPER_SPAWN_EGG = spawnEgg("creeper_spawn_egg", class_1299.CREEPER);
    public static final class_1792 VILLAGER_SPAWN_EGG = spawnEgg("villager_spawn_egg", class_1299.VILLAGER);

    /** Host: forces the registrations above (see class_2378). */
    static void bootstrap() {
    }

    private static class_1792 block(class_2248 block, int maxCount) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793().maxCount(maxCount)));
    }

    private static class_1792 item(String path, int maxCount, float attackDamage) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path),
                new class_1792(new class_1792.class_1793().maxCount(maxCount).attackDamage(attackDamage)));
    }

    /**
     * The game's spawn egg constructor also takes two egg colours, which this stub leaves out.
     */
    private static class_1792 spawnEgg(String path, class_1299<? extends class_1308> type) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path),
                new class_1826(type, new class_1792.class_1793()));
    }
}
