// Stand-in for Minecraft 1.21.1 client.render.RenderLayer (intermediary class_1921): only the members this mod
// calls. A layer is its name and, for entity layers, its texture (equal when both match, as the game's cached
// layers are the same object).
package net.minecraft;

import java.util.Objects;

public final class class_1921 {
    private static final class_1921 GUI = new class_1921("gui", null);

    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_51784() {
        return GUI;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_1921 layer && layer.name.equals(name) && Objects.equals(layer.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
