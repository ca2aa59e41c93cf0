// Stand-in for Minecraft 1.21.1 client.gui.screen.Screen (intermediary class_437): only the members this mod
// calls or overrides, plus init(client, width, height), the title and the children for the host. Screens draw
// into the recording DrawContext; the host clicks and scrolls them through the same methods the game calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 {
    private static final class_2960 INWORLD_MENU_BACKGROUND = class_2960.method_60655("minecraft", "textures/gui/inworld_menu_background.png");
    private final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Host side (Screen.getTitle). */
    public class_2561 getTitle() {
        return title;
    }

    /**
     * Host side (Screen.init(MinecraftClient, int, int)), called by setScreen: sets the client, text renderer
     * and size, drops the old widgets and runs init().
     */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {
    }

    /** Background first, then the widgets. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /**
     * renderBackground: the blur pass, then, with a world loaded, the game's translucent in-world menu background
     * over the whole screen.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57734(delta);
        if (field_22787.field_1687 != null) {
            context.method_25293(INWORLD_MENU_BACKGROUND, 0, 0, field_22789, field_22790, 0.0F, 0.0F, 32, 32, 32, 32);
        }
    }

    /** The game blurs the world behind the screen; the stand-in has nothing to blur. */
    protected void method_57734(float delta) {
    }

    /** The first child that takes the click gets the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    /** The child under the mouse gets the scroll. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
            }
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        drawables.add(drawableElement);
        children.add(drawableElement);
        return drawableElement;
    }

    protected void method_37067() {
        drawables.clear();
        children.clear();
    }

    @Override
    public void method_25395(class_364 newFocused) {
        if (focused != null) {
            focused.method_25365(false);
        }
        if (newFocused != null) {
            newFocused.method_25365(true);
        }
        focused = newFocused;
    }

    @Override
    public class_364 getFocused() {
        return focused;
    }
}
