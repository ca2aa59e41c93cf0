// Stand-in for Xaero's Minimap xaero.common.HudMod: INSTANCE is null unless the host runs with the xaero option,
// in which case the host creates the mod with start(), which also opens the minimap session.
package xaero.common;

import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;

public class HudMod {
    public static HudMod INSTANCE;

    private HudMod() {
    }

    /** Host side: Xaero's Minimap is installed and in a world. */
    public static HudMod start() {
        INSTANCE = new HudMod();
        BuiltInHudModules.MINIMAP.setCurrentSession(new MinimapSession());
        return INSTANCE;
    }
}
