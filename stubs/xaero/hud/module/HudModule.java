// Stand-in for Xaero's Minimap xaero.hud.module.HudModule: a HUD module and its session while in a world.
package xaero.hud.module;

public class HudModule<S> {
    private S currentSession;

    public S getCurrentSession() {
        return currentSession;
    }

    /** Host side: the session opened when the player enters a world (null when none). */
    public void setCurrentSession(S session) {
        currentSession = session;
    }
}
