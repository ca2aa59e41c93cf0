// Stand-in for Minecraft 1.21.1 client.gui.DrawContext (intermediary class_332): only the members this mod calls,
// plus drawText/drawGuiTexture for the stand-in widgets. Nothing is rasterised: every draw is recorded with its
// screen rectangle (after the matrix stack), so the host can print what a HUD or screen showed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
    /**
     * One draw. kind is text, texture, fill, item or tooltip; what is the text, texture id or item id; the
     * rectangle is in screen pixels after the matrix stack; color is ARGB (0 for textures and items).
     */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
        @Override
        public String toString() {
            String at = " at " + x + "," + y + " " + width + "x" + height;
            return switch (kind) {
                case "text", "tooltip" -> kind + " \"" + what + "\"" + at + (color != 0 ? String.format(" #%08X", color) : "");
                case "fill" -> "fill" + at + String.format(" #%08X", color);
                default -> kind + " " + what + at;
            };
        }
    }

    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();

    public class_4587 method_51448() {
        return matrices;
    }

    /** Host side: everything drawn so far, in order. */
    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        record("fill", "", left, top, Math.max(x1, x2) - left, Math.max(y1, y2) - top, color);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        String what = texture.toString();
        if (u != 0.0F || v != 0.0F || regionWidth != textureWidth || regionHeight != textureHeight) {
            what += " [" + (int) u + "," + (int) v + " " + regionWidth + "x" + regionHeight + " of " + textureWidth + "x" + textureHeight + "]";
        }
        record("texture", what, x, y, width, height, 0);
    }

    /** Host side (DrawContext.drawGuiTexture): a GUI sprite stretched over the rectangle. */
    public void drawGuiTexture(class_2960 sprite, int x, int y, int width, int height) {
        record("texture", sprite.toString(), x, y, width, height, 0);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return drawText(textRenderer, text, x, y, color, true);
    }

    /** Host side (DrawContext.drawText): returns the x after the text, +1 with a shadow; null text draws nothing. */
    public int drawText(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        int width = textRenderer.method_1727(text);
        record("text", text, x, y, width, class_327.FONT_HEIGHT, class_327.opaqueIfTransparent(color));
        return x + width + (shadow ? 1 : 0);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        drawText(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, color, true);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        String string = text.getString();
        record("tooltip", string, x, y, textRenderer.method_1727(string), class_327.FONT_HEIGHT, 0);
    }

    /** An item icon (16x16); an empty stack draws nothing, as in the game. */
    public void method_51445(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        String what = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        if (stack.method_7947() != 1) {
            what += " x" + stack.method_7947();
        }
        record("item", what, x, y, 16, 16, 0);
    }

    private void record(String kind, String what, int x, int y, int width, int height, int color) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        Vector3f from = matrix.transformPosition(x, y, 0.0F, new Vector3f());
        Vector3f to = matrix.transformPosition(x + width, y + height, 0.0F, new Vector3f());
        drawn.add(new Drawn(kind, what, Math.round(Math.min(from.x, to.x)), Math.round(Math.min(from.y, to.y)),
                Math.round(Math.abs(to.x - from.x)), Math.round(Math.abs(to.y - from.y)), color));
    }
}
