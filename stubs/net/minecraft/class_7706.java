// Stand-in for Minecraft 1.21.1 item.ItemGroups (intermediary class_7706): keys of the creative tabs
// the mod adds to (field_41062 = INGREDIENTS, field_40205 = SPAWN_EGGS, field_40197 = FUNCTIONAL).
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41062 = key("ingredients");
    public static final class_5321<class_1761> field_40205 = key("spawn_eggs");
    public static final class_5321<class_1761> field_40197 = key("functional_blocks");

    private static class_5321<class_1761> key(String path) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", path));
    }
}
