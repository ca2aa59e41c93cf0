// Stand-in for Minecraft 1.21.1 item.ItemStack (intermediary class_1799): only the members this mod
// calls, plus what inventories need to merge and split stacks. Enchantments are its only component.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty(): no item, air, or a count of zero or less. */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem(): air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isOf(Item) */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** getCount(): 0 for an empty stack. */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount(int) */
    public void method_7939(int count) {
        this.count = count;
    }

    /** decrement(int) */
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public void increment(int amount) {
        method_7939(count + amount);
    }

    /** copy(): EMPTY for an empty stack. */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : copyWithCount(count);
    }

    public class_1799 copyWithCount(int newCount) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, newCount);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** Takes up to amount off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public int getMaxCount() {
        return method_7909().method_7882();
    }

    public boolean isStackable() {
        return getMaxCount() > 1;
    }

    /** Same item and same enchantments (ItemStack.areItemsAndComponentsEqual). */
    public static boolean canCombine(class_1799 first, class_1799 second) {
        return first.method_7909() == second.method_7909() && first.enchantments.equals(second.enchantments);
    }

    /** getName(): the item's name. */
    public class_2561 method_7964() {
        return method_7909().getName(this);
    }

    /** addEnchantment(entry, level): keeps the higher level when the enchantment is already there. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        if (level > 0) {
            enchantments.merge(enchantment, Math.min(level, 255), Integer::max);
        }
    }

    public Map<class_6880<class_1887>, Integer> getEnchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
