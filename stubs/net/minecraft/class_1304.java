// Stand-in for Minecraft 1.21.1 entity.EquipmentSlot (intermediary class_1304): field_6173 = MAINHAND,
// field_6166 = FEET, field_6172 = LEGS, field_6174 = CHEST, field_6169 = HEAD. The entity slot id is the
// index in the player's hand or armor list.
package net.minecraft;

public enum class_1304 {
    field_6173(0),
    OFFHAND(1),
    field_6166(0),
    field_6172(1),
    field_6174(2),
    field_6169(3);

    private final int entitySlotId;

    class_1304(int entitySlotId) {
        this.entitySlotId = entitySlotId;
    }

    public int getEntitySlotId() {
        return entitySlotId;
    }
}
