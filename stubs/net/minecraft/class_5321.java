// Stand-in for Minecraft 1.21.1 registry.RegistryKey (intermediary class_5321): only the members this
// mod calls. Keys are interned like the game's, so the same registry and value give the same object.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private static final Map<String, class_5321<?>> INSTANCES = new HashMap<>();

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** RegistryKey.of(registryKey, id) */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return of(registry.value, value);
    }

    /** Host: the key of a registry itself, e.g. "minecraft:item". */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registry) {
        return of(ROOT, registry);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> class_5321<T> of(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(registry + " / " + value, text -> new class_5321<>(registry, value));
    }

    /** getValue() */
    public class_2960 method_29177() {
        return value;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
