// Stand-in for Minecraft 1.21.1 registry.DefaultedRegistry (intermediary class_7922): a registry whose
// lookups fall back to a default entry (air for items and blocks, pig for entity types), as in the game.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id == null ? defaultId : id;
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value == null ? super.method_10223(defaultId) : value;
    }
}
