/*
 * A container menu that pairs a nine-slot grid, which only takes Minecoins, with the player's
 * inventory for a screen tied to one entity. The constructor adds the slots in a fixed order, grid
 * first, and the quick-move index ranges depend on that order. getDepositAmount counts the coins
 * in the grid and consumeMinecoins removes them; a subclass calls both when its deposit button is
 * pressed. On the server, closing the menu hands whatever is still in the grid back to the player.
 */
package velvavio.modrith.mcextremo3.nexo;

import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import velvavio.modrith.mcextremo3.registry.McExtremoItems;

/**
 * The 3x3 Minecoin deposit grid of the Nexo and the pozo, over the player's inventory. Slot
 * layout: 0-8 are the grid, 9-35 the player's main inventory and 36-44 the hotbar. Quick-move
 * ranges rely on this order. The subclass handles the deposit button.
 */
public abstract class McExtremoDepositScreenHandler extends class_1703 {
    public static final int DEPOSIT_BUTTON_ID = 0;
    private static final int DEPOSIT_SLOT_COUNT = 9;
    /**
     * These are exclusive bounds over menu slot indices: inventory starts at 9 and ends at 36, and
     * the hotbar ends at 45, the total slot count.
     */
    private static final int PLAYER_INVENTORY_START = DEPOSIT_SLOT_COUNT;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_HOTBAR_END = PLAYER_INVENTORY_END + 9;
    /**
     * Squared distance, so the screen stays usable within 8 blocks of the entity.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64.0;

    /**
     * The grid belongs to this handler alone and is never saved, which is why closing empties it
     * back into the player's inventory.
     */
    private final class_1277 depositInventory = new class_1277(DEPOSIT_SLOT_COUNT);
    /**
     * Only the entity id is kept. The entity is looked up again on every check, so a despawned one
     * is detected.
     */
    protected final int entityId;
    private final Class<? extends class_1297> entityClass;

    protected McExtremoDepositScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, int entityId,
                                            Class<? extends class_1297> entityClass, int gridX, int gridY, int inventoryY) {
        super(type, syncId);
        this.entityId = entityId;
        this.entityClass = entityClass;
        // Marks the grid as opened by this player. It is paired with the close call in
        // method_7595.
        depositInventory.method_5435(playerInventory.field_7546);
        addDepositSlots(gridX, gridY);
        addPlayerInventorySlots(playerInventory, inventoryY);
    }

    private void addDepositSlots(int gridX, int gridY) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Grid slot index is row * 3 + column, so row 1, column 2 is index 5 at gridX + 36,
                // gridY + 18.
                method_7621(new MinecoinSlot(depositInventory, row * 3 + column, gridX + column * 18, gridY + row * 18));
            }
        }
    }

    private void addPlayerInventorySlots(class_1661 playerInventory, int inventoryY) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory index 9 + row * 9 + column gives 9 to 35, so row 2, column 8 is index
                // 35.
                method_7621(new class_1735(playerInventory, 9 + row * 9 + column, 8 + column * 18, inventoryY + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices are 0 to 8. The row sits 58 pixels below inventoryY: three rows of 18
            // plus a 4-pixel gap.
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, inventoryY + 58));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The client always reports valid, so only the server closes the screen.
        if (player.method_37908().method_8608()) {
            return true;
        }
        var entity = player.method_37908().method_8469(entityId);
        // Closes the screen if the entity has been removed, is of another kind, or the player is
        // more than 8 blocks away.
        return entityClass.isInstance(entity)
                && !entity.method_31481()
                && player.method_5858(entity) <= MAX_INTERACTION_DISTANCE_SQUARED;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // An empty stack tells the caller that nothing was moved.
        if (slotIndex < 0 || slotIndex >= this.field_7761.size()) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 stack = slot.method_7677();
        // The copy keeps the stack as it was before the move and is returned as the result.
        class_1799 original = stack.method_7972();
        if (slotIndex < DEPOSIT_SLOT_COUNT) {
            // From the grid, a stack goes to player slots 9 to 44, starting from the last slot, so
            // the hotbar fills first.
            if (!method_7616(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_END, true)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(McExtremoItems.MINECOIN)) {
            if (!method_7616(stack, 0, DEPOSIT_SLOT_COUNT, false)) {
                return class_1799.field_8037;
            }
        } else {
            return class_1799.field_8037;
        }

        // A fully moved stack leaves the slot empty; a partly moved one only marks the slot
        // changed.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    /**
     * Sums the Minecoin stacks in the grid, so stacks of 64 and 10 give 74.
     */
    public int getDepositAmount() {
        int total = 0;
        for (int slot = 0; slot < this.depositInventory.method_5439(); slot++) {
            class_1799 stack = this.depositInventory.method_5438(slot);
            if (stack.method_31574(McExtremoItems.MINECOIN)) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    /**
     * Takes coins from slot 0 upward. With slots of 64 and 10, an amount of 70 empties the first
     * slot and leaves 4 in the second. Any amount above the total just empties the grid.
     */
    protected void consumeMinecoins(int amount) {
        int remaining = amount;
        for (int slot = 0; slot < this.depositInventory.method_5439() && remaining > 0; slot++) {
            class_1799 stack = this.depositInventory.method_5438(slot);
            if (!stack.method_31574(McExtremoItems.MINECOIN)) {
                continue;
            }

            int consumed = Math.min(stack.method_7947(), remaining);
            stack.method_7934(consumed);
            remaining -= consumed;
            if (stack.method_7960()) {
                this.depositInventory.method_5447(slot, class_1799.field_8037);
            }
        }
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.depositInventory.method_5432(player);
        // Items are returned only on the server, so the client does not add copies of its own.
        if (player.method_37908().method_8608()) {
            return;
        }
        for (int slot = 0; slot < this.depositInventory.method_5439(); slot++) {
            // Each stack is taken out of the grid before it is given to the player, so it cannot
            // stay in both places.
            class_1799 stack = this.depositInventory.method_5441(slot);
            if (!stack.method_7960()) {
                player.method_31548().method_7398(stack);
            }
        }
    }

    private static final class MinecoinSlot extends class_1735 {
        private MinecoinSlot(class_1277 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // Placement accepts only Minecoins, which matches the quick-move check.
            return stack.method_31574(McExtremoItems.MINECOIN);
        }
    }
}
