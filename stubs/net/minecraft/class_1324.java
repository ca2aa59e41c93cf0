// Stand-in for Minecraft 1.21.1 entity.attribute.EntityAttributeInstance (intermediary class_1324): an
// entity's base value of one attribute plus its modifiers, by id. Only ADD_VALUE modifiers exist here.
// The owner is told about every change.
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

    /** addTemporaryModifier(modifier): throws when the id is taken. */
    public void method_26835(class_1322 modifier) {
        add(modifier);
    }

    /** addPersistentModifier(modifier): the same here, as entities save no attributes. */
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

    /** clearModifiers(): drops every modifier; the base value stays. */
    public void clearModifiers() {
        modifiers.clear();
        updateCallback.accept(this);
    }

    /** The base value plus the modifiers, clamped to the attribute's range. */
    public double getValue() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            value += modifier.comp_2449();
        }
        return attribute.value().clamp(value);
    }
}
