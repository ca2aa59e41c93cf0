// Stand-in for Minecraft 1.21.1 entity.projectile.thrown.ThrownEntity (intermediary class_1682): flies by
// its velocity with gravity 0.03 and drag 0.99, and collides when it reaches a block or the ground.
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 velocity = getVelocity();
        double x = method_23317() + velocity.field_1352;
        double y = method_23318() + velocity.field_1351;
        double z = method_23321() + velocity.field_1350;
        class_1937 world = method_37908();
        // Unlike the game, which raycasts along the whole move and can hit entities, this stub
        // only checks the heightmap and the block at the end point.
        int ground = world.method_8624(class_2902.class_2903.field_13202, (int) Math.floor(x), (int) Math.floor(z));
        class_2338 blockPos = class_2338.ofFloored(x, y, z);
        if (y <= ground) {
            method_5814(x, ground, z);
            method_7488(new class_3965(getPos(), class_2350.UP, class_2338.ofFloored(x, ground - 1, z)));
            return;
        }
        if (!world.getBlockState(blockPos).isAir()) {
            method_5814(x, y, z);
            method_7488(new class_3965(getPos(), class_2350.UP, blockPos));
            return;
        }
        method_5814(x, y, z);
        method_18799(new class_243(velocity.field_1352 * 0.99, velocity.field_1351 * 0.99 - (hasNoGravity() ? 0.0 : 0.03), velocity.field_1350 * 0.99));
    }
}
