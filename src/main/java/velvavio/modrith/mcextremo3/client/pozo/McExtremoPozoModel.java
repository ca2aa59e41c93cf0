package velvavio.modrith.mcextremo3.client.pozo;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.pozo.McExtremoPozoEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the pozo. Every resource is under the mcextremo3 namespace, so these paths
 * must match the asset files exactly.
 */
public class McExtremoPozoModel extends GeoModel<McExtremoPozoEntity> {
    @Override
    public class_2960 getModelResource(McExtremoPozoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "geo/pozo.geo.json");
    }

    @Override
    public class_2960 getTextureResource(McExtremoPozoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "textures/pozo/pozo.png");
    }

    @Override
    public class_2960 getAnimationResource(McExtremoPozoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "animations/pozo.animations.json");
    }

    @Override
    public class_1921 getRenderType(McExtremoPozoEntity animatable, class_2960 texture) {
        return class_1921.method_23580(texture);
    }
}
