// Stand-in for Minecraft 1.21.1 entity.attribute.EntityAttributeModifier (intermediary class_1322): a
// named change to an attribute. comp_2449 is the value (the component the mod reads); class_1323 is the
// operation (field_6328 = ADD_VALUE, the only one the mod uses).
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1322.class_1323 operation) {
    public enum class_1323 {
        field_6328
    }
}
