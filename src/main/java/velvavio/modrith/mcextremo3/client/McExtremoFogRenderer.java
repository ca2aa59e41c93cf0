package velvavio.modrith.mcextremo3.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

import velvavio.modrith.mcextremo3.network.FogZonesPayload;

/**
 * Draws each fog zone of the current dimension as a translucent grey volume, after the translucent
 * world pass. Density 1..100 sets its opacity; "square" fills the whole box and "circle" the round
 * column inside it.
 */
public final class McExtremoFogRenderer {
    /**
     * Density 100 gives this alpha, so even the thickest fog never hides the world completely.
     */
    private static final float MAX_ALPHA = 0.85F;
    private static final float FOG_RED = 0.78F;
    private static final float FOG_GREEN = 0.80F;
    private static final float FOG_BLUE = 0.84F;
    private static final int CIRCLE_SEGMENTS = 32;

    private McExtremoFogRenderer() {
    }

    public static void register() {
        // Runs once per frame, like the protection outline.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(McExtremoFogRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        class_4587 matrices = context.matrixStack();
        if (client.field_1687 == null || matrices == null) {
            return;
        }

        // Zones are chosen before touching render state, so a frame with none here changes nothing.
        String dimensionId = client.field_1687.method_27983().method_29177().toString();
        List<FogZonesPayload.Zone> zones = new ArrayList<>();
        for (FogZonesPayload.Zone zone : McExtremoClientState.getFogZones()) {
            if (zone.dimensionId().equals(dimensionId)) {
                zones.add(zone);
            }
        }
        if (zones.isEmpty()) {
            return;
        }

        class_243 cam = context.camera().method_19326();
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Culling is off so the faces show from inside the fog too, and depth writes are off so
        // the fog never hides what is drawn after it. Every change is undone after the draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        for (FogZonesPayload.Zone zone : zones) {
            float alpha = MAX_ALPHA * zone.density() / 100.0F;
            // Block bounds are inclusive, so the far faces sit one past the max. Coordinates are
            // made relative to the camera in double before the cast, as in the outline renderer.
            double minX = zone.minX() - cam.field_1352;
            double minY = zone.minY() - cam.field_1351;
            double minZ = zone.minZ() - cam.field_1350;
            double maxX = zone.maxX() + 1 - cam.field_1352;
            double maxY = zone.maxY() + 1 - cam.field_1351;
            double maxZ = zone.maxZ() + 1 - cam.field_1350;
            if (FogZonesPayload.Zone.SHAPE_CIRCLE.equals(zone.shape())) {
                addColumn(buffer, matrix, minX, minY, minZ, maxX, maxY, maxZ, alpha);
            } else {
                addBox(buffer, matrix, minX, minY, minZ, maxX, maxY, maxZ, alpha);
            }
        }
        class_286.method_43433(buffer.method_60800());

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /**
     * The six faces of the box, one quad each.
     */
    private static void addBox(class_287 buffer, Matrix4f matrix, double minX, double minY, double minZ,
                               double maxX, double maxY, double maxZ, float alpha) {
        quad(buffer, matrix, alpha, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ);
        quad(buffer, matrix, alpha, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ);
        quad(buffer, matrix, alpha, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ);
        quad(buffer, matrix, alpha, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        quad(buffer, matrix, alpha, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ);
        quad(buffer, matrix, alpha, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ);
    }

    /**
     * The column inscribed in the box (an ellipse when the box is not square): one side quad per
     * segment, and per segment one top and one bottom quad from the centre, whose first two corners
     * coincide.
     */
    private static void addColumn(class_287 buffer, Matrix4f matrix, double minX, double minY, double minZ,
                                  double maxX, double maxY, double maxZ, float alpha) {
        double centerX = (minX + maxX) / 2.0;
        double centerZ = (minZ + maxZ) / 2.0;
        double radiusX = (maxX - minX) / 2.0;
        double radiusZ = (maxZ - minZ) / 2.0;
        for (int segment = 0; segment < CIRCLE_SEGMENTS; segment++) {
            double from = 2.0 * Math.PI * segment / CIRCLE_SEGMENTS;
            double to = 2.0 * Math.PI * (segment + 1) / CIRCLE_SEGMENTS;
            double x0 = centerX + radiusX * Math.cos(from);
            double z0 = centerZ + radiusZ * Math.sin(from);
            double x1 = centerX + radiusX * Math.cos(to);
            double z1 = centerZ + radiusZ * Math.sin(to);
            quad(buffer, matrix, alpha, x0, minY, z0, x1, minY, z1, x1, maxY, z1, x0, maxY, z0);
            quad(buffer, matrix, alpha, centerX, maxY, centerZ, centerX, maxY, centerZ, x0, maxY, z0, x1, maxY, z1);
            quad(buffer, matrix, alpha, centerX, minY, centerZ, centerX, minY, centerZ, x1, minY, z1, x0, minY, z0);
        }
    }

    /**
     * Adds exactly four vertices, one quad.
     */
    private static void quad(class_287 buffer, Matrix4f matrix, float alpha, double ax, double ay, double az, double bx, double by, double bz,
                             double cx, double cy, double cz, double dx, double dy, double dz) {
        buffer.method_22918(matrix, (float) ax, (float) ay, (float) az).method_22915(FOG_RED, FOG_GREEN, FOG_BLUE, alpha);
        buffer.method_22918(matrix, (float) bx, (float) by, (float) bz).method_22915(FOG_RED, FOG_GREEN, FOG_BLUE, alpha);
        buffer.method_22918(matrix, (float) cx, (float) cy, (float) cz).method_22915(FOG_RED, FOG_GREEN, FOG_BLUE, alpha);
        buffer.method_22918(matrix, (float) dx, (float) dy, (float) dz).method_22915(FOG_RED, FOG_GREEN, FOG_BLUE, alpha);
    }
}
