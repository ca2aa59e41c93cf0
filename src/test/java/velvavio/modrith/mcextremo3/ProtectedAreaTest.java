/*
 * Checks the bridge to ProtectedArea. With it loaded, a spawn zone and a Nexo with a member become
 * two areas whose rule lists follow the mod's rule commands. Without it, a rule change still
 * answers but warns, and the host reports ProtectedArea missing.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProtectedAreaTest {
    /** With ProtectedArea the bridge hands spawn zones and Nexos over; without it the mod says so. */
    @Test
    void spawnZonesAndNexosReachProtectedArea() {
        TestHost host = new TestHost("protectedarea");
        // Rules given true or on are added and those given off are dropped. So the spawn zone
        // lists no NO_PLACE and the Nexo lists no NO_INTERACT.
        host.run("join Alex", "op Alex", "join Steve",
                "/mcextremo3 spawn add sz 0 60 0 10 70 10",
                "/mcextremo3 spawn rules sz NO_DAMAGE true", "/mcextremo3 spawn rules sz no-place off",
                "Alex /mcextremo3 nexo spawn", "Alex /nexo miembros add Steve",
                "/mcextremo3 nexo rules NO_PVP true", "/mcextremo3 nexo rules NO_INTERACT off");
        List<String> areas = host.run("areas");
        assertEquals("[server] ProtectedArea areas: 2", areas.get(0));
        // The Nexo's area is named after its owner plus a 36-character id, and spans -16 to 15 in
        // x and z around the Nexo spawned at the origin.
        assertTrue(areas.get(1).matches("\\[server\\] - mcextremo3/nexo/alex/[0-9a-f-]{36} in world minecraft:overworld from -16 49 -16 to 15 80 15"), areas.get(1));
        // Owner and member are exempt in the Nexo's area, while in the spawn zone only Alex is,
        // not Steve.
        assertEquals(List.of(
                "[server]   NO_BREAK except Alex, Steve",
                "[server]   NO_PLACE except Alex, Steve",
                "[server]   NO_MOBGRIEFING except Alex, Steve",
                "[server]   NO_PVP except Alex, Steve",
                "[server] - mcextremo3/spawn/sz in world minecraft:overworld from 0 60 0 to 10 70 10",
                "[server]   NO_BREAK except Alex",
                "[server]   NO_INTERACT except Alex",
                "[server]   NO_MOBGRIEFING except Alex",
                "[server]   NO_PVP except Alex",
                "[server]   NO_ENTITYATTACK except Alex",
                "[server]   NO_DAMAGE except Alex"), areas.subList(2, areas.size()));

        // On a host without the option, the rule command warns and the area listing reports
        // ProtectedArea as absent.
        String without = new TestHost().output("/mcextremo3 nexo rules NO_PVP true", "areas");
        assertTrue(without.contains("ProtectedArea no esta instalado o no cargo"), without);
        assertTrue(without.endsWith("[server] ProtectedArea is not installed"), without);
    }
}
