/*
 * Supplies GeckoLib with the geometry, texture and animation files for the nexo entity, all in the
 * mcextremo3 namespace. It also picks the render type from whatever texture GeckoLib passes back
 * in. Every method ignores its entity argument, so all nexo instances share one look.
 */
package velvavio.modrith.mcextremo3.client.nexo;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;

import software.bernie.geckolib.model.GeoModel;

public class McExtremoNexoModel extends GeoModel<McExtremoNexoEntity> {
    @Override
    public class_2960 getModelResource(McExtremoNexoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "geo/nexo.geo.json");
    }

    @Override
    public class_2960 getTextureResource(McExtremoNexoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "textures/nexo/nexo.png");
    }

    @Override
    public class_2960 getAnimationResource(McExtremoNexoEntity animatable) {
        return class_2960.method_60655("mcextremo3", "animations/nexo.animations.json");
    }

    /**
     * The render type is built from the texture GeckoLib hands in, so it follows
     * getTextureResource.
     */
    @Override
    public class_1921 getRenderType(McExtremoNexoEntity animatable, class_2960 texture) {
        return class_1921.method_23580(texture);
    }
}
