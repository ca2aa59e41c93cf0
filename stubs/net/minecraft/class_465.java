// Stand-in for Minecraft 1.21.1 client.gui.screen.ingame.HandledScreen (intermediary class_465): a screen over a
// screen handler, centred, with the background hook subclasses implement, the slots' items, the held stack and the
// titles drawn on top; clicks on slots go to the server as the game sends them.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;
    private final class_2561 playerInventoryTitle;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventoryTitle = class_2561.method_43471("container.inventory");
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** As in the game: the screen background (blur, darkening), the subclass's background, widgets, then the slots' items and the titles. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        for (class_1735 slot : field_2797.field_7761) {
            context.method_51445(slot.method_7677(), slot.x, slot.y);
        }
        class_1799 cursor = field_2797.method_34255();
        if (!cursor.method_7960()) {
            context.method_51445(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
        }
        context.drawText(field_22793, getTitle().getString(), 8, 6, 0x404040, false);
        context.drawText(field_22793, playerInventoryTitle.getString(), 8, field_2779 - 94, 0x404040, false);
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** As in the game: a click on a slot (16x16 and a 1 px margin) is a PICKUP click through the interaction manager. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        double x = mouseX - field_2776;
        double y = mouseY - field_2800;
        for (class_1735 slot : field_2797.field_7761) {
            if (x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) {
                field_22787.field_1761.method_2906(field_2797.field_7763, slot.id, button, class_1713.field_7790, field_22787.field_1724);
                return true;
            }
        }
        return false;
    }

    /** As in the game the player closes the handled screen, which tells the server and closes the screen. */
    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** With an empty cursor, the tooltip (the item's name) of the stack in the slot under the mouse. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (!field_2797.method_34255().method_7960()) {
            return;
        }
        for (class_1735 slot : field_2797.field_7761) {
            int slotX = field_2776 + slot.x;
            int slotY = field_2800 + slot.y;
            if (slot.method_7681() && mouseX >= slotX - 1 && mouseX < slotX + 17 && mouseY >= slotY - 1 && mouseY < slotY + 17) {
                context.method_51438(field_22793, slot.method_7677().method_7964(), mouseX, mouseY);
                return;
            }
        }
    }
}
