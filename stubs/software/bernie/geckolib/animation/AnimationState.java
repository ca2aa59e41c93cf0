// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.AnimationState: what a controller's state
// handler sees on one animation pass; setAnimation tells that controller what to play.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final double animationTick;
    private AnimationController<T> controller;

    public AnimationState(T animatable, double animationTick) {
        this.animatable = animatable;
        this.animationTick = animationTick;
    }

    void withController(AnimationController<T> controller) {
        this.controller = controller;
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }
}
