// Stand-in for Minecraft 1.21.1 client.gui.hud.ChatHud (intermediary class_338): keeps the chat lines and prints
// each as "[client] chat: <text>".
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.host.Out;

public class class_338 {
    private final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        messages.add(message);
        Out.line("[client] chat: " + message.getString());
    }

    /** Host side: every chat line, oldest first. */
    public List<class_2561> messages() {
        return Collections.unmodifiableList(messages);
    }
}
