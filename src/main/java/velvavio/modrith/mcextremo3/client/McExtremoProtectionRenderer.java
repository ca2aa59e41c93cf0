/*
 * Draws the outline of each protection area in the current dimension as colored lines that follow
 * the terrain, hooked into the after-translucent world render stage. render bails out early when
 * there is no world, no views, no matrix stack or no view matching the current dimension id.
 * Otherwise it changes blend, depth, cull and line state, collects segments for all matching views
 * into one batch, draws it and restores the state. Each outline is a rectangle of four edges. Each
 * edge is cut into at most about 512 segments whose endpoints are lifted to the sampled surface
 * height and made relative to the camera.
 */
package velvavio.modrith.mcextremo3.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class McExtremoProtectionRenderer {
    /**
     * Upper bound on segments per edge; longer edges use a bigger step so each side adds at most
     * about this many vertex pairs.
     */
    private static final int MAX_EDGE_SEGMENTS = 512;

    private McExtremoProtectionRenderer() {
    }

    public static void register() {
        // Runs render in the world render pass after translucent geometry has been drawn.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(McExtremoProtectionRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // Without field_1687 there is neither a dimension id to match nor heights to sample.
        if (client.field_1687 == null) {
            return;
        }

        List<McExtremoClientState.ProtectionView> views = McExtremoClientState.getProtectionViews();
        if (views.isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        if (matrices == null) {
            return;
        }

        String dimensionId = client.field_1687.method_27983().method_29177().toString();
        boolean hasVisibleView = false;
        // Scanning first means render state is changed and a batch started only when at least one
        // view belongs to the current dimension id.
        for (McExtremoClientState.ProtectionView view : views) {
            if (view.dimensionId().equals(dimensionId)) {
                hasVisibleView = true;
                break;
            }
        }
        if (!hasVisibleView) {
            return;
        }

        // Every vertex below is offset by this camera position, so coordinates reach the pose
        // matrix relative to the camera.
        class_243 cam = context.camera().method_19326();
        Matrix4f matrix = matrices.method_23760().method_23761();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Lines are depth tested against the world but write no depth, and culling is off; the
        // draw is followed by restoring these settings.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.lineWidth(3.0f);
        RenderSystem.setShader(class_757::method_34540);

        class_289 tessellator = class_289.method_1348();
        // One batch holds the segments of every matching view and is drawn by the single call
        // below.
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        for (McExtremoClientState.ProtectionView view : views) {
            if (view.dimensionId().equals(dimensionId)) {
                addSurfaceOutline(client, buffer, matrix, view, cam);
            }
        }
        class_286.method_43433(buffer.method_60800());

        // Put back the state changed above so later rendering is not drawn with thick lines, no
        // culling or no depth writes.
        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    private static void addSurfaceOutline(
        class_310 client,
        class_287 buffer,
        Matrix4f matrix,
        McExtremoClientState.ProtectionView view,
        class_243 cam
    ) {
        // Unpacks 0xRRGGBB into 0..1 floats, ignoring the top byte: 0xFF8800 gives r=1.0,
        // g=136/255≈0.53, b=0.
        float r = ((view.color() >> 16) & 0xFF) / 255.0f;
        float g = ((view.color() >> 8) & 0xFF) / 255.0f;
        float b = (view.color() & 0xFF) / 255.0f;

        // Max bounds act as inclusive blocks, so the far side runs along the outer face: minX 0
        // and maxX 9 draw from x=0 to x=10, ten blocks wide.
        int maxX = view.maxX() + 1;
        int maxZ = view.maxZ() + 1;

        // Two sides along X at minZ and maxZ, then two along Z at minX and maxX, whose ends meet
        // at the four corners.
        addXEdge(client, buffer, matrix, cam, view.minX(), maxX, view.minZ(), r, g, b);
        addXEdge(client, buffer, matrix, cam, view.minX(), maxX, maxZ, r, g, b);
        addZEdge(client, buffer, matrix, cam, view.minX(), view.minZ(), maxZ, r, g, b);
        addZEdge(client, buffer, matrix, cam, maxX, view.minZ(), maxZ, r, g, b);
    }

    private static void addXEdge(
        class_310 client,
        class_287 buffer,
        Matrix4f matrix,
        class_243 cam,
        int fromX,
        int toX,
        int z,
        float r,
        float g,
        float b
    ) {
        // Step is ceil(length/512), never below 1: length 100 gives step 1 and 100 segments,
        // length 1000 gives step 2 and 500 segments; equal ends give no segments.
        int direction = fromX <= toX ? 1 : -1;
        int length = Math.abs(toX - fromX);
        int step = Math.max(1, (int) Math.ceil(length / (double) MAX_EDGE_SEGMENTS));

        for (int x = fromX; direction > 0 ? x < toX : x > toX; x += direction * step) {
            // Clamping stops the last segment at the end point, e.g. length 1001 with step 2 ends
            // with a one-block segment.
            int nextX = direction > 0 ? Math.min(x + step, toX) : Math.max(x - step, toX);
            // Each endpoint gets its own surface height, so a segment slopes between the two
            // sampled columns; heights between step points are not sampled.
            double y0 = surfaceY(client, x, z) - cam.field_1351;
            double y1 = surfaceY(client, nextX, z) - cam.field_1351;
            line(buffer, matrix, x - cam.field_1352, y0, z - cam.field_1350, nextX - cam.field_1352, y1, z - cam.field_1350, r, g, b);
        }
    }

    private static void addZEdge(
        class_310 client,
        class_287 buffer,
        Matrix4f matrix,
        class_243 cam,
        int x,
        int fromZ,
        int toZ,
        float r,
        float g,
        float b
    ) {
        int direction = fromZ <= toZ ? 1 : -1;
        int length = Math.abs(toZ - fromZ);
        // Same stepping and clamping as addXEdge, walking along Z at a fixed x.
        int step = Math.max(1, (int) Math.ceil(length / (double) MAX_EDGE_SEGMENTS));

        for (int z = fromZ; direction > 0 ? z < toZ : z > toZ; z += direction * step) {
            int nextZ = direction > 0 ? Math.min(z + step, toZ) : Math.max(z - step, toZ);
            double y0 = surfaceY(client, x, z) - cam.field_1351;
            double y1 = surfaceY(client, x, nextZ) - cam.field_1351;
            line(buffer, matrix, x - cam.field_1352, y0, z - cam.field_1350, x - cam.field_1352, y1, nextZ - cam.field_1350, r, g, b);
        }
    }

    private static double surfaceY(class_310 client, int x, int z) {
        if (client.field_1687 == null) {
            return 0.0;
        }
        // Heightmap height at the block column plus 0.06, so the line sits just above the returned
        // height rather than on it; 0 is returned when no world is loaded.
        return client.field_1687.method_8624(class_2902.class_2903.field_13202, x, z) + 0.06D;
    }

    private static void line(class_287 buffer, Matrix4f matrix, double ax, double ay, double az, double bx, double by, double bz, float r, float g, float b) {
        // Appends one segment as two vertices with the same color and alpha 0.95.
        buffer.method_22918(matrix, (float) ax, (float) ay, (float) az).method_22915(r, g, b, 0.95f);
        buffer.method_22918(matrix, (float) bx, (float) by, (float) bz).method_22915(r, g, b, 0.95f);
    }
}
