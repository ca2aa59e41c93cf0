// Stand-in for Minecraft 1.21.1 util.hit.HitResult (intermediary class_239): where a projectile or a
// click landed.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }
}
