// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.PlayState.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE
}
