// Stand-in for Minecraft 1.21.1 entity.projectile.thrown.ThrownItemEntity (intermediary class_3857): kept
// for the class hierarchy only.
package net.minecraft;

public abstract class class_3857 extends class_1682 {
    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }
}
