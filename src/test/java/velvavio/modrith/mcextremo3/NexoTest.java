package velvavio.modrith.mcextremo3;

import static velvavio.modrith.mcextremo3.CommandsTest.has;

import org.junit.jupiter.api.Test;

/** The Nexo: operator commands (C15), owner commands (C17), its protected area and screen (E12-E14). */
class NexoTest {
    @Test
    void operatorAndOwnerCommands() {
        TestHost host = CommandsTest.twoPlayers();
        has(host.output("Alex /mcextremo3 nexo spawn", "Alex /nexo claim", "Alex /nexo miembros add Bob", "Alex /nexo miembros add Nobody",
                        "Alex /nexo info", "Alex /nexo miembros remove Alex"),
                "[server] spawned mcextremo3:nexo #3 in minecraft:overworld at 0.5 65.6 0.5", "[Alex] chat: Nexo creado.",
                "[Alex] chat: Ya eres el dueno de este Nexo.", "[Alex] chat: Agregaste a Bob como miembro del Nexo.",
                "[Bob] chat: Te agregaron como miembro de un Nexo.", "[Alex] error: No player was found",
                "[Alex] chat: Dueno: Alex\n[Alex] chat: Color: 9\n[Alex] chat: Miembros: Alex, Bob",
                "[Alex] chat: No se pudo quitar a Alex. El dueno no se puede quitar o el jugador no era miembro.");
        has(host.output("Bob /nexo info", "/nexo info", "move Bob 50 64 50", "Bob /nexo miembros list"),
                "[Bob] chat: Solo el dueno de este Nexo puede usar /nexo.", "[console] error: A player is required to run this command here",
                "[Bob] chat: Debes estar cerca de tu Nexo para usar /nexo.");
        has(host.output("/mcextremo3 nexo rules NO_PVP on", "/mcextremo3 nexo rules NO_VOLAR on", "/mcextremo3 nexo rules list"),
                "[console] Regla NO_PVP activada para todos los Nexos. ProtectedArea no esta instalado o no cargo",
                "[console] Regla invalida. Usa /mcextremo3 nexo rules list para ver las reglas.", "[console] - NO_PVP: true");
        has(host.output("/mcextremo3 nexo remove Nobody", "/mcextremo3 nexo remove nexo/alex", "entity 3"),
                "[console] No existe un Nexo cargado con target 'Nobody'.", "[console] Nexos eliminados: 1.", "[server] no entity 3");
    }

    @Test
    void claimedNexoProtectsItsAreaAndSellsProtectionTime() {
        TestHost host = CommandsTest.twoPlayers();
        has(host.output("give Alex mcextremo3:orb_spawn_egg", "place Alex 2 64 2"),
                "[server] spawned mcextremo3:nexo #3 in minecraft:overworld at 2.5 65.6 2.5",
                "[Alex] payload: mcextremo3:protection_view ProtectionViewPayload[id=nexo_");
        host.run("give Alex minecraft:dirt", "place Alex 1 64 1", "give Bob minecraft:dirt");
        has(host.output("break Bob 1 64 1", "place Bob 1 64 -1", "attack Bob 3", "attack Alex 3"),
                "[server] block at 1 64 1: Block{minecraft:dirt}", "[server] block at 1 64 -1: Block{minecraft:air}",
                "[Alex] actionbar: No puedes danar tu propio Nexo.", "[server] Bob hit mcextremo3:nexo #3\n");
        has(host.output("give Alex mcextremo3:minecoin 5", "send Alex nexo 3 deposit", "slot Alex 0 mcextremo3:minecoin 3",
                        "slot Alex 1 minecraft:dirt 1", "button Alex 0", "inv Alex"),
                "[Alex] screen: screen.mcextremo3.nexo.deposit", "[server] slot 1 does not take 1 minecraft:dirt",
                "[Alex] actionbar: Proteccion del Nexo activada. Tiempo restante: 15 min.", "[server] Alex has: 2 mcextremo3:minecoin");
        has(host.output("send Bob nexo 3 deposit", "button Bob 0", "send Bob nexo 3 settings X 1", "send Alex nexo 3 settings Base:Uno 20",
                        "send Alex nexo 3 waypoint", "send Alex nexo 99 waypoint"),
                "[Bob] actionbar: Solo miembros del Nexo pueden activar la proteccion.",
                "[Bob] actionbar: Solo el dueño de este Nexo puede editarlo.", "[Alex] actionbar: Nexo actualizado: Base-Uno",
                "NexoWaypointPayload[name=Base-Uno, symbol=N, x=2, y=65, z=2, color=15, dimensionId=minecraft:overworld]",
                "[Alex] actionbar: Estas demasiado lejos del Nexo.");
    }
}
