// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.systems.RenderSystem: only the calls this mod makes. There is
// no GPU: each call changes the kept state and is logged, so the host can print it and check it was undone.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    private static final List<String> CALLS = new ArrayList<>();
    private static boolean blend;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static float lineWidth = 1.0F;
    private static class_5944 shader;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void enableDepthTest() {
        depthTest = true;
        CALLS.add("enableDepthTest");
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
        CALLS.add("depthMask " + mask);
    }

    public static void enableCull() {
        cull = true;
        CALLS.add("enableCull");
    }

    public static void disableCull() {
        cull = false;
        CALLS.add("disableCull");
    }

    public static void lineWidth(float width) {
        lineWidth = width;
        CALLS.add(String.format(Locale.ROOT, "lineWidth %.1f", width));
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
        CALLS.add("setShader " + shader);
    }

    public static class_5944 getShader() {
        return shader;
    }

    /** Host side: the calls since the last clear, e.g. "depthMask false", "lineWidth 3.0". */
    public static List<String> calls() {
        return Collections.unmodifiableList(CALLS);
    }

    public static void clearCalls() {
        CALLS.clear();
    }

    /** Host side: the state now, e.g. "blend=false depthTest=true depthMask=true cull=true lineWidth=1.0". */
    public static String state() {
        return String.format(Locale.ROOT, "blend=%s depthTest=%s depthMask=%s cull=%s lineWidth=%.1f",
                blend, depthTest, depthMask, cull, lineWidth);
    }
}
