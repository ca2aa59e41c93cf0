// Stand-in for GeckoLib 4.5 software.bernie.geckolib.renderer.GeoEntityRenderer: an entity renderer driven by a
// GeoModel. render records the model (see GeoRenderer), then runs the base renderer, as GeckoLib does.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        renderModel(entity, entity.method_5628(), matrices, vertexConsumers);
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
