// Stand-in for Minecraft 1.21.1 entity.data.DataTracker (intermediary class_2945): the values an entity
// declared in initDataTracker, read and written by key. Reading an undeclared key throws, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;

    private final class_1297 entity;
    private final Map<class_2940<?>, Object> entries;

    private class_2945(class_1297 entity, Map<class_2940<?>, Object> entries) {
        this.entity = entity;
        this.entries = entries;
    }

    /** registerData(Class, TrackedDataHandler) */
    public static <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> dataHandler) {
        return new class_2940<>(nextId++, dataHandler);
    }

    /** get(TrackedData) */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        check(data);
        return (T) entries.get(data);
    }

    /** set(TrackedData, value) */
    public <T> void method_12778(class_2940<T> data, T value) {
        check(data);
        entries.put(data, value);
    }

    private void check(class_2940<?> data) {
        if (!entries.containsKey(data)) {
            throw new IllegalArgumentException("Data " + data + " not registered for " + entity.getClass().getSimpleName());
        }
    }

    /** DataTracker.Builder: collects the entries an entity declares, with their first values. */
    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> entries = new LinkedHashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        /** add(TrackedData, value) */
        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (entries.containsKey(data)) {
                throw new IllegalArgumentException("Duplicate id value for " + data);
            }
            entries.put(data, value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(entity, new LinkedHashMap<>(entries));
        }
    }
}
