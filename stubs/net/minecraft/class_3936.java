// Stand-in for Minecraft 1.21.1 client.gui.screen.ingame.ScreenHandlerProvider (intermediary class_3936): the
// bound of HandledScreens providers.
package net.minecraft;

public interface class_3936<T extends class_1703> {
}
