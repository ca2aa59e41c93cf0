// Stand-in for Minecraft 1.21.1 client.gui.ParentElement (intermediary class_4069): setFocused(Element), plus the
// focused element for the host.
package net.minecraft;

public interface class_4069 extends class_364 {
    void method_25395(class_364 focused);

    /** Host side (ParentElement.getFocused): the focused child, or null. */
    class_364 getFocused();

    @Override
    default void method_25365(boolean focused) {
    }

    @Override
    default boolean isFocused() {
        return getFocused() != null;
    }
}
