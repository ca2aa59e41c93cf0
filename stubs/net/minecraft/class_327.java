// Stand-in for Minecraft 1.21.1 client.font.TextRenderer (intermediary class_327): only the members this mod
// calls. A fixed-width font: every character is 6 px wide (formatting codes "§x" are 0), lines are 9 px high.
package net.minecraft;

import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public static final int FONT_HEIGHT = 9;

    public int method_1727(String text) {
        return trimmedLength(text, Integer.MAX_VALUE)[1];
    }

    /** The longest start of the text that fits in maxWidth pixels. */
    public String method_27523(String text, int maxWidth) {
        return text.substring(0, trimmedLength(text, maxWidth)[0]);
    }

    /**
     * Draws into the provider (a note with the text, its transformed position and colour) and returns the x
     * after the text, as the game does.
     */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        int argb = opaqueIfTransparent(color);
        Vector3f at = matrix.transformPosition(x, y, 0.0F, new Vector3f());
        vertexConsumers.note(String.format(Locale.ROOT, "text \"%s\" at (%.2f, %.2f, %.2f) #%08X", text, at.x, at.y, at.z, argb));
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }

    /** Host side: as the game, a colour whose alpha is below 4 is drawn opaque. */
    public static int opaqueIfTransparent(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    /** {chars of text that fit in maxWidth, their width}. */
    private static int[] trimmedLength(String text, int maxWidth) {
        int width = 0;
        int index = 0;
        while (index < text.length()) {
            if (text.charAt(index) == '\u00a7') {
                index = Math.min(text.length(), index + 2);
                continue;
            }
            if (width + CHAR_WIDTH > maxWidth) {
                break;
            }
            width += CHAR_WIDTH;
            index += Character.charCount(text.codePointAt(index));
        }
        return new int[] {index, width};
    }

    public enum class_6415 {
        field_33993
    }
}
