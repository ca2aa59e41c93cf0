// Stand-in for Minecraft 1.21.1 client.render.VertexConsumer (intermediary class_4588): only the members this
// mod calls. Every stand-in consumer keeps its vertices (position after the matrix, ARGB colour).
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** One recorded vertex: position already transformed by the matrix it was given, colour as ARGB. */
    record Vertex(float x, float y, float z, int color) {
        @Override
        public String toString() {
            return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f) #%08X", x, y, z, color);
        }
    }

    /** Starts a vertex at the position transformed by the matrix (white until a colour is given). */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** Host side: the vertex for vertex(matrix, x, y, z), as every stand-in consumer records it. */
    static Vertex transformed(Matrix4f matrix, float x, float y, float z) {
        org.joml.Vector3f position = matrix.transformPosition(x, y, z, new org.joml.Vector3f());
        return new Vertex(position.x, position.y, position.z, 0xFFFFFFFF);
    }

    /** Host side: the vertex with its colour replaced. */
    static Vertex colored(Vertex vertex, int red, int green, int blue, int alpha) {
        int argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        return new Vertex(vertex.x(), vertex.y(), vertex.z(), argb);
    }
}
