// Stand-in for Minecraft 1.21.1 client.option.KeyBinding (intermediary class_304): only the members this mod calls,
// plus the host's key presses. As in the game, a press sets the held state and queues one wasPressed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    /** True once per queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /**
     * The bound key's label: a letter or digit key shows as that character in upper case (what GLFW names it),
     * other keys by their translation key.
     */
    public class_2561 method_16007() {
        if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) {
            return class_2561.method_43470(String.valueOf((char) code));
        }
        return class_2561.method_43471(code == 258 ? "key.keyboard.tab" : "key.keyboard.unknown");
    }

    /** Host side (KeyBinding.getTranslationKey). */
    public String getTranslationKey() {
        return translationKey;
    }

    /** Host side (KeyBinding.onKeyPressed): one press of the key code queues a press on every binding to it. */
    public static void onKeyPressed(int keyCode) {
        for (class_304 binding : ALL) {
            if (binding.type == class_3675.class_307.field_1668 && binding.code == keyCode) {
                binding.timesPressed++;
            }
        }
    }

    /** Host side (KeyBinding.setKeyPressed): holds or releases every binding to the key code. */
    public static void setKeyPressed(int keyCode, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.type == class_3675.class_307.field_1668 && binding.code == keyCode) {
                binding.pressed = pressed;
            }
        }
    }

    /** Host side (KeyBinding.unpressAll): what the game does when a screen opens. */
    public static void unpressAll() {
        for (class_304 binding : ALL) {
            binding.pressed = false;
        }
    }
}
