// Stand-in for Minecraft 1.21.1 client.render.entity.EntityRenderer (intermediary class_897): the dispatcher
// field and render this mod uses through GeckoLib's GeoEntityRenderer.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.getRenderDispatcher();
    }

    /** The game draws the entity's name label here when it has one; the stand-in entities show none. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
