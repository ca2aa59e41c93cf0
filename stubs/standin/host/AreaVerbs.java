// Part of the stand-in host (not Minecraft): the console verb of the ProtectedArea issue - areas, which
// lists what the ProtectedArea stand-in holds (only installed with the host option "protectedarea").
package standin.host;

import java.util.Set;

import me.marquinho.protectedareaserver.api.ProtectedAreaServerAPI;

final class AreaVerbs {
    private final Host host;

    AreaVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("areas", "areas", this::areas);
    }

    /** "[server] ProtectedArea areas: n", then each area with its box, and each rule with its exceptions. */
    private void areas(String args) {
        try {
            Class.forName("me.marquinho.protectedareaserver.api.ProtectedAreaServerAPI", false, getClass().getClassLoader());
        } catch (ClassNotFoundException exception) {
            Out.line("[server] ProtectedArea is not installed");
            return;
        }
        var areas = ProtectedAreaServerAPI.getInstance().areas();
        Out.line("[server] ProtectedArea areas: " + areas.size());
        for (ProtectedAreaServerAPI.Area area : areas) {
            Out.line("[server] - " + area.id() + " in " + area.worldName() + " " + area.dimensionId() + " from "
                    + area.minX() + " " + area.minY() + " " + area.minZ() + " to " + area.maxX() + " " + area.maxY() + " " + area.maxZ());
            for (ProtectedAreaServerAPI.AreaRule rule : area.rules()) {
                Set<String> exceptions = area.exceptions().getOrDefault(rule, Set.of());
                Out.line("[server]   " + rule + (exceptions.isEmpty() ? "" : " except " + String.join(", ", exceptions)));
            }
        }
    }
}
