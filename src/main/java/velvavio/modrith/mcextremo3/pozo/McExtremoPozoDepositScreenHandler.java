package velvavio.modrith.mcextremo3.pozo;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.PozoBalancePayload;
import velvavio.modrith.mcextremo3.network.PozoOpenPayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;

/**
 * Same slot layout as the Nexo deposit: 0-8 are the 3x3 Minecoin grid, 9-35 the player's main
 * inventory and 36-44 the hotbar. Quick-move ranges rely on this order.
 */
public final class McExtremoPozoDepositScreenHandler extends class_1703 {
    public static final int DEPOSIT_BUTTON_ID = 0;
    private static final int DEPOSIT_SLOT_COUNT = 9;
    private static final int PLAYER_INVENTORY_START = DEPOSIT_SLOT_COUNT;
    /**
     * Exclusive end of the hotbar slots: 9 + 27 + 9 = 45.
     */
    private static final int PLAYER_HOTBAR_END = PLAYER_INVENTORY_START + 27 + 9;
    /**
     * Squared distance, so the screen stays usable within 8 blocks of the pozo.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64.0;

    /**
     * Exists only while the screen is open. Anything left in it is returned to the player on
     * close.
     */
    private final class_1277 depositInventory = new class_1277(DEPOSIT_SLOT_COUNT);
    /**
     * Only the entity id is kept, and the pozo is looked up again on every check.
     */
    private final int entityId;

    public McExtremoPozoDepositScreenHandler(int syncId, class_1661 playerInventory, PozoOpenPayload data) {
        this(syncId, playerInventory, data.entityId());
    }

    public McExtremoPozoDepositScreenHandler(int syncId, class_1661 playerInventory, int entityId) {
        super(McExtremoPozos.POZO_DEPOSIT_SCREEN_HANDLER, syncId);
        this.entityId = entityId;
        depositInventory.method_5435(playerInventory.field_7546);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                method_7621(new MinecoinSlot(depositInventory, row * 3 + column, 62 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player indices 0-8 are the hotbar, so the main inventory starts at 9.
                method_7621(new class_1735(playerInventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Only the server can check the entity, so the client always says yes.
        if (player.method_37908().method_8608()) {
            return true;
        }
        var entity = player.method_37908().method_8469(entityId);
        return entity instanceof McExtremoPozoEntity pozo
                && !pozo.method_31481()
                && player.method_5858(pozo) <= MAX_INTERACTION_DISTANCE_SQUARED;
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
            if (!method_7616(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_END, true)) {
                return class_1799.field_8037;
            }
        } else if (stack.method_31574(McExtremoItems.MINECOIN)) {
            if (!method_7616(stack, 0, DEPOSIT_SLOT_COUNT, false)) {
                return class_1799.field_8037;
            }
        } else {
            // Only Minecoins move from the inventory into the grid.
            return class_1799.field_8037;
        }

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

        int inGrid = getDepositAmount();
        if (inGrid <= 0) {
            serverPlayer.method_7353(class_2561.method_43470("Pon Minecoins en los slots para guardarlas en el Pozo."), true);
            return true;
        }

        // The account is credited first and only the accepted amount leaves the grid, so coins the
        // account cannot hold stay in the grid and come back on close.
        int stored = McExtremoServerState.storeMinecoins(serverPlayer, inGrid);
        consumeMinecoins(stored);
        this.method_7623();

        int balance = McExtremoServerState.getStoredMinecoins(serverPlayer);
        McExtremoNetworkSender.send(serverPlayer, new PozoBalancePayload(this.entityId, balance));
        serverPlayer.method_7353(class_2561.method_43470("Guardaste " + stored + " Minecoins en el Pozo. Saldo: " + balance + "."), true);
        // Closing triggers method_7595, which returns any coins still in the grid.
        serverPlayer.method_7346();
        return true;
    }

    /**
     * Counts only Minecoin stacks in the grid.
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
     * Takes coins slot by slot until the amount is met, emptying used slots.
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
