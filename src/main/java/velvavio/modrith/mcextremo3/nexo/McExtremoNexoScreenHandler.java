package velvavio.modrith.mcextremo3.nexo;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.NexoOpenPayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

/**
 * Slot layout: 0-8 are the 3x3 Minecoin deposit grid, 9-35 the player's main inventory and 36-44
 * the hotbar. Quick-move ranges rely on this order.
 */
public final class McExtremoNexoScreenHandler extends class_1703 {
    public static final int DEPOSIT_BUTTON_ID = 0;
    private static final int DEPOSIT_SLOT_COUNT = 9;
    private static final int PLAYER_INVENTORY_START = DEPOSIT_SLOT_COUNT;
    /**
     * Exclusive end of the main inventory slots: 9 + 27 = 36.
     */
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    /**
     * Exclusive end of the hotbar slots: 36 + 9 = 45. Used as the upper bound when moving items
     * back to the player.
     */
    private static final int PLAYER_HOTBAR_END = PLAYER_INVENTORY_END + 9;
    /**
     * Squared distance, so the screen stays usable within 8 blocks of the Nexo.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64.0;

    /**
     * Temporary storage that exists only while the screen is open. Anything left in it is returned
     * to the player on close.
     */
    private final class_1277 depositInventory = new class_1277(DEPOSIT_SLOT_COUNT);
    /**
     * Only the entity id is kept. The Nexo is looked up again on every check, so a despawned Nexo
     * is detected.
     */
    private final int entityId;

    public McExtremoNexoScreenHandler(int syncId, class_1661 playerInventory, NexoOpenPayload data) {
        this(syncId, playerInventory, data.entityId());
    }

    public McExtremoNexoScreenHandler(int syncId, class_1661 playerInventory, int entityId) {
        super(McExtremoNexos.NEXO_SCREEN_HANDLER, syncId);
        this.entityId = entityId;
        // Opens the deposit inventory for this player. It is paired with the close call in
        // method_7595.
        depositInventory.method_5435(playerInventory.field_7546);
        addDepositSlot();
        addPlayerInventorySlots(playerInventory);
    }

    private void addDepositSlot() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Grid slot index is row * 3 + column, so row 1, column 2 is index 5 at x 66, y
                // 32.
                method_7621(new MinecoinSlot(depositInventory, row * 3 + column, 30 + column * 18, 14 + row * 18));
            }
        }
    }

    private void addPlayerInventorySlots(class_1661 playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices start at 9, because player indices 0-8 are the hotbar
                // added below.
                method_7621(new class_1735(playerInventory, DEPOSIT_SLOT_COUNT + row * 9 + column, 8 + column * 18, 85 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 143));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The client cannot verify the entity, so only the server enforces the distance and
        // liveness check.
        if (player.method_37908().method_8608()) {
            return true;
        }
        var entity = player.method_37908().method_8469(entityId);
        // Closes the screen if the Nexo has been removed, is not a Nexo, or the player is more
        // than 8 blocks away.
        return entity instanceof McExtremoNexoEntity nexo
                && !nexo.method_31481()
                && player.method_5858(nexo) <= MAX_INTERACTION_DISTANCE_SQUARED;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= this.field_7761.size()) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        if (slotIndex < DEPOSIT_SLOT_COUNT) {
            // Deposit slots move back to the player inventory (slots 9-44), filling from the end
            // of the range.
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

        // The stack was changed in place by the insert. An emptied slot is cleared, and a partly
        // moved slot is marked dirty.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id != DEPOSIT_BUTTON_ID || player.method_37908().method_8608() || !(player instanceof class_3222 serverPlayer) || !method_7597(player)) {
            return false;
        }

        var entity = player.method_37908().method_8469(entityId);
        // Looked up again because the entity may have changed since the screen opened.
        if (!(entity instanceof McExtremoNexoEntity nexo)) {
            return false;
        }

        if (!nexo.isMember(serverPlayer)) {
            serverPlayer.method_7353(class_2561.method_43470("Solo miembros del Nexo pueden activar la proteccion."), true);
            // Returns true even though nothing was done, because the click was handled and the
            // player was told why.
            return true;
        }

        int deposited = getDepositAmount();
        if (deposited <= 0) {
            serverPlayer.method_7353(class_2561.method_43470("Pon Minecoins en los slots para activar la proteccion."), true);
            return true;
        }

        // Coins are removed before protection is added. The sync pushes the emptied slots to the
        // client.
        consumeMinecoins(deposited);
        this.method_7623();

        long remaining = nexo.addProtectionMinecoins(deposited);
        // Treats remaining as milliseconds, rounds up and shows at least 1. For example, 90,000
        // becomes 2 min and 0 becomes 1 min.
        long remainingMinutes = Math.max(1L, (long) Math.ceil(remaining / 60000.0));
        McExtremoProtectionManager.sendNexoView(serverPlayer, nexo);
        serverPlayer.method_7353(class_2561.method_43470("Proteccion del Nexo activada. Tiempo restante: " + remainingMinutes + " min."), true);
        // Closing triggers method_7595, which returns any coins still in the grid.
        serverPlayer.method_7346();
        return true;
    }

    /**
     * Counts only Minecoin stacks in the grid. Other items are never summed.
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
     * Takes coins slot by slot until the amount is met, emptying used slots. For example, 10 from
     * stacks of 6 and 8 leaves 0 and 4.
     */
    private void consumeMinecoins(int amount) {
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
        // Items are handed back only on the server, so they are not duplicated on the client.
        if (player.method_37908().method_8608()) {
            return;
        }
        for (int slot = 0; slot < this.depositInventory.method_5439(); slot++) {
            // Removing the stack from the grid before giving it keeps the same items from existing
            // in two places.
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
            return stack.method_31574(McExtremoItems.MINECOIN);
        }
    }
}
