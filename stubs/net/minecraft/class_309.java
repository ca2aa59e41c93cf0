// Stand-in for Minecraft 1.21.1 client.Keyboard (intermediary class_309): the clipboard, printed when set.
package net.minecraft;

import standin.host.Out;

public class class_309 {
    /** setClipboard(text): "[client] clipboard: text". */
    public void method_1455(String text) {
        Out.line("[client] clipboard: " + text);
    }
}
