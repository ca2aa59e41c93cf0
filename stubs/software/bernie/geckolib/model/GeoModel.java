// Stand-in for GeckoLib 4.5 software.bernie.geckolib.model.GeoModel: the resources of a model. The geometry and
// animation files are not read here; the renderer records which ones it would draw.
package software.bernie.geckolib.model;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    /** The layer to draw with; null leaves it to the renderer's default. */
    public class_1921 getRenderType(T animatable, class_2960 texture) {
        return null;
    }
}
