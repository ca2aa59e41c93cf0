/*
 * Draws the nexo through GeckoLib and then draws a floating health bar and a numeric label above
 * it. The bar is built in the entity's local matrix: it is lifted above the entity's height,
 * turned by the dispatcher's camera rotation and scaled into small text-sized units. Bar and label
 * are drawn only when the dispatcher reports the entity within the distance limit.
 */
package velvavio.modrith.mcextremo3.client.nexo;

import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.joml.Matrix4f;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class McExtremoNexoRenderer extends GeoEntityRenderer<McExtremoNexoEntity> {
    private static final int BAR_WIDTH = 76;
    private static final int BAR_HEIGHT = 7;
    private static final int BAR_Y = 0;
    private static final int TEXT_Y = -11;
    /**
     * Kept squared because it is compared against the dispatcher's squared distance, so the cutoff
     * is 64 blocks with no square root taken.
     */
    private static final double MAX_BAR_DISTANCE_SQUARED = 64.0 * 64.0;

    public McExtremoNexoRenderer(class_5617.class_5618 context) {
        super(context, new McExtremoNexoModel());
    }

    @Override
    public void method_3936(McExtremoNexoEntity entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        // Runs after the model so the bar is added on top of the rendered entity in the same
        // frame.
        renderHealthBar(entity, matrices, vertexConsumers, light);
    }

    private void renderHealthBar(McExtremoNexoEntity entity, class_4587 matrices,
                                 class_4597 vertexConsumers, int light) {
        if (this.field_4676.method_23168(entity) > MAX_BAR_DISTANCE_SQUARED) {
            return;
        }

        matrices.method_22903();
        // The lift combines the entity's height with a fixed 0.55 gap, so taller entities get a
        // higher bar.
        matrices.method_22904(0.0, entity.method_17682() + 0.55, 0.0);
        matrices.method_22907(this.field_4676.method_24197());
        // Each unit becomes 0.025 block, so the 76-unit bar spans about 1.9 blocks. The negative y
        // makes y grow downward, which lets TEXT_Y = -11 sit above the bar at BAR_Y = 0.
        matrices.method_22905(0.025f, -0.025f, 0.025f);

        Matrix4f matrix = matrices.method_23760().method_23761();
        int left = -BAR_WIDTH / 2;
        // For example, progress 0.5 gives round(38.0) = 38. The clamp holds the fill between 0 and
        // 76 even when progress falls below 0 or goes past 1.
        int fillWidth = Math.max(0, Math.min(BAR_WIDTH, Math.round(BAR_WIDTH * entity.nexoHealthProgress())));

        // The frame is one unit larger on every side than the track. The three rectangles are
        // drawn in order: frame, then full-width track, then the fill over it.
        drawRect(matrix, vertexConsumers, left - 1, BAR_Y - 1, BAR_WIDTH + 2, BAR_HEIGHT + 2, 0xAA050505);
        drawRect(matrix, vertexConsumers, left, BAR_Y, BAR_WIDTH, BAR_HEIGHT, 0xCC5A1010);
        drawRect(matrix, vertexConsumers, left, BAR_Y, fillWidth, BAR_HEIGHT, healthColor(entity.nexoHealthProgress()));

        class_327 textRenderer = class_310.method_1551().field_1772;
        // Ceiling the current health keeps a living nexo from showing 0. For example, 0.3 shows as
        // 1 and 12.2 shows as 13.
        String text = Math.round(Math.ceil(entity.nexoHealth())) + " / " + Math.round(McExtremoNexoEntity.MAX_HEALTH);
        // Subtracting half the measured text width centres the label on x = 0, which lines it up
        // with the bar.
        textRenderer.method_27521(text, -textRenderer.method_1727(text) / 2f, TEXT_Y, 0xFFFFFFFF,
                false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, 15728880);

        matrices.method_22909();
    }

    /**
     * Picks one of three colours by threshold. Exactly 0.55 falls into the middle band and exactly
     * 0.25 into the lowest.
     */
    private static int healthColor(float progress) {
        if (progress > 0.55f) {
            return 0xDD39D353;
        }
        if (progress > 0.25f) {
            return 0xDDE5B93D;
        }
        return 0xDDE24D4D;
    }

    /**
     * A width or height of zero or less draws nothing, so an empty fill at zero health leaves only
     * the frame and track.
     */
    private static void drawRect(Matrix4f matrix, class_4597 vertexConsumers, int x, int y,
                                 int width, int height, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }

        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_51784());
        // The unsigned shift keeps alpha in 0–255 even when the top bit is set. For example,
        // 0xAA050505 gives 170.
        int alpha = color >>> 24;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        float left = x;
        float right = x + width;
        float top = y;
        float bottom = y + height;

        // The four corners are emitted in a fixed winding: bottom-left, bottom-right, top-right,
        // top-left.
        consumer.method_22918(matrix, left, bottom, 0.0f).method_1336(red, green, blue, alpha);
        consumer.method_22918(matrix, right, bottom, 0.0f).method_1336(red, green, blue, alpha);
        consumer.method_22918(matrix, right, top, 0.0f).method_1336(red, green, blue, alpha);
        consumer.method_22918(matrix, left, top, 0.0f).method_1336(red, green, blue, alpha);
    }
}
