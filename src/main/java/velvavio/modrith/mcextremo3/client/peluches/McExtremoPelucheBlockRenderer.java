package velvavio.modrith.mcextremo3.client.peluches;

import net.minecraft.class_5614;

import velvavio.modrith.mcextremo3.peluches.McExtremoPelucheBlockEntity;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Draws the plush's GeckoLib model. The context is taken only to match the block entity renderer
 * factory; GeckoLib's block renderer needs just the model.
 */
public class McExtremoPelucheBlockRenderer extends GeoBlockRenderer<McExtremoPelucheBlockEntity> {
    public McExtremoPelucheBlockRenderer(class_5614.class_5615 context) {
        super(new McExtremoPelucheModel());
    }
}
