// Stand-in for Minecraft 1.21.1 registry.Registries (intermediary class_7923): the static registries this
// mod reads or writes, plus the status effect registry the host needs. Content is loaded on first lookup.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new HashMap<>();

    public static final class_7922<class_2248> field_41175 = add(new class_7922<>(class_7924.BLOCK, id("air")));
    public static final class_7922<class_1299<?>> field_41177 = add(new class_7922<>(class_7924.ENTITY_TYPE, id("pig")));
    public static final class_7922<class_1792> field_41178 = add(new class_7922<>(class_7924.ITEM, id("air")));
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2378<>(class_7924.SCREEN_HANDLER));
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2378<>(class_7924.BLOCK_ENTITY_TYPE));
    public static final class_2378<class_3414> field_41172 = add(new class_2378<>(class_7924.SOUND_EVENT));
    public static final class_2378<class_1291> STATUS_EFFECT = add(new class_2378<>(class_7924.STATUS_EFFECT));
    public static final class_2378<class_1320> ATTRIBUTE = add(new class_2378<>(class_7924.ATTRIBUTE));

    /** Host: the static registry with this key, or null. */
    public static class_2378<?> byKey(class_5321<?> key) {
        return BY_KEY.get(key);
    }

    private static <R extends class_2378<?>> R add(R registry) {
        BY_KEY.put(registry.getKey(), registry);
        return registry;
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
