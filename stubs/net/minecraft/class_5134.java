// Stand-in for Minecraft 1.21.1 entity.attribute.EntityAttributes (intermediary class_5134): only the
// attribute this mod uses (field_23716 = GENERIC_MAX_HEALTH, default 20, range 1 to 1024).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_2378.registerReference(class_7923.ATTRIBUTE,
            class_2960.method_60655("minecraft", "generic.max_health"), new class_1320(20.0, 1.0, 1024.0));
}
