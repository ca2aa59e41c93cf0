// Stand-in for Minecraft 1.21.1 text.Style (intermediary class_2583): an immutable color plus the
// bold/italic/underlined/strikethrough/obfuscated flags.
package net.minecraft;

/**
 * This stub overrides no equals, so two styles with the same color and flags are equal only when
 * they are the same object, unlike the game's Style, which compares fields.
 */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, false, false, false, false, false);

    private final Integer color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private class_2583(Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 withFormatting(class_124 formatting) {
        if (formatting == class_124.RESET) {
            return EMPTY;
        }
        if (formatting.method_532() != null) {
            return method_36139(formatting.method_532());
        }
        return new class_2583(color,
                bold || formatting == class_124.field_1067,
                italic || formatting == class_124.ITALIC,
                underlined || formatting == class_124.UNDERLINE,
                strikethrough || formatting == class_124.STRIKETHROUGH,
                obfuscated || formatting == class_124.OBFUSCATED);
    }
}
