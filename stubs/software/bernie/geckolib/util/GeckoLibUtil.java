// Stand-in for GeckoLib 4.5 software.bernie.geckolib.util.GeckoLibUtil: only the members this mod calls.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    /** Safe in a field initializer: the controllers are registered later, on first use. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}
