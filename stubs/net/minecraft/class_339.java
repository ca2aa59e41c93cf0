// Stand-in for Minecraft 1.21.1 client.gui.widget.ClickableWidget (intermediary class_339): the active flag this
// mod sets, plus what the stand-in screens need (bounds, visibility, focus, click handling).
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    public boolean field_22763 = true;
    public boolean visible = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (visible) {
            renderWidget(context, mouseX, mouseY, delta);
        }
    }

    /** Host side (ClickableWidget.renderWidget). */
    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    /** As in the game: only an active, visible widget takes a left click inside its bounds. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && visible && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** Host side (ClickableWidget.onClick). */
    protected void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22763 && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
