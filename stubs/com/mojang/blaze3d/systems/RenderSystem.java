// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.systems.RenderSystem: only the calls this mod makes. There is
// no GPU: each call changes the kept state, so the host can print it and check it was undone.
package com.mojang.blaze3d.systems;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    private static boolean blend;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static float lineWidth = 1.0F;
    private static class_5944 shader;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    /** Host side: the state now, e.g. "blend=false depthTest=true depthMask=true cull=true lineWidth=1.0". */
    public static String state() {
        return String.format(Locale.ROOT, "blend=%s depthTest=%s depthMask=%s cull=%s lineWidth=%.1f",
                blend, depthTest, depthMask, cull, lineWidth);
    }
}
