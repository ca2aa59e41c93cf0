// Stand-in for Minecraft 1.21.1 enchantment.Enchantments (intermediary class_1893): registry keys of the
// enchantments (field_9118 = sharpness, field_9103 = power); the values live in the dynamic registry.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9118 = key("sharpness");
    public static final class_5321<class_1887> field_9103 = key("power");

    /** Host: fills the enchantment registry of the dynamic registry manager. */
    static void bootstrap(class_2378<class_1887> registry) {
        class_2378.method_10230(registry, field_9118.method_29177(), new class_1887());
        class_2378.method_10230(registry, field_9103.method_29177(), new class_1887());
    }

    private static class_5321<class_1887> key(String path) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", path));
    }
}
