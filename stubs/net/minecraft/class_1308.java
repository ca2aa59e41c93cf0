// Stand-in for Minecraft 1.21.1 entity.mob.MobEntity (intermediary class_1308): target and equipment
// drop chances (the members this mod calls) and removal on death. No AI here; also stands in for pigs and villagers,
// which have no class of their own in this host.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1308 extends class_1309 {
    private final Map<class_1304, Float> equipmentDropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** setTarget(entity): whom this mob is after (there is no AI here to chase it). */
    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** setEquipmentDropChance(slot, chance) */
    public void method_5946(class_1304 slot, float dropChance) {
        equipmentDropChances.put(slot, dropChance);
    }

    /** The game's default chance is 0.085. */
    public float getEquipmentDropChance(class_1304 slot) {
        return equipmentDropChances.getOrDefault(slot, 0.085F);
    }

    /**
     * Drops only the equipment that always drops (chance above 1, like picked-up items); the game rolls
     * the small default chances, which this host leaves out to stay deterministic.
     */
    @Override
    protected void drop(class_1282 source) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960() && getEquipmentDropChance(slot) > 1.0F) {
                class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
                method_5673(slot, class_1799.field_8037);
                method_37908().method_8649(item);
            }
        }
    }

    /** Mobs leave the world when they die. */
    @Override
    protected void onDeath(class_1282 source) {
        super.onDeath(source);
        method_5650(class_5529.KILLED);
    }
}
