// Stand-in for Minecraft 1.21.1 entity.projectile.ProjectileEntity (intermediary class_1676): a flying
// entity with an owner; onCollision runs when it hits something.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }

    public class_1297 getOwner() {
        return owner;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    /** onCollision(hitResult) */
    protected void method_7488(class_239 hitResult) {
    }
}
