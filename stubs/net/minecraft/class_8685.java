// Stand-in for Minecraft 1.21.1 client.util.SkinTextures (intermediary class_8685): only the skin texture id
// (component comp_1626) this mod reads.
package net.minecraft;

public record class_8685(class_2960 comp_1626) {
}
