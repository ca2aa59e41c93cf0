// Stand-in for Minecraft 1.21.1 client.util.InputUtil (intermediary class_3675): only the key type this mod uses.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        /** KEYSYM: keys named by their GLFW key code. */
        field_1668
    }
}
