// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
// (lifecycle-events-v1): only ENTITY_LOAD, fired by ServerWorld.spawnEntity once the entity is in.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : listeners) {
            listener.onLoad(entity, world);
        }
    });

    @FunctionalInterface
    public interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }
}
