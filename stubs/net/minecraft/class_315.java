// Stand-in for Minecraft 1.21.1 client.option.GameOptions (intermediary class_315): only the options this mod reads.
package net.minecraft;

public class class_315 {
    /** F1: the HUD is hidden. */
    public boolean field_1842;
    /** Tab by default (GLFW_KEY_TAB = 258). */
    public final class_304 field_1907 = new class_304("key.playerlist", class_3675.class_307.field_1668, 258, "key.categories.multiplayer");
}
