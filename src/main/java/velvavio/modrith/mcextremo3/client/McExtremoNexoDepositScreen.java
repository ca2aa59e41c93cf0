package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoScreenHandler;

/**
 * Nexo deposit grid over the player's inventory. The slot positions come from the screen handler,
 * which leaves the area right of the 3x3 grid free for the "Activar" region; that region sends the
 * handler's deposit button through clickButton.
 */
public final class McExtremoNexoDepositScreen extends class_465<McExtremoNexoScreenHandler> {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/nexo_deposito.png");
    private static final int BUTTON_X = 100;
    private static final int BUTTON_Y = 34;
    private static final int BUTTON_WIDTH = 64;
    private static final int BUTTON_HEIGHT = 16;

    public McExtremoNexoDepositScreen(McExtremoNexoScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25293(BACKGROUND_TEXTURE, this.field_2776, this.field_2800, this.field_2792, this.field_2779, 0.0F, 0.0F,
                this.field_2792, this.field_2779, this.field_2792, this.field_2779);
        int buttonX = this.field_2776 + BUTTON_X;
        int buttonY = this.field_2800 + BUTTON_Y;
        context.method_27534(this.field_22793, class_2561.method_43470("Activar"), buttonX + BUTTON_WIDTH / 2, buttonY + BUTTON_HEIGHT / 2 - 4, 0xFFFFFFFF);
        if (isOverButton(mouseX, mouseY)) {
            context.method_25294(buttonX, buttonY + BUTTON_HEIGHT, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT + 1, 0xFFFFF45C);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The server spends the grid coins, adds the protection time and closes the screen; the
        // coins are never counted here.
        if (button == 0 && isOverButton((int) mouseX, (int) mouseY) && this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, McExtremoNexoScreenHandler.DEPOSIT_BUTTON_ID);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private boolean isOverButton(int mouseX, int mouseY) {
        int buttonX = this.field_2776 + BUTTON_X;
        int buttonY = this.field_2800 + BUTTON_Y;
        return mouseX >= buttonX && mouseX < buttonX + BUTTON_WIDTH && mouseY >= buttonY && mouseY < buttonY + BUTTON_HEIGHT;
    }
}
