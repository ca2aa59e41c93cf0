// Stand-in for Minecraft 1.21.1 client.gui.Element (intermediary class_364): only the members this mod calls, plus
// isMouseOver/isFocused for the stand-in screens.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Host side (Element.isMouseOver). */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    void method_25365(boolean focused);

    /** Host side (Element.isFocused). */
    boolean isFocused();
}
