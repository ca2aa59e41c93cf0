// Stand-in for Minecraft 1.21.1 client.render.BufferBuilder (intermediary class_287): only the members this
// mod calls. Keeps the vertices it is given; end() hands them over as a BuiltBuffer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<class_4588.Vertex> vertices = new ArrayList<>();
    private boolean building = true;

    public class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        ensureBuilding();
        vertices.add(class_4588.transformed(matrix, x, y, z));
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        ensureBuilding();
        if (vertices.isEmpty()) {
            throw new IllegalStateException("Not building!");
        }
        int last = vertices.size() - 1;
        vertices.set(last, class_4588.colored(vertices.get(last), red, green, blue, alpha));
        return this;
    }

    /** As in the game: an empty builder throws. */
    public class_9801 method_60800() {
        ensureBuilding();
        building = false;
        if (vertices.isEmpty()) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new class_9801(drawMode, format, List.copyOf(vertices));
    }

    private void ensureBuilding() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
    }
}
