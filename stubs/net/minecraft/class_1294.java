// Stand-in for Minecraft 1.21.1 entity.effect.StatusEffects (intermediary class_1294): field_5899 is
// poison (acid rain); the totem's three effects are the host's own.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5899 = register("poison");
    public static final class_6880<class_1291> REGENERATION = register("regeneration");
    public static final class_6880<class_1291> ABSORPTION = register("absorption");
    public static final class_6880<class_1291> FIRE_RESISTANCE = register("fire_resistance");

    private static class_6880<class_1291> register(String path) {
        return class_2378.registerReference(class_7923.STATUS_EFFECT, class_2960.method_60655("minecraft", path), new class_1291());
    }
}
