// Stand-in for Minecraft 1.21.1 client.render.VertexConsumerProvider (intermediary class_4597): getBuffer, plus
// a host-side note for things drawn without vertices here (world text, GeckoLib models), and the recording
// provider the host renders into.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Host side: records a draw that has no vertices in the stand-in; the base provider ignores it. */
    default void note(String what) {
    }

    /** Host side: keeps every vertex per layer and every note, in order. */
    final class Recorder implements class_4597 {
        private final Map<class_1921, List<class_4588.Vertex>> vertices = new LinkedHashMap<>();
        private final List<String> notes = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            List<class_4588.Vertex> list = vertices.computeIfAbsent(layer, key -> new ArrayList<>());
            return new class_4588() {
                @Override
                public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                    list.add(class_4588.transformed(matrix, x, y, z));
                    return this;
                }

                @Override
                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    int last = list.size() - 1;
                    list.set(last, class_4588.colored(list.get(last), red, green, blue, alpha));
                    return this;
                }
            };
        }

        @Override
        public void note(String what) {
            notes.add(what);
        }

        public Map<class_1921, List<class_4588.Vertex>> vertices() {
            return Collections.unmodifiableMap(vertices);
        }

        public List<String> notes() {
            return Collections.unmodifiableList(notes);
        }
    }
}
