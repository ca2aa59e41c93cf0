// Stand-in for Minecraft 1.21.1 client.sound.SoundManager (intermediary class_1144): play prints
// "[client] sound: <id>" and keeps what was played.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.host.Out;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
        Out.line("[client] sound: " + sound.getId());
    }

    /** Host side: every sound played, in order. */
    public List<class_1113> played() {
        return Collections.unmodifiableList(played);
    }
}
