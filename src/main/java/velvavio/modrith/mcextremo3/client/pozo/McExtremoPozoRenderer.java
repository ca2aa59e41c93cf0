package velvavio.modrith.mcextremo3.client.pozo;

import net.minecraft.class_5617;

import velvavio.modrith.mcextremo3.pozo.McExtremoPozoEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the GeckoLib model only. The balance is personal, so nothing is drawn above the pozo.
 */
public class McExtremoPozoRenderer extends GeoEntityRenderer<McExtremoPozoEntity> {
    public McExtremoPozoRenderer(class_5617.class_5618 context) {
        super(context, new McExtremoPozoModel());
    }
}
