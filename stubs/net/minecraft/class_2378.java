// Stand-in for Minecraft 1.21.1 registry.Registry (intermediary class_2378): only the members this mod
// calls. A class here (an interface in the game): ids and values both ways, in registration order.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements class_7225.class_7226<T>, Iterable<T> {
    private static boolean bootstrapped;

    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** Registry.register(registry, id, entry): returns the entry. A second use of an id throws, as in the game. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    /** Host: like register, but hands back the registry entry (Registry.registerReference in the game). */
    public static <T> class_6880.class_6883<T> registerReference(class_2378<T> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    /**
     * Loads the vanilla content classes the first time anything is looked up, so a lookup by id finds
     * them even when the mod touched no Items/Blocks field yet. Registering alone never triggers it.
     */
    private static void bootstrap() {
        if (!bootstrapped) {
            bootstrapped = true;
            class_2246.bootstrap();
            class_1802.bootstrap();
            class_1299.bootstrap();
            class_2591.bootstrap();
        }
    }

    private class_6880.class_6883<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    /** getId(value): null when the value is not registered. */
    public class_2960 method_10221(T value) {
        bootstrap();
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.getKey().method_29177();
    }

    /** get(id): null when nothing has that id. */
    public T method_10223(class_2960 id) {
        bootstrap();
        class_6880.class_6883<T> entry = id == null ? null : byId.get(id);
        return entry == null ? null : entry.value();
    }

    /** getIds() */
    public Set<class_2960> method_10235() {
        bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** containsId(id) */
    public boolean method_10250(class_2960 id) {
        bootstrap();
        return byId.containsKey(id);
    }

    @Override
    public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
        bootstrap();
        class_6880.class_6883<T> entry = byId.get(entryKey.method_29177());
        if (entry == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        }
        return entry;
    }

    @Override
    public Iterator<T> iterator() {
        bootstrap();
        return byId.values().stream().map(class_6880.class_6883::value).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
