// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animatable.GeoEntity: only the members this mod uses.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    /** As in GeckoLib: the entity's age in ticks (Entity.age). */
    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).age;
    }
}
