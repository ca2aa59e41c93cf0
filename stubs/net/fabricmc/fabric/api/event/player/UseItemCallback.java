// Stand-in for Fabric API's net.fabricmc.fabric.api.event.player.UseItemCallback (events-interaction-v0,
// 1.21.1 form returning TypedActionResult): fired when a player uses the item in a hand. The first
// result that is not PASS wins and stops the use; with none, the use goes on (pass with EMPTY).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            class_1271<class_1799> result = listener.interact(player, world, hand);
            if (result.getResult() != class_1269.field_5811) {
                return result;
            }
        }
        return class_1271.method_22430(class_1799.field_8037);
    });

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
