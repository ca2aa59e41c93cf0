// Stand-in for Xaero's Minimap world container (the type of MinimapWorld.getContainer(); the mod never names it).
package xaero.hud.minimap.world.container;

import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypointManager;

public class MinimapWorldContainer {
    private final ThirdPartyWaypointManager thirdPartyWaypointManager = new ThirdPartyWaypointManager();

    public ThirdPartyWaypointManager getThirdPartyWaypointManager() {
        return thirdPartyWaypointManager;
    }
}
