// Stand-in for GeckoLib 4.5 software.bernie.geckolib.renderer.GeoRenderer: what the entity and block renderers
// share. The model is not drawn: one render runs the animation controllers and records, in the vertex consumer
// provider, the model, texture, layer and animations and where they were drawn.
package software.bernie.geckolib.renderer;

import java.util.Locale;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    /** Host side: one animation pass and the draw record, at the matrix stack's current origin. */
    default void renderModel(T animatable, long instanceId, class_4587 matrices, class_4597 vertexConsumers) {
        GeoModel<T> model = getGeoModel();
        class_2960 texture = model.getTextureResource(animatable);
        class_1921 layer = model.getRenderType(animatable, texture);
        AnimatableManager<?> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        StringBuilder animations = new StringBuilder();
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            controller.process();
            if (animations.length() > 0) {
                animations.append("; ");
            }
            animations.append(controller.getName()).append(": ")
                    .append(controller.isPlaying() ? controller.getCurrentRawAnimation() : "stopped");
        }
        Vector3f at = matrices.method_23760().method_23761().transformPosition(0.0F, 0.0F, 0.0F, new Vector3f());
        vertexConsumers.note(String.format(Locale.ROOT, "geo model %s texture %s layer %s animations %s [%s] at (%.2f, %.2f, %.2f)",
                model.getModelResource(animatable), texture, layer == null ? "default" : layer,
                model.getAnimationResource(animatable), animations, at.x, at.y, at.z));
    }
}
