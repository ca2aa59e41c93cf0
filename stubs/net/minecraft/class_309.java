// Stand-in for Minecraft 1.21.1 client.Keyboard (intermediary class_309): the clipboard, kept in memory.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }
}
