package velvavio.modrith.mcextremo3.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import velvavio.modrith.mcextremo3.network.PozoActionPayload;

/**
 * Pozo menu: the stored Minecoin balance and the buttons that send PozoActionPayload. The button
 * art is part of the background texture; this class only places the labels and the hot regions.
 */
public final class McExtremoPozoScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/pozo_menu.png");
    private static final int BACKGROUND_WIDTH = 176;
    private static final int BACKGROUND_HEIGHT = 166;
    private static final float SCREEN_FILL = 0.54F;
    /**
     * Button amounts in the order of the columns. 0 means every coin, as the server reads it.
     */
    private static final int[] AMOUNTS = {1, 10, 0};
    private static final String[] AMOUNT_LABELS = {"1", "10", "Todas"};

    private final int entityId;
    private int balance;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private float menuScale;

    public McExtremoPozoScreen(int entityId, int balance) {
        super(class_2561.method_43471("screen.mcextremo3.pozo"));
        this.entityId = entityId;
        this.balance = balance;
    }

    /**
     * Updates for another pozo are ignored, so a late answer from a pozo used before cannot
     * overwrite this one.
     */
    public void updateBalance(int entityId, int balance) {
        if (entityId != this.entityId) {
            return;
        }
        this.balance = balance;
    }

    @Override
    protected void method_25426() {
        // Same sizing as the Nexo menu: the largest scale that fits 54% of the screen, kept
        // between 1.15 and 2.05.
        float fitScale = Math.min(
                (this.field_22789 * SCREEN_FILL) / BACKGROUND_WIDTH,
                (this.field_22790 * SCREEN_FILL) / BACKGROUND_HEIGHT
        );
        this.menuScale = class_3532.method_15363(fitScale, 1.15F, 2.05F);
        this.menuWidth = Math.round(BACKGROUND_WIDTH * this.menuScale);
        this.menuHeight = Math.round(BACKGROUND_HEIGHT * this.menuScale);
        this.menuX = (this.field_22789 - this.menuWidth) / 2;
        this.menuY = (this.field_22790 - this.menuHeight) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
        context.method_25293(BACKGROUND_TEXTURE, this.menuX, this.menuY, this.menuWidth, this.menuHeight, 0.0F, 0.0F,
                BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        int left = scaledX(24);
        context.method_25303(this.field_22793, "Pozo", left, scaledY(18), 0xFFFFFFFF);
        context.method_25303(this.field_22793, "Minecoins guardadas", left, scaledY(36), 0xFFBBBBBB);
        context.method_25303(this.field_22793, String.valueOf(this.balance), left, scaledY(48), 0xFFFFF45C);

        context.method_25303(this.field_22793, "Guardar", left, scaledY(64), 0xFFFFFFFF);
        context.method_25303(this.field_22793, "Retirar", left, scaledY(96), 0xFFFFFFFF);
        for (int column = 0; column < AMOUNTS.length; column++) {
            drawButton(context, depositButtonBounds(column), AMOUNT_LABELS[column], mouseX, mouseY);
            drawButton(context, withdrawButtonBounds(column), AMOUNT_LABELS[column], mouseX, mouseY);
        }
        drawButton(context, openDepositButtonBounds(), "Deposito", mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int intMouseX = (int) mouseX;
            int intMouseY = (int) mouseY;
            for (int column = 0; column < AMOUNTS.length; column++) {
                if (depositButtonBounds(column).contains(intMouseX, intMouseY)) {
                    send(PozoActionPayload.ACTION_DEPOSIT_INVENTORY, AMOUNTS[column]);
                    return true;
                }
                if (withdrawButtonBounds(column).contains(intMouseX, intMouseY)) {
                    send(PozoActionPayload.ACTION_WITHDRAW, AMOUNTS[column]);
                    return true;
                }
            }
            if (openDepositButtonBounds().contains(intMouseX, intMouseY)) {
                // The server answers by opening the deposit grid, which replaces this screen.
                send(PozoActionPayload.ACTION_OPEN_DEPOSIT, 0);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Overridden with an empty body, as in the Nexo menu, so the world behind is not blurred and
     * the darkening is not drawn over the menu.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    private void send(int action, int amount) {
        ClientPlayNetworking.send(new PozoActionPayload(this.entityId, action, amount));
    }

    private void drawButton(class_332 context, ButtonBounds bounds, String label, int mouseX, int mouseY) {
        context.method_27534(this.field_22793, class_2561.method_43470(label), bounds.x() + (bounds.width() / 2), bounds.y() + (bounds.height() / 2) - 4, 0xFFFFFFFF);
        if (bounds.contains(mouseX, mouseY)) {
            int color = 0xFFFFF45C;
            context.method_25294(bounds.x() - 1, bounds.y() - 1, bounds.x() + bounds.width() + 1, bounds.y(), color);
            context.method_25294(bounds.x() - 1, bounds.y() + bounds.height(), bounds.x() + bounds.width() + 1, bounds.y() + bounds.height() + 1, color);
            context.method_25294(bounds.x() - 1, bounds.y(), bounds.x(), bounds.y() + bounds.height(), color);
            context.method_25294(bounds.x() + bounds.width(), bounds.y(), bounds.x() + bounds.width() + 1, bounds.y() + bounds.height(), color);
        }
    }

    /**
     * Three columns 44 units wide and 48 apart, starting at x 24. Column 0 is 1 coin, 1 is 10
     * and 2 is all.
     */
    private ButtonBounds depositButtonBounds(int column) {
        return new ButtonBounds(scaledX(24 + column * 48), scaledY(76), scaled(44), scaled(14));
    }

    private ButtonBounds withdrawButtonBounds(int column) {
        return new ButtonBounds(scaledX(24 + column * 48), scaledY(108), scaled(44), scaled(14));
    }

    private ButtonBounds openDepositButtonBounds() {
        return new ButtonBounds(scaledX(44), scaledY(134), scaled(88), scaled(14));
    }

    private int scaledX(int value) {
        return this.menuX + scaled(value);
    }

    private int scaledY(int value) {
        return this.menuY + scaled(value);
    }

    private int scaled(int value) {
        return Math.round(value * this.menuScale);
    }

    /**
     * Screen pixels, already offset and scaled. The range is half-open, as in the Nexo menu.
     */
    private record ButtonBounds(int x, int y, int width, int height) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x
                    && mouseX < this.x + this.width
                    && mouseY >= this.y
                    && mouseY < this.y + this.height;
        }
    }
}
