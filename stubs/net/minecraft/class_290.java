// Stand-in for Minecraft 1.21.1 client.render.VertexFormats (intermediary class_290): only the format this mod
// uses.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
}
