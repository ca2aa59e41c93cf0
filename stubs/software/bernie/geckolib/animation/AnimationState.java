// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.AnimationState: what a controller's state
// handler sees on one animation pass; setAnimation tells that controller what to play.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    AnimationState(AnimationController<T> controller) {
        this.controller = controller;
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }
}
