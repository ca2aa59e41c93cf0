package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Menu opened with the menu key. Its one entry leads to the missions screen, whose back button
 * returns here; Esc closes it. It is drawn like the missions screen: one background texture
 * scaled to fit, with the button area given in texture pixels.
 */
public final class McExtremoMenuScreen extends class_437 {
    private static final class_2960 BACKGROUND = class_2960.method_60655("mcextremo3", "menu/menubackground.png");
    private static final int BACKGROUND_WIDTH = 256;
    private static final int BACKGROUND_HEIGHT = 144;
    /**
     * The menu may take up at most 60% of the window in either direction.
     */
    private static final float SCREEN_FILL = 0.6F;
    private static final int MISSIONS_BUTTON_X = 64;
    private static final int MISSIONS_BUTTON_Y = 58;
    private static final int MISSIONS_BUTTON_WIDTH = 128;
    private static final int MISSIONS_BUTTON_HEIGHT = 28;

    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private float menuScale;

    public McExtremoMenuScreen() {
        super(class_2561.method_43470("Menu"));
    }

    @Override
    protected void method_25426() {
        // The smaller axis ratio keeps the aspect ratio. For a 854x480 window, 854*0.6/256 = 2.0
        // and 480*0.6/144 = 2.0, so the menu is 512x288 at (171, 96).
        this.menuScale = Math.min(
                this.field_22789 * SCREEN_FILL / BACKGROUND_WIDTH,
                this.field_22790 * SCREEN_FILL / BACKGROUND_HEIGHT
        );
        this.menuWidth = Math.round(BACKGROUND_WIDTH * this.menuScale);
        this.menuHeight = Math.round(BACKGROUND_HEIGHT * this.menuScale);
        this.menuX = (this.field_22789 - this.menuWidth) / 2;
        this.menuY = (this.field_22790 - this.menuHeight) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
        context.method_25293(BACKGROUND, this.menuX, this.menuY, this.menuWidth, this.menuHeight,
                0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        ButtonBounds missions = this.missionsButtonBounds();
        context.method_27534(this.field_22793, class_2561.method_43470("Misiones"),
                missions.x() + missions.width() / 2, missions.y() + (missions.height() - 8) / 2, 0xFFFFFFFF);
        if (missions.contains(mouseX, mouseY)) {
            drawHoverFrame(context, missions);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && this.missionsButtonBounds().contains((int) mouseX, (int) mouseY)) {
            // The missions screen gets this menu as its parent, so its back button returns here.
            this.field_22787.method_1507(new McExtremoMissionsScreen(this));
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Empty, as in the missions screen: render paints its own dim fill instead of the blur and
     * darkening.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    private ButtonBounds missionsButtonBounds() {
        return new ButtonBounds(this.scaledX(MISSIONS_BUTTON_X), this.scaledY(MISSIONS_BUTTON_Y),
                this.scaled(MISSIONS_BUTTON_WIDTH), this.scaled(MISSIONS_BUTTON_HEIGHT));
    }

    private int scaledX(int value) {
        return this.menuX + this.scaled(value);
    }

    private int scaledY(int value) {
        return this.menuY + this.scaled(value);
    }

    private int scaled(int value) {
        return Math.round(value * this.menuScale);
    }

    private static void drawHoverFrame(class_332 context, ButtonBounds bounds) {
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + bounds.width(), bounds.y() + 1, 0xFFFFFF55);
        context.method_25294(bounds.x(), bounds.y() + bounds.height() - 1,
                bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFFFFFF55);
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + 1, bounds.y() + bounds.height(), 0xFFFFFF55);
        context.method_25294(bounds.x() + bounds.width() - 1, bounds.y(),
                bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFFFFFF55);
    }

    /**
     * Bounds are half-open: x + width and y + height are outside.
     */
    private record ButtonBounds(int x, int y, int width, int height) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.width
                    && mouseY >= this.y && mouseY < this.y + this.height;
        }
    }
}
