// Stand-in for Minecraft 1.21.1 nbt.NbtList (intermediary class_2499): a list of tags of one type.
// The mod uses size(), add() and getCompound(int); the host adds number accessors for entity NBT.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte heldType;

    public class_2499() {
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        elements.add(index, element);
    }

    private void checkType(class_2520 element) {
        if (heldType == 0) {
            heldType = element.getType();
        } else if (heldType != element.getType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + heldType);
        }
    }

    /** getCompound(int): an empty compound when that index holds no compound. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public double getDouble(int index) {
        return index >= 0 && index < size() && get(index) instanceof Value value && value.value() instanceof Number number
                ? number.doubleValue() : 0.0;
    }

    public float getFloat(int index) {
        return (float) getDouble(index);
    }

    public byte getHeldType() {
        return heldType;
    }

    @Override
    public byte getType() {
        return LIST_TYPE;
    }
}
