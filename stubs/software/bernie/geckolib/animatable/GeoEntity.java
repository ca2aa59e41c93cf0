// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animatable.GeoEntity: an entity with animations.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
