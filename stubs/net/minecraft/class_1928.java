// Stand-in for Minecraft 1.21.1 world.GameRules (intermediary class_1928): only the members this mod
// calls. Each server has its own rule values; a rule starts at its default the first time it is read.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    /** KEEP_INVENTORY ("keepInventory"), false by default as in the game. */
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", () -> new class_4310(false));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    /** GameRules.get: this server's rule for the key. */
    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    /** Stand-in for GameRules$Key (class_4313): a rule's name and how to make its default value. */
    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final Supplier<T> factory;

        class_4313(String name, Supplier<T> factory) {
            this.name = name;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Stand-in for GameRules$Rule (class_4315). */
    public abstract static class class_4315<T extends class_4315<T>> {
    }

    /** Stand-in for GameRules$BooleanRule (class_4310). */
    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        /** BooleanRule.get. */
        public boolean method_20753() {
            return value;
        }

        /** BooleanRule.set: keepInventory has no change callback in the game, so the server is not used further. */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }
}
