package velvavio.modrith.mcextremo3.client.maquina;

import net.minecraft.class_5617;

import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachineEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the GeckoLib model only. The offer is told to the player when the machine is used.
 */
public class McExtremoTradeMachineRenderer extends GeoEntityRenderer<McExtremoTradeMachineEntity> {
    public McExtremoTradeMachineRenderer(class_5617.class_5618 context) {
        super(context, new McExtremoTradeMachineModel());
    }
}
