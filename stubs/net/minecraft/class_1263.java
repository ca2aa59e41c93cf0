// Stand-in for Minecraft 1.21.1 inventory.Inventory (intermediary class_1263): only the members this mod
// calls, plus removeStack(slot, amount) that slots need.
package net.minecraft;

public interface class_1263 {
    /** size() */
    int method_5439();

    /** getStack(slot) */
    class_1799 method_5438(int slot);

    /** setStack(slot, stack) */
    void method_5447(int slot, class_1799 stack);

    /** removeStack(slot): takes the whole stack out. */
    class_1799 method_5441(int slot);

    /** Takes up to amount items out of a slot. */
    class_1799 removeStack(int slot, int amount);

    /** markDirty() */
    void method_5431();

    /** onOpen(player) */
    default void method_5435(class_1657 player) {
    }

    /** onClose(player) */
    default void method_5432(class_1657 player) {
    }
}
