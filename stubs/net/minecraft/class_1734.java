// Stand-in for Minecraft 1.21.1 screen.slot.CraftingResultSlot (intermediary class_1734): the output slot
// of a crafting grid. field_7868 is the player, field_7869 the amount taken since the last onCrafted.
// Taking the result counts the amount, runs onCrafted and uses up one item of each grid slot.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1263 input;
    private final class_1657 field_7868;
    private int field_7869;

    public class_1734(class_1657 player, class_1263 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.field_7868 = player;
        this.input = input;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    @Override
    public class_1799 takeStack(int amount) {
        if (method_7681()) {
            field_7869 += Math.min(amount, method_7677().method_7947());
        }
        return super.takeStack(amount);
    }

    /** onCrafted(stack): the game triggers the craft statistics here, then resets the amount. */
    @Override
    protected void method_7669(class_1799 stack) {
        field_7869 = 0;
    }

    @Override
    public void onTakeItem(class_1657 player, class_1799 stack) {
        method_7669(stack);
        for (int slot = 0; slot < input.method_5439(); slot++) {
            if (!input.method_5438(slot).method_7960()) {
                input.removeStack(slot, 1);
            }
        }
        super.onTakeItem(player, stack);
    }
}
