// Stand-in for Minecraft 1.21.1 entity.mob.CreeperEntity (intermediary class_1548): a creeper whose
// charged state is saved as "powered", as in the game.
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
}
