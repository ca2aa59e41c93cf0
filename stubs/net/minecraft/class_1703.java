// Stand-in for Minecraft 1.21.1 screen.ScreenHandler (intermediary class_1703): only the members this mod
// calls or overrides: the slot list, the cursor stack, insertItem with the game's merge rules, and the
// close hook that hands the cursor stack back. Nothing is synced to a client, so the sync calls do nothing.
package net.minecraft;

public abstract class class_1703 {
    /** slots */
    public final class_2371<class_1735> field_7761 = class_2371.of();
    /** syncId */
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    /** addSlot(slot) */
    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** canUse(player) */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove(player, slot): shift-click. */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** onButtonClick(player, id) */
    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /**
     * onSlotClick(slot, button, actionType, player), for a plain click (PICKUP) on a slot with the game's rules:
     * an empty cursor takes the slot's stack (half of it with the right button, 1), a held stack goes into an
     * empty or matching slot (one item with the right button) or trades places with a different stack.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType != class_1713.field_7790 || slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 inSlot = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (!inSlot.method_7960()) {
                class_1799 taken = slot.takeStack(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
                cursorStack = taken;
                slot.onTakeItem(player, taken);
            }
        } else if (slot.method_7680(cursorStack)) {
            if (inSlot.method_7960() || class_1799.canCombine(inSlot, cursorStack)) {
                int moved = Math.min(button == 0 ? cursorStack.method_7947() : 1, cursorStack.getMaxCount() - inSlot.method_7947());
                if (moved > 0 && inSlot.method_7960()) {
                    slot.method_53512(cursorStack.split(moved));
                } else if (moved > 0) {
                    inSlot.increment(moved);
                    cursorStack.method_7934(moved);
                    slot.method_7668();
                }
            } else if (cursorStack.method_7947() <= cursorStack.getMaxCount()) {
                slot.method_53512(cursorStack);
                cursorStack = inSlot;
            }
        }
        if (cursorStack.method_7960()) {
            cursorStack = class_1799.field_8037;
        }
    }

    /** getCursorStack() */
    public class_1799 method_34255() {
        return cursorStack;
    }

    /** setCursorStack(stack) */
    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    /** sendContentUpdates(): the game sends changed slots to the client; no client here. */
    public void method_7623() {
    }

    /** syncState(): the game resends every slot to the client; no client here. */
    public void method_34252() {
    }

    /** onClosed(player): the cursor stack goes back to the player's inventory (or drops when dead). */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            if (player.isAlive()) {
                player.method_31548().method_7398(cursorStack);
            } else {
                player.dropItem(cursorStack);
            }
            method_34254(class_1799.field_8037);
        }
    }

    /**
     * insertItem(stack, start, end, fromLast): first tops up matching stacks in [start, end), then puts the
     * rest into the first empty slot that accepts it. The stack is changed in place.
     */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean inserted = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.isStackable()) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 current = slot.method_7677();
                if (!current.method_7960() && class_1799.canCombine(stack, current)) {
                    int total = current.method_7947() + stack.method_7947();
                    int max = current.getMaxCount();
                    if (total <= max) {
                        stack.method_7939(0);
                        current.method_7939(total);
                        slot.method_7668();
                        inserted = true;
                    } else if (current.method_7947() < max) {
                        stack.method_7934(max - current.method_7947());
                        current.method_7939(max);
                        slot.method_7668();
                        inserted = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.split(Math.min(stack.method_7947(), stack.getMaxCount())));
                    slot.method_7668();
                    inserted = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return inserted;
    }
}
