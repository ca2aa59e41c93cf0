// Stand-in for Minecraft 1.21.1 entity.mob.ZombieEntity (intermediary class_1642): a zombie; its bare
// attack deals 3 like the game's.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getAttackDamage() {
        return 3.0F + method_6047().method_7909().getAttackDamage();
    }
}
