// Stand-in for Xaero's Minimap third-party waypoint manager (the mod never names it): one waypoint set per origin
// (the id of the mod that adds them).
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ThirdPartyWaypointManager {
    private final Map<class_2960, ThirdPartyWaypoints> byOrigin = new LinkedHashMap<>();

    public ThirdPartyWaypoints get(class_2960 originId) {
        return byOrigin.computeIfAbsent(originId, id -> new ThirdPartyWaypoints());
    }

    /** Host side: every origin's waypoints. */
    public Map<class_2960, ThirdPartyWaypoints> getAll() {
        return Collections.unmodifiableMap(byOrigin);
    }
}
