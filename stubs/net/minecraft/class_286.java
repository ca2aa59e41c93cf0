// Stand-in for Minecraft 1.21.1 client.render.BufferRenderer (intermediary class_286): only the member this mod
// calls. Each draw is kept, with the shader RenderSystem had set, so the host can print it.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_286 {
    /** One draw: the buffer and the name of the shader it was drawn with (null if none was set). */
    public record Draw(class_9801 buffer, String shader) {
        @Override
        public String toString() {
            return buffer.drawMode() + " " + buffer.format() + " with shader " + shader + ": "
                    + buffer.vertices().size() + " vertices";
        }
    }

    private static final List<Draw> DRAWS = new ArrayList<>();

    public static void method_43433(class_9801 buffer) {
        class_5944 shader = RenderSystem.getShader();
        DRAWS.add(new Draw(buffer, shader == null ? null : shader.getName()));
    }

    /** Host side: the draws since the last clear. */
    public static List<Draw> draws() {
        return Collections.unmodifiableList(DRAWS);
    }

    public static void clearDraws() {
        DRAWS.clear();
    }
}
