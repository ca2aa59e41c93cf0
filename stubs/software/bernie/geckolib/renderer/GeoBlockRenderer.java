// Stand-in for GeckoLib 4.5 software.bernie.geckolib.renderer.GeoBlockRenderer: a block entity renderer driven by a
// GeoModel; the model stands on the centre of its block (see GeoRenderer for what is recorded).
package software.bernie.geckolib.renderer;

import net.minecraft.class_2586;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends class_2586 & GeoAnimatable> implements class_827<T>, GeoRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public void method_3569(T blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        matrices.method_22903();
        matrices.method_22904(0.5, 0.0, 0.5);
        renderModel(blockEntity, blockEntity.getPos().hashCode(), matrices, vertexConsumers);
        matrices.method_22909();
    }
}
