// Stand-in for Minecraft 1.21.1 registry.Registries (intermediary class_7923): the static registries this
// mod reads or writes, plus the status effect and attribute registries that key the host's effects and
// max health. Content is loaded on first lookup.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.BLOCK, id("air"));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.ENTITY_TYPE, id("pig"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM, id("air"));
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.SCREEN_HANDLER);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_7924.BLOCK_ENTITY_TYPE);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378<>(class_7924.STATUS_EFFECT);
    public static final class_2378<class_1320> ATTRIBUTE = new class_2378<>(class_7924.ATTRIBUTE);

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
