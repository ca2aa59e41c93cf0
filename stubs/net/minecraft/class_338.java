// Stand-in for Minecraft 1.21.1 client.gui.hud.ChatHud (intermediary class_338): prints each chat line as
// "[client] chat: <text>".
package net.minecraft;

import standin.host.Out;

public class class_338 {
    public void method_1812(class_2561 message) {
        Out.line("[client] chat: " + message.getString());
    }
}
