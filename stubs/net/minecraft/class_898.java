// Stand-in for Minecraft 1.21.1 client.render.entity.EntityRenderDispatcher (intermediary class_898): the two
// members this mod calls, plus the camera, the renderer lookup (from the factories registered through Fabric's
// EntityRendererRegistry) and render for the host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import org.joml.Quaternionf;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private class_4184 camera = new class_4184();

    /** Host side (EntityRenderDispatcher.configure): the camera of the frame. */
    public void setCamera(class_4184 camera) {
        this.camera = camera;
    }

    public double method_23168(class_1297 entity) {
        return entity.method_5707(camera.method_19326());
    }

    public Quaternionf method_24197() {
        return camera.getRotation();
    }

    /** Host side (EntityRenderDispatcher.getRenderer): built once per type from its factory; null if none. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> getRenderer(T entity) {
        class_1299<?> type = entity.method_5864();
        class_897<?> renderer = renderers.get(type);
        if (renderer == null) {
            class_5617<?> factory = EntityRendererRegistry.getFactory(type);
            if (factory == null) {
                return null;
            }
            renderer = factory.create(new class_5617.class_5618(this));
            renderers.put(type, renderer);
        }
        return (class_897<? super T>) renderer;
    }

    /**
     * Host side (EntityRenderDispatcher.render): draws the entity with its renderer at its position relative
     * to the camera. Returns false when no renderer is registered for its type.
     */
    public <T extends class_1297> boolean render(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super T> renderer = getRenderer(entity);
        if (renderer == null) {
            return false;
        }
        class_243 pos = camera.method_19326();
        matrices.method_22903();
        matrices.method_22904(entity.method_23317() - pos.field_1352, entity.method_23318() - pos.field_1351, entity.method_23321() - pos.field_1350);
        renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
        return true;
    }
}
