// Stand-in for Minecraft 1.21.1 registry.entry.RegistryEntry (intermediary class_6880): a registered
// value together with its key. Only the Reference kind exists here.
package net.minecraft;

public interface class_6880<T> {
    T value();

    class_5321<T> getKey();

    /** RegistryEntry.Reference: the entry a registry hands out for each value it holds. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public class_5321<T> getKey() {
            return key;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
