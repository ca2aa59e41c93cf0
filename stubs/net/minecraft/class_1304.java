// Stand-in for Minecraft 1.21.1 entity.EquipmentSlot (intermediary class_1304): field_6173 = MAINHAND,
// field_6166 = FEET, field_6172 = LEGS, field_6174 = CHEST, field_6169 = HEAD. The entity slot id is the
// index in the player's hand or armor list.
package net.minecraft;

public enum class_1304 {
    field_6173(false, 0),
    OFFHAND(false, 1),
    field_6166(true, 0),
    field_6172(true, 1),
    field_6174(true, 2),
    field_6169(true, 3);

    private final boolean armor;
    private final int entitySlotId;

    class_1304(boolean armor, int entitySlotId) {
        this.armor = armor;
        this.entitySlotId = entitySlotId;
    }

    public boolean isArmorSlot() {
        return armor;
    }

    public int getEntitySlotId() {
        return entitySlotId;
    }
}
