// Stand-in for Minecraft 1.21.1 entity.player.PlayerInventory (intermediary class_1661): 36 main slots
// (0-8 the hotbar), 4 armor slots (36-39, feet first) and the offhand (40), with the game's insert, offer
// and drop rules. field_7546 is the owning player.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_2371<class_1799> main = class_2371.ofSize(MAIN_SIZE, class_1799.field_8037);
    public final class_2371<class_1799> armor = class_2371.ofSize(4, class_1799.field_8037);
    public final class_2371<class_1799> offHand = class_2371.ofSize(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(main, armor, offHand);
    /** player */
    public final class_1657 field_7546;
    /** The selected hotbar slot (0-8). */
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 getMainHandStack() {
        return main.get(selectedSlot);
    }

    @Override
    public int method_5439() {
        return main.size() + armor.size() + offHand.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                return slot >= 0 ? list.get(slot) : class_1799.field_8037;
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        return method_5438(slot).split(amount);
    }

    /** markDirty(): the game only counts changes. */
    @Override
    public void method_5431() {
    }

    /**
     * insertStack(stack): tops up matching stacks (selected slot, offhand, then main), then fills empty main
     * slots. The stack shrinks in place; true when at least one item went in. Creative players take it all.
     */
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = insert(stack);
        if (stack.method_7947() == before && field_7546.method_31549().field_7477) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** Adds the stack until a round moves nothing; returns the count before the last round, as the game's loop does. */
    private int insert(class_1799 stack) {
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        return before;
    }

    private int addStack(class_1799 stack) {
        int slot = getOccupiedSlotWithRoomForStack(stack);
        if (slot == -1) {
            slot = getEmptySlot();
        }
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    private int addStack(int slot, class_1799 stack) {
        int remaining = stack.method_7947();
        class_1799 current = method_5438(slot);
        if (current.method_7960()) {
            current = stack.copyWithCount(0);
            method_5447(slot, current);
        }
        int moved = Math.min(remaining, current.getMaxCount() - current.method_7947());
        if (moved <= 0) {
            return remaining;
        }
        current.increment(moved);
        return remaining - moved;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.canCombine(existing, stack) && existing.isStackable()
                && existing.method_7947() < existing.getMaxCount();
    }

    private int getOccupiedSlotWithRoomForStack(class_1799 stack) {
        if (canStackAddMore(method_5438(selectedSlot), stack)) {
            return selectedSlot;
        }
        if (canStackAddMore(method_5438(OFF_HAND_SLOT), stack)) {
            return OFF_HAND_SLOT;
        }
        for (int slot = 0; slot < main.size(); slot++) {
            if (canStackAddMore(main.get(slot), stack)) {
                return slot;
            }
        }
        return -1;
    }

    private int getEmptySlot() {
        for (int slot = 0; slot < main.size(); slot++) {
            if (main.get(slot).method_7960()) {
                return slot;
            }
        }
        return -1;
    }

    /** offerOrDrop(stack): into the inventory as far as it fits, the rest dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        insert(stack);
        if (!stack.method_7960()) {
            field_7546.dropItem(stack);
        }
    }

    /** dropAll(): every stack is dropped into the world and its slot emptied. */
    public void method_7388() {
        for (class_2371<class_1799> list : combined) {
            for (int slot = 0; slot < list.size(); slot++) {
                class_1799 stack = list.get(slot);
                if (!stack.method_7960()) {
                    field_7546.dropItem(stack);
                    list.set(slot, class_1799.field_8037);
                }
            }
        }
    }
}
