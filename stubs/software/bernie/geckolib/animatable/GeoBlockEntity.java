// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animatable.GeoBlockEntity: a block entity with animations.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
    /** As in GeckoLib, block entities run on the render clock: real time counted in ticks (20 per second). */
    @Override
    default double getTick(Object blockEntity) {
        return System.currentTimeMillis() / 50.0;
    }
}
