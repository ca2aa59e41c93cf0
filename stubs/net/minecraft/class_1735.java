// Stand-in for Minecraft 1.21.1 screen.slot.Slot (intermediary class_1735): one inventory slot shown in a
// screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x;
    public final int y;
    /** The slot's number in its screen handler, set by addSlot. */
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    /** getStack() */
    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    /** hasStack() */
    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /** setStack(stack) */
    public void method_53512(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    /** markDirty() */
    public void method_7668() {
        inventory.method_5431();
    }

    /** canInsert(stack) */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** Takes up to amount items out of this slot. */
    public class_1799 takeStack(int amount) {
        return inventory.removeStack(index, amount);
    }

    /** Called after a player took the stack out of this slot. */
    public void onTakeItem(class_1657 player, class_1799 stack) {
        method_7668();
    }

    /** onCrafted(stack): nothing for a plain slot. */
    protected void method_7669(class_1799 stack) {
    }
}
