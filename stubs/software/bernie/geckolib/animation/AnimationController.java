// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.AnimationController: a named controller whose
// state handler picks the animation to play on each pass. No keyframes are interpolated.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;
    private boolean playing;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    /** The animation the handler chose on the last pass, or null. */
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    /** Whether the last pass returned CONTINUE. */
    public boolean isPlaying() {
        return playing;
    }

    /** One animation pass (GeckoLib runs one per rendered frame): runs the state handler. */
    public void process() {
        playing = stateHandler.handle(new AnimationState<>(this)) == PlayState.CONTINUE;
        if (!playing) {
            currentAnimation = null;
        }
    }
}
