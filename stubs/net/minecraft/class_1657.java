// Stand-in for Minecraft 1.21.1 entity.player.PlayerEntity (intermediary class_1657): only the members
// this mod calls, plus the inventory-backed equipment, closing an unusable screen and item pickup while
// ticking, dropping items and the death drop (the whole inventory unless the keepInventory rule is on).
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    /** currentScreenHandler: the open screen's handler, null when none is open. */
    public class_1703 field_7512;

    protected class_1657(class_1937 world, GameProfile gameProfile) {
        super(class_1299.PLAYER, world);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    /** getGameProfile() */
    public GameProfile method_7334() {
        return gameProfile;
    }

    /** getInventory() */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities() */
    public class_1656 method_31549() {
        return abilities;
    }

    /** isCreative() */
    public boolean method_7337() {
        return abilities.field_7477;
    }

    /** sendMessage(text, overlay): shown only by a server player. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** openHandledScreen(factory): only a server player opens screens. */
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /** closeHandledScreen() */
    public void method_7346() {
        field_7512 = null;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    @Override
    public boolean isInvulnerableTo(class_1282 source) {
        return super.isInvulnerableTo(source) || (abilities.invulnerable && !source.method_49708(class_8111.field_42347));
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) {
            return inventory.getMainHandStack();
        }
        if (slot == class_1304.OFFHAND) {
            return inventory.offHand.get(0);
        }
        return inventory.armor.get(slot.getEntitySlotId());
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            inventory.main.set(inventory.selectedSlot, stack);
        } else if (slot == class_1304.OFFHAND) {
            inventory.offHand.set(0, stack);
        } else {
            inventory.armor.set(slot.getEntitySlotId(), stack);
        }
    }

    public double getEyeY() {
        return method_23318() + 1.62;
    }

    /**
     * On the server, closes an open screen its handler no longer lets the player use (its onClosed runs); while
     * alive and not spectating, touches the item entities around it (the game's tickMovement).
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608() && field_7512 != null && !field_7512.method_7597(this)) {
            method_7346();
        }
        if (isAlive() && !method_7325() && !method_37908().method_8608()) {
            class_238 reach = method_5829().expand(1.0, 0.5, 1.0);
            for (class_1542 item : method_37908().method_18023(class_5575.method_31795(class_1542.class), reach, item -> !item.method_31481())) {
                item.method_5694(this);
            }
        }
    }

    /**
     * Drops a stack at eye height as an item entity that cannot be picked up for 40 ticks (the game throws
     * it; it stays where it is dropped here). Returns the entity, or null for an empty stack.
     */
    public class_1542 dropItem(class_1799 stack) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), getEyeY() - 0.3, method_23321(), stack);
        item.setPickupDelay(40);
        if (!method_37908().method_8608()) {
            method_37908().method_8649(item);
        }
        return item;
    }

    /** The inventory falls out on death unless the keepInventory game rule is on. */
    @Override
    protected void drop(class_1282 source) {
        MinecraftServer server = method_5682();
        boolean keepInventory = server != null && server.method_3767().method_20746(class_1928.field_19389).method_20753();
        if (!keepInventory) {
            inventory.method_7388();
        }
    }
}
