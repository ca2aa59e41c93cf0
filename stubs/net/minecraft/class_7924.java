// Stand-in for Minecraft 1.21.1 registry.RegistryKeys (intermediary class_7924): the keys of the
// registries. The two the mod names keep their intermediary names; the host's own are readable.
package net.minecraft;

/**
 * Each key is interned by class_5321.ofRegistry under minecraft:root, so the same path always
 * yields the same key object.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
    public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment");

    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_1792>> ITEM = key("item");
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = key("entity_type");
    public static final class_5321<class_2378<class_3917<?>>> SCREEN_HANDLER = key("menu");
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = key("attribute");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = key("mob_effect");
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = key("creative_mode_tab");
    public static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = key("damage_type");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = key("sound_event");

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
    }
}
