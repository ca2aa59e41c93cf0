package velvavio.modrith.mcextremo3.client.peluches;

import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.peluches.McExtremoPelucheBlockEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the plush block. Every resource is under the mcextremo3 namespace, so these
 * paths must match the asset files exactly.
 */
public class McExtremoPelucheModel extends GeoModel<McExtremoPelucheBlockEntity> {
    @Override
    public class_2960 getModelResource(McExtremoPelucheBlockEntity animatable) {
        return class_2960.method_60655("mcextremo3", "geo/peluche.geo.json");
    }

    @Override
    public class_2960 getTextureResource(McExtremoPelucheBlockEntity animatable) {
        return class_2960.method_60655("mcextremo3", "textures/peluche/peluche.png");
    }

    @Override
    public class_2960 getAnimationResource(McExtremoPelucheBlockEntity animatable) {
        return class_2960.method_60655("mcextremo3", "animations/peluche.animations.json");
    }
}
