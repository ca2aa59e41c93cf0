/*
 * Sends console and player commands to a TestHost and passes its output with expected fragments to
 * CommandsTest.has. The safe-zone test protects Bob's dirt, flips rules and removes the zone,
 * reading the protection_state payload after each tick. The fog test saves, edits and removes
 * zones and checks what a joining player gets. The first-join test preloads two config files and
 * reads one back.
 */
package velvavio.modrith.mcextremo3;

import static velvavio.modrith.mcextremo3.CommandsTest.has;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Spawn safe zones and their rules, fog zones and the first-join spawn. */
class ZonesTest {
    @Test
    void safeZoneRefusesBreaksOfNonOperatorsUntilItsRuleIsOff() {
        TestHost host = CommandsTest.twoPlayers();
        host.run("give Bob minecraft:dirt 2", "place Bob 2 64 2", "place Bob 3 64 3");
        // Corners given high-first come back ordered min to max, and the tick lets Bob receive
        // state 1 for plaza.
        has(host.output("/mcextremo3 spawn add plaza 10 80 10 -10 60 -10", "/mcextremo3 spawn list", "tick 10"),
                "[console] Zona segura 'plaza' guardada: (-10, 60, -10) -> (10, 80, 10). Los OPs quedan como excepcion en ProtectedArea.",
                "[console] - plaza minecraft:overworld (-10, 60, -10) -> (10, 80, 10)",
                "[Bob] payload: mcextremo3:protection_state ProtectionStatePayload[state=1, zoneName=plaza, animationTicks=0]");
        // Bob's break is refused and the dirt stays, while Alex's break leaves air.
        has(host.output("break Bob 2 64 2", "break Alex 3 64 3"), "[server] block at 2 64 2: Block{minecraft:dirt}",
                "[server] block at 3 64 3: Block{minecraft:air}");
        // Lowercase rule names and both off and false are accepted; Bob then gets state 2 and can
        // break the dirt, while NO_PLACE stays true.
        has(host.output("/mcextremo3 spawn rules plaza no_break off", "/mcextremo3 spawn rules plaza NO_PVP false", "tick 10",
                        "/mcextremo3 spawn rules plaza list", "break Bob 2 64 2"),
                "[console] Regla NO_BREAK de spawn/plaza cambiada a false.", "[console] - NO_BREAK: false\n[console] - NO_PLACE: true",
                "ProtectionStatePayload[state=2, zoneName=plaza, animationTicks=90]", "[server] block at 2 64 2: Block{minecraft:air}");
        // An unknown rule and an unknown zone are refused, the second remove finds nothing, and
        // after the tick Bob's state is 0 with no zone name.
        has(host.output("/mcextremo3 spawn rules plaza NO_VOLAR on", "/mcextremo3 spawn rules nada NO_BREAK on",
                        "/mcextremo3 spawn rules nada list", "/mcextremo3 spawn remove plaza", "/mcextremo3 spawn remove plaza", "tick 10"),
                "[console] Regla invalida. Usa /mcextremo3 spawn rules list para ver reglas.",
                "[console] No existe una zona segura con id 'nada'.\n[console] No existe una zona segura con id 'nada'.",
                "[console] Zona segura 'plaza' eliminada completamente.", "[console] No existe una zona segura con id 'plaza'.",
                "[Bob] payload: mcextremo3:protection_state ProtectionStatePayload[state=0, zoneName=, animationTicks=0]");
    }

    @Test
    void fogZonesAreSavedEditedAndSent() {
        TestHost host = CommandsTest.twoPlayers();
        // Without density or shape, set defaults to 70 and square; add's corners, given
        // high-first, are stored ordered.
        has(host.output("/mcextremo3 niebla set bosque 0 60 0 20 80 20", "/mcextremo3 niebla add lago 20 80 20 0 60 0 40 circle",
                        "/mcextremo3 niebla edit bosque circle", "/mcextremo3 niebla edit nada circle", "/mcextremo3 niebla list"),
                "[console] Niebla 'bosque' guardada en minecraft:overworld (0, 60, 0) -> (20, 80, 20), densidad 70, forma square.",
                "[console] Niebla 'lago' guardada en minecraft:overworld (0, 60, 0) -> (20, 80, 20), densidad 40, forma circle.",
                "[console] Niebla 'bosque' cambiada a forma circle.", "[console] No existe una niebla con id 'nada'.",
                "[console] Zonas de niebla: 2\n[console] - bosque minecraft:overworld (0, 60, 0) -> (20, 80, 20), densidad 70, forma circle");
        // Carl, joining after the removal, receives only bosque, with the circle shape from the
        // edit.
        has(host.output("/mcextremo3 niebla remove lago", "/mcextremo3 niebla remove lago", "join Carl"),
                "[console] Niebla 'lago' eliminada.", "[console] No existe una niebla con id 'lago'.",
                "[Carl] payload: mcextremo3:fog_zones FogZonesPayload[zones=[Zone[id=bosque, dimensionId=minecraft:overworld, minX=0, minY=60, minZ=0, maxX=20, maxY=80, maxZ=20, density=70, shape=circle]]]");
    }

    @Test
    void firstJoinSendsANewPlayerToTheChosenZoneOnce() throws Exception {
        // A spawn zone named inicio, and a first-join file that points to it with an empty players
        // list.
        TestHost host = new TestHost(Map.of("config/mcextremo3/spawn_zones.yml",
                "inicio|minecraft:overworld|100|70|100|110|80|110|false|true|true|true|true||NO_PVP,NO_INTERACT,NO_ENTITYATTACK,NO_BREAK,NO_PLACE,NO_MOBGRIEFING\n",
                "config/mcextremo3/spawn_first_join.yml", "spawn-zone-id: inicio\nplayers:\n"));
        Path file = host.gameDir.resolve("config/mcextremo3/spawn_first_join.yml");
        // The first join lands Alex at 105.5 71.0 105.5, and he gets inicio's protection state 1.
        has(host.output("join Alex", "entity Alex"), "[server] #1 minecraft:player in minecraft:overworld at 105.5 71.0 105.5",
                "ProtectionStatePayload[state=1, zoneName=inicio");
        // Rejoining makes a new entity (#2) that lands at 0.5 64.0 0.5, so the teleport happens
        // only on the first join.
        has(host.output("leave Alex", "join Alex", "entity Alex"), "[server] #2 minecraft:player in minecraft:overworld at 0.5 64.0 0.5");
        // The first join is saved in the file as Alex's UUID mapped to his name.
        has(Files.readString(file), "players:\n  36532b5e-c442-3dbb-a24c-c7e55d0f979a: Alex");
    }
}
