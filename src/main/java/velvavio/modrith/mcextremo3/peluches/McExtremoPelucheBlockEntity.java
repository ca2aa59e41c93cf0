/*
 * Gives a placed plush its GeckoLib animation: the constructor binds it to the
 * PELUCHE_BLOCK_ENTITY type registered in McExtremoPlushies, GeckoLib calls registerControllers to
 * attach one controller, and getAnimatableInstanceCache returns the per-instance cache holding
 * that controller's state.
 */
package velvavio.modrith.mcextremo3.peluches;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Holds only the GeckoLib animation state of a placed plush.
 */
public class McExtremoPelucheBlockEntity extends class_2586 implements GeoBlockEntity {
    /**
     * Built once and shared by every plush, with idle set to loop.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    /**
     * One cache per block entity, so each placed plush keeps its own animation timing.
     */
    private final AnimatableInstanceCache animatableCache =
            GeckoLibUtil.createInstanceCache(this);

    public McExtremoPelucheBlockEntity(class_2338 pos, class_2680 state) {
        super(McExtremoPlushies.PELUCHE_BLOCK_ENTITY, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts idle with no blending, and returning CONTINUE keeps it
        // running on every frame.
        controllers.add(new AnimationController<McExtremoPelucheBlockEntity>(this, "peluche_controller", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
