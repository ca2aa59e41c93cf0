// Stand-in for Minecraft 1.21.1 client.gui.hud.InGameHud (intermediary class_329): the chat HUD, plus the action
// bar line the client player's overlay messages go to ("[client] actionbar: <text>").
package net.minecraft;

import standin.host.Out;

public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }

    /** Host side (InGameHud.setOverlayMessage). */
    public void setOverlayMessage(class_2561 message) {
        Out.line("[client] actionbar: " + message.getString());
    }
}
