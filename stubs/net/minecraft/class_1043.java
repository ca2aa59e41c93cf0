// Stand-in for Minecraft 1.21.1 client.texture.NativeImageBackedTexture (intermediary class_1043): a texture made
// from an image in memory (the game uploads it to the GPU; here it keeps the image).
package net.minecraft;

public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }
}
