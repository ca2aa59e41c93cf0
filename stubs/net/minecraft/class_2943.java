// Stand-in for Minecraft 1.21.1 entity.data.TrackedDataHandlerRegistry (intermediary class_2943): only
// the handler this mod uses (field_13320 = FLOAT).
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>() {
    };
}
