package velvavio.modrith.mcextremo3.client.maquina;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachineEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the trade machine. Every resource is under the mcextremo3 namespace, so
 * these paths must match the asset files exactly.
 */
public class McExtremoTradeMachineModel extends GeoModel<McExtremoTradeMachineEntity> {
    @Override
    public class_2960 getModelResource(McExtremoTradeMachineEntity animatable) {
        return class_2960.method_60655("mcextremo3", "geo/maquina.geo.json");
    }

    @Override
    public class_2960 getTextureResource(McExtremoTradeMachineEntity animatable) {
        return class_2960.method_60655("mcextremo3", "textures/maquina/maquina.png");
    }

    @Override
    public class_2960 getAnimationResource(McExtremoTradeMachineEntity animatable) {
        return class_2960.method_60655("mcextremo3", "animations/maquina.animations.json");
    }

    @Override
    public class_1921 getRenderType(McExtremoTradeMachineEntity animatable, class_2960 texture) {
        return class_1921.method_23580(texture);
    }
}
