package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Deposit grid over the player's inventory, shared by the Nexo and the pozo. The slot positions
 * come from the screen handler, which leaves the area right of the 3x3 grid free for the button
 * region; that region sends the handler's deposit button through clickButton.
 */
abstract class McExtremoDepositScreen<T extends class_1703> extends class_465<T> {
    private static final int BUTTON_Y = 34;
    private static final int BUTTON_HEIGHT = 16;

    private final class_2960 background;
    private final String label;
    private final int buttonX;
    private final int buttonWidth;
    private final int buttonId;

    McExtremoDepositScreen(T handler, class_1661 inventory, class_2561 title, class_2960 background, String label,
                           int buttonX, int buttonWidth, int buttonId) {
        super(handler, inventory, title);
        this.background = background;
        this.label = label;
        this.buttonX = buttonX;
        this.buttonWidth = buttonWidth;
        this.buttonId = buttonId;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25293(this.background, this.field_2776, this.field_2800, this.field_2792, this.field_2779, 0.0F, 0.0F,
                this.field_2792, this.field_2779, this.field_2792, this.field_2779);
        int x = this.field_2776 + this.buttonX;
        int y = this.field_2800 + BUTTON_Y;
        context.method_27534(this.field_22793, class_2561.method_43470(this.label), x + this.buttonWidth / 2, y + BUTTON_HEIGHT / 2 - 4, 0xFFFFFFFF);
        if (isOverButton(mouseX, mouseY)) {
            context.method_25294(x, y + BUTTON_HEIGHT, x + this.buttonWidth, y + BUTTON_HEIGHT + 1, 0xFFFFF45C);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The server spends or stores the grid coins and closes the screen; the coins are never
        // counted here.
        if (button == 0 && isOverButton((int) mouseX, (int) mouseY) && this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, this.buttonId);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private boolean isOverButton(int mouseX, int mouseY) {
        int x = this.field_2776 + this.buttonX;
        int y = this.field_2800 + BUTTON_Y;
        return mouseX >= x && mouseX < x + this.buttonWidth && mouseY >= y && mouseY < y + BUTTON_HEIGHT;
    }
}
