// Stand-in for Minecraft 1.21.1 inventory.SimpleInventory (intermediary class_1277): a fixed number of
// slots holding stacks.
package net.minecraft;

/**
 * Holds stacks in fixed slots; unlike the game's SimpleInventory, setStack does not cap stack
 * counts and markDirty notifies no listeners.
 */
public class class_1277 implements class_1263 {
    private final class_2371<class_1799> heldStacks;

    public class_1277(int size) {
        this.heldStacks = class_2371.ofSize(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return heldStacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < heldStacks.size() ? heldStacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        method_5431();
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = heldStacks.get(slot);
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        heldStacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 taken = heldStacks.get(slot).split(amount);
        if (!taken.method_7960()) {
            method_5431();
        }
        return taken;
    }

    @Override
    public void method_5431() {
    }
}
