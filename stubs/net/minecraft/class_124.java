// Stand-in for Minecraft 1.21.1 util.Formatting (intermediary class_124): the 16 chat colors and the
// format codes. Constants the mod names keep their intermediary names (field_1054 yellow, field_1061 red,
// field_1067 bold, field_1078 blue, field_1079 dark red, field_1080 gray); the rest are readable.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum class_124 {
    BLACK("BLACK", 0x000000),
    DARK_BLUE("DARK_BLUE", 0x0000AA),
    DARK_GREEN("DARK_GREEN", 0x00AA00),
    DARK_AQUA("DARK_AQUA", 0x00AAAA),
    field_1079("DARK_RED", 0xAA0000),
    DARK_PURPLE("DARK_PURPLE", 0xAA00AA),
    GOLD("GOLD", 0xFFAA00),
    field_1080("GRAY", 0xAAAAAA),
    DARK_GRAY("DARK_GRAY", 0x555555),
    field_1078("BLUE", 0x5555FF),
    GREEN("GREEN", 0x55FF55),
    AQUA("AQUA", 0x55FFFF),
    field_1061("RED", 0xFF5555),
    LIGHT_PURPLE("LIGHT_PURPLE", 0xFF55FF),
    field_1054("YELLOW", 0xFFFF55),
    WHITE("WHITE", 0xFFFFFF),
    OBFUSCATED("OBFUSCATED", null),
    field_1067("BOLD", null),
    STRIKETHROUGH("STRIKETHROUGH", null),
    UNDERLINE("UNDERLINE", null),
    ITALIC("ITALIC", null),
    RESET("RESET", -1);

    private static final Map<String, class_124> BY_NAME = new HashMap<>();

    static {
        for (class_124 formatting : values()) {
            BY_NAME.put(sanitize(formatting.name), formatting);
        }
    }

    private final String name;
    private final Integer colorValue;

    class_124(String name, Integer colorValue) {
        this.name = name;
        this.colorValue = colorValue;
    }

    /** byName: case and anything but letters are ignored, so "dark_red" and "DarkRed" both match. */
    public static class_124 method_533(String name) {
        return name == null ? null : BY_NAME.get(sanitize(name));
    }

    private static String sanitize(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }

    /** getColorValue(): the RGB color, or null for a format code. */
    public Integer method_532() {
        return colorValue != null && colorValue >= 0 ? colorValue : null;
    }
}
