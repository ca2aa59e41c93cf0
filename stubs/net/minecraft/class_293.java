// Stand-in for Minecraft 1.21.1 client.render.VertexFormat (intermediary class_293): a named format, plus the
// draw modes this mod uses.
package net.minecraft;

public final class class_293 {
    private final String name;

    class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_5596 {
        field_29344("DEBUG_LINES"),
        field_27382("QUADS");

        private final String readableName;

        class_5596(String readableName) {
            this.readableName = readableName;
        }

        @Override
        public String toString() {
            return readableName;
        }
    }
}
