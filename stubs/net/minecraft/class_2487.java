// Stand-in for Minecraft 1.21.1 nbt.NbtCompound (intermediary class_2487): only the members this mod
// calls, plus the int-array accessors entities need. Getters give 0, "" or false when
// the key is missing or holds another type, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    /** put(String, NbtElement): returns the element it replaced, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    /** contains(String) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Value(BYTE_TYPE, (byte) (value ? 1 : 0)));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Value(INT_TYPE, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Value(LONG_TYPE, value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, new Value(FLOAT_TYPE, value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new Value(STRING_TYPE, value));
    }

    public void putIntArray(String key, int[] value) {
        entries.put(key, new Value(INT_ARRAY_TYPE, value.clone()));
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value value && value.value() instanceof String text ? text : "";
    }

    public int[] getIntArray(String key) {
        return entries.get(key) instanceof Value value && value.value() instanceof int[] ints ? ints.clone() : new int[0];
    }

    /** getList(String, type): the list when it holds that type (or is empty), otherwise a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value value && value.value() instanceof Number number ? number : 0;
    }

    @Override
    public byte getType() {
        return COMPOUND_TYPE;
    }
}
