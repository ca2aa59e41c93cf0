// Stand-in for Xaero's Minimap xaero.hud.minimap.world.MinimapWorldManager (the mod never names it): one minimap
// world per dimension, the current one being the client world's dimension.
package xaero.hud.minimap.world;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_310;

public class MinimapWorldManager {
    private final Map<String, MinimapWorld> worlds = new LinkedHashMap<>();

    /** The world of the dimension the client is in; null when the client has no world. */
    public MinimapWorld getCurrentWorld() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) {
            return null;
        }
        String dimensionId = client.field_1687.method_27983().method_29177().toString();
        return worlds.computeIfAbsent(dimensionId, MinimapWorld::new);
    }

    /** Host side: every minimap world seen so far, by dimension id. */
    public Map<String, MinimapWorld> getWorlds() {
        return Collections.unmodifiableMap(worlds);
    }
}
