// Stand-in for Minecraft 1.21.1 text.Text (intermediary class_2561): only the members this mod calls.
// getString() (from Brigadier's Message) is the content followed by every sibling's string.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** literal(String) */
    static class_5250 method_43470(String text) {
        return class_5250.ofLiteral(text);
    }

    /** translatable(String) */
    static class_5250 method_43471(String key) {
        return class_5250.ofTranslatable(key);
    }

    /** empty() */
    static class_5250 method_43473() {
        return class_5250.ofLiteral("");
    }

    @Override
    String getString();
}
