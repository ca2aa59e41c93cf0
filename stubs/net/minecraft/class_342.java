// Stand-in for Minecraft 1.21.1 client.gui.widget.TextFieldWidget (intermediary class_342): only the members this
// mod calls, plus write for the host's typing. The cursor sits at the end; no selection, no blinking cursor.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private boolean editable = true;
    private int editableColor = 0xE0E0E0;
    private int uneditableColor = 0x707070;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1860(int color) {
        this.uneditableColor = color;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    /**
     * Host side (TextFieldWidget.write): types text at the end when the field is editable, dropping the
     * characters the game refuses (section sign, control characters) and whatever exceeds the max length.
     */
    public void write(String typed) {
        if (!editable) {
            return;
        }
        StringBuilder accepted = new StringBuilder();
        for (char c : typed.toCharArray()) {
            if (c != '\u00a7' && c >= ' ' && c != 127) {
                accepted.append(c);
            }
        }
        int room = Math.max(0, maxLength - text.length());
        text += accepted.length() > room ? accepted.substring(0, room) : accepted;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            String sprite = isFocused() ? "widget/text_field_highlighted" : "widget/text_field";
            context.drawGuiTexture(class_2960.method_60655("minecraft", sprite), x, y, width, height);
        }
        int innerWidth = drawsBackground ? width - 8 : width;
        int textX = drawsBackground ? x + 4 : x;
        int textY = drawsBackground ? y + (height - 8) / 2 : y;
        context.method_25303(textRenderer, textRenderer.method_27523(text, innerWidth), textX, textY,
                editable ? editableColor : uneditableColor);
    }
}
