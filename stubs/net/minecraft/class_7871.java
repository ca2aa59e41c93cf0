// Stand-in for Minecraft 1.21.1 registry.RegistryEntryLookup (intermediary class_7871): only the member
// this mod calls.
package net.minecraft;

public interface class_7871<T> {
    /** getOrThrow(RegistryKey): the entry for the key, or an exception when it is missing. */
    class_6880.class_6883<T> method_46747(class_5321<T> key);
}
