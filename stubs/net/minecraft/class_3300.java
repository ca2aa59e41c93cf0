// Stand-in for Minecraft 1.21.1 resource.ResourceManager (intermediary class_3300): this mod only passes it on
// (McExtremoHud.preloadGifAnimations), so no member is needed yet; the client's resource loading adds them.
package net.minecraft;

public interface class_3300 {
}
