// Stand-in for Minecraft 1.21.1 registry.DynamicRegistryManager (intermediary class_5455): what
// World.getRegistryManager() returns. Holds the data-driven enchantment registry, the only one the mod
// looks up through it.
package net.minecraft;

public final class class_5455 implements class_7225.class_7874 {
    private static class_5455 builtin;

    private final class_2378<class_1887> enchantments = new class_2378<>(class_7924.field_41265);

    private class_5455() {
    }

    /** Host: the one manager of this host (statics are per host class loader). */
    public static class_5455 builtin() {
        if (builtin == null) {
            builtin = new class_5455();
            class_1893.bootstrap(builtin.enchantments);
        }
        return builtin;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
        if ((Object) registryRef != class_7924.field_41265) {
            throw new IllegalStateException("Missing registry: " + registryRef);
        }
        return (class_7225.class_7226<T>) (Object) enchantments;
    }
}
