// Stand-in for Minecraft 1.21.1 registry.RegistryWrapper (intermediary class_7225) with its nested
// WrapperLookup (class_7874) and Impl (class_7226): only what this mod's enchantment lookup walks through.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
        /** getWrapperOrThrow(RegistryKey): the registry with that key, or an exception when absent. */
        <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef);
    }

    interface class_7226<T> extends class_7225<T>, class_7871<T> {
    }
}
