// Stand-in for Xaero's Minimap xaero.hud.minimap.world.MinimapWorld: a dimension's minimap world and its container.
package xaero.hud.minimap.world;

import xaero.hud.minimap.world.container.MinimapWorldContainer;

public class MinimapWorld {
    private final String dimensionId;
    private final MinimapWorldContainer container = new MinimapWorldContainer();

    public MinimapWorld(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public MinimapWorldContainer getContainer() {
        return container;
    }
}
