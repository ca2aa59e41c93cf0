// Stand-in for Minecraft 1.21.1 entity.ItemEntity (intermediary class_1542): a stack lying in the world.
// tick() counts down the pickup delay and despawns after 6000 ticks; onPlayerCollision moves the stack
// into the player's inventory like the game, including the game's quirk of setting the stack back to its
// old count once the entity is gone.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;
    private int itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        pickupDelay = nbt.method_10550("PickupDelay");
        itemAge = nbt.method_10550("Age");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PickupDelay", pickupDelay);
        nbt.method_10569("Age", itemAge);
    }

    /** getStack() */
    public class_1799 method_6983() {
        return stack;
    }

    public void setPickupDelay(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    /** tick() */
    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        if (++itemAge >= 6000) {
            method_31472();
        }
    }

    /** onPlayerCollision(player) */
    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().method_8608()) {
            return;
        }
        class_1799 itemStack = method_6983();
        int count = itemStack.method_7947();
        if (pickupDelay == 0 && player.method_31548().insertStack(itemStack)) {
            if (itemStack.method_7960()) {
                method_31472();
                itemStack.method_7939(count);
            }
        }
    }

    @Override
    public class_2561 method_5477() {
        return stack.method_7964();
    }
}
