// Stand-in for Minecraft 1.21.1 client.render.BuiltBuffer (intermediary class_9801): the finished vertices of a
// BufferBuilder, with its draw mode and format (host-side getters only; the mod passes it on unread).
package net.minecraft;

import java.util.List;

public final class class_9801 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<class_4588.Vertex> vertices;

    class_9801(class_293.class_5596 drawMode, class_293 format, List<class_4588.Vertex> vertices) {
        this.drawMode = drawMode;
        this.format = format;
        this.vertices = vertices;
    }

    public class_293.class_5596 drawMode() {
        return drawMode;
    }

    public class_293 format() {
        return format;
    }

    public List<class_4588.Vertex> vertices() {
        return vertices;
    }
}
