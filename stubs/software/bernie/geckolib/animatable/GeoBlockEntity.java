// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animatable.GeoBlockEntity: a block entity with animations.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
