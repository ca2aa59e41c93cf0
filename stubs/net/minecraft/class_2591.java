// Stand-in for Minecraft 1.21.1 block.entity.BlockEntityType (intermediary class_2591) with its Builder
// (class_2592) and factory (class_5559): which blocks carry which block entity.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2631> SKULL = register("skull", class_2592.method_20528(class_2631::new, class_2246.field_10432).method_11034(null));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    /** Host: forces the registrations above (see class_2378). */
    static void bootstrap() {
    }

    private static <T extends class_2586> class_2591<T> register(String path, class_2591<T> type) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", path), type);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41181.method_10221(this));
    }

    /** BlockEntityType.BlockEntityFactory */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** BlockEntityType.Builder */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        /** create(factory, blocks...) */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** build(dataFixerType): the game's data-fixer type is not modelled, callers pass null. */
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>(factory, blocks);
        }
    }
}
