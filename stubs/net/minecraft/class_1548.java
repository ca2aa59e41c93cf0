// Stand-in for Minecraft 1.21.1 entity.mob.CreeperEntity (intermediary class_1548): a creeper whose
// charged state is saved as "powered", as in the game, and which can explode on the host's request.
package net.minecraft;

public class class_1548 extends class_1588 {
    private boolean charged;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public boolean isCharged() {
        return charged;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (charged) {
            nbt.method_10556("powered", true);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        charged = nbt.method_10577("powered");
    }

    /** Host: the end of the fuse: an explosion of power 3 (6 when charged), and the creeper is gone. */
    public class_1927 explode() {
        class_1927 explosion = method_37908().createExplosion(this, method_23317(), method_23318(), method_23321(), charged ? 6.0F : 3.0F);
        method_31472();
        return explosion;
    }
}
