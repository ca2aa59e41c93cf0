// Stand-in for Minecraft 1.21.1 client.sound.SoundManager (intermediary class_1144): play prints
// "[client] sound: <id>".
package net.minecraft;

import standin.host.Out;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        Out.line("[client] sound: " + sound.getId());
    }
}
