// Stand-in for Minecraft 1.21.1 entity.attribute.EntityAttributeInstance (intermediary class_1324): an
// entity's base value of one attribute plus its modifiers, by id. The value is the game's: base plus the
// ADD_VALUE modifiers, times (1 + the ADD_MULTIPLIED_BASE ones), times each (1 + ADD_MULTIPLIED_TOTAL),
// clamped to the attribute's range. The owner is told about every change.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Consumer<class_1324> updateCallback;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, Consumer<class_1324> updateCallback) {
        this.attribute = attribute;
        this.updateCallback = updateCallback;
        this.baseValue = attribute.value().getDefaultValue();
    }

    /** getModifier(id): null when no modifier has that id. */
    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    /** addTemporaryModifier(modifier): not saved with the entity. Throws when the id is taken. */
    public void method_26835(class_1322 modifier) {
        add(modifier);
    }

    /** addPersistentModifier(modifier): saved with the entity. Throws when the id is taken. */
    public void method_26837(class_1322 modifier) {
        add(modifier);
    }

    private void add(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        updateCallback.accept(this);
    }

    /** removeModifier(id): true when there was one. */
    public boolean method_6200(class_2960 id) {
        boolean removed = modifiers.remove(id) != null;
        if (removed) {
            updateCallback.accept(this);
        }
        return removed;
    }

    public double getValue() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6328) {
                value += modifier.comp_2449();
            }
        }
        double result = value;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE) {
                result += value * modifier.comp_2449();
            }
        }
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) {
                result *= 1.0 + modifier.comp_2449();
            }
        }
        return attribute.value().clamp(result);
    }
}
