// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animatable.GeoAnimatable: only the members this mod
// and the stand-in renderer use.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    /** Adds this animatable's animation controllers; GeckoLib calls it once, when the manager is first built. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();
}
