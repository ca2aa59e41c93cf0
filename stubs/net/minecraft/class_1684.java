// Stand-in for Minecraft 1.21.1 entity.projectile.thrown.EnderPearlEntity (intermediary class_1684): on
// landing it teleports its owner to where it hit, the owner takes 5.0 fall damage (the constant the mod's
// mixin replaces) and the pearl is gone.
package net.minecraft;

public class class_1684 extends class_3857 {
    public class_1684(class_1299<? extends class_1684> type, class_1937 world) {
        super(type, world);
    }

    /** Host: a pearl thrown by an entity, starting at its eyes. */
    public class_1684(class_1937 world, class_1309 owner) {
        this(class_1299.ENDER_PEARL, world);
        setOwner(owner);
        method_5814(owner.method_23317(), owner.method_23318() + owner.method_17682() * 0.85 - 0.1, owner.method_23321());
    }

    /** onCollision(hitResult) */
    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        if (method_37908() instanceof class_3218 world && !method_31481()) {
            class_1297 owner = getOwner();
            if (owner instanceof class_3222 player) {
                if (player.isAlive()) {
                    player.method_5731(new class_5454(world, getPos(), player.getVelocity(), player.method_36454(), player.method_36455()));
                    player.field_6017 = 0.0F;
                    player.method_5643(new class_1282(class_8111.field_42345), 5.0F);
                }
            } else if (owner != null) {
                owner.method_5731(new class_5454(world, getPos(), owner.getVelocity(), owner.method_36454(), owner.method_36455()));
                owner.field_6017 = 0.0F;
            }
            method_31472();
        }
    }
}
