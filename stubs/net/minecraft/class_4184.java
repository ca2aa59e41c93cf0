// Stand-in for Minecraft 1.21.1 client.render.Camera (intermediary class_4184): getPos, plus what the host sets
// each frame (position, yaw, pitch) and the rotation the entity dispatcher hands out.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();

    /** Host side: places the camera, with the rotation the game derives from yaw and pitch. */
    public void update(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180.0F), -pitch * ((float) Math.PI / 180.0F), 0.0F);
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf getRotation() {
        return rotation;
    }
}
