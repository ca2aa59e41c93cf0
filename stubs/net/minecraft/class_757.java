// Stand-in for Minecraft 1.21.1 client.render.GameRenderer (intermediary class_757): only the member this mod
// calls.
package net.minecraft;

public final class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944("position_color");

    public static class_5944 method_34540() {
        return POSITION_COLOR_PROGRAM;
    }
}
