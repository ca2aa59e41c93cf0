/*
 * Checks the Nexo through console lines on a host from CommandsTest.twoPlayers, with Alex as owner
 * and Bob as another player. It covers operator and owner commands and block and attack protection
 * around a placed Nexo. It also covers the deposit screen that sells protection time for
 * Minecoins, edits and distance checks sent as payloads, and the grid closing when its user walks
 * away. Steps within a test build on each other, so the Nexo spawned first, entity #3 in two of
 * the tests, is the one later payloads address.
 */
package velvavio.modrith.mcextremo3;

import static velvavio.modrith.mcextremo3.CommandsTest.has;

import org.junit.jupiter.api.Test;

/** The Nexo: operator commands, owner commands, its protected area and screen. */
class NexoTest {
    @Test
    void operatorAndOwnerCommands() {
        TestHost host = CommandsTest.twoPlayers();
        // Adding Nobody fails with the player lookup error. Removing the owner gets the same
        // refusal as removing a non-member.
        has(host.output("Alex /mcextremo3 nexo spawn", "Alex /nexo claim", "Alex /nexo miembros add Bob", "Alex /nexo miembros add Nobody",
                        "Alex /nexo info", "Alex /nexo miembros remove Alex"),
                "[server] spawned mcextremo3:nexo #3 in minecraft:overworld at 0.5 65.6 0.5", "[Alex] chat: Nexo creado.",
                "[Alex] chat: Ya eres el dueno de este Nexo.", "[Alex] chat: Agregaste a Bob como miembro del Nexo.",
                "[Bob] chat: Te agregaron como miembro de un Nexo.", "[Alex] error: No player was found",
                "[Alex] chat: Dueno: Alex\n[Alex] chat: Color: 9\n[Alex] chat: Miembros: Alex, Bob",
                "[Alex] chat: No se pudo quitar a Alex. El dueno no se puede quitar o el jugador no era miembro.");
        // Bob, though a member, is refused because he isn't the owner, and the console is refused
        // because it isn't a player.
        has(host.output("Bob /nexo info", "/nexo info"),
                "[Bob] chat: Solo el dueno de este Nexo puede usar /nexo.", "[console] error: A player is required to run this command here");
        // NO_VOLAR isn't a known rule and is refused. NO_PVP is stored for all Nexos even without
        // ProtectedArea, which the reply points out.
        has(host.output("/mcextremo3 nexo rules NO_PVP on", "/mcextremo3 nexo rules NO_VOLAR on", "/mcextremo3 nexo rules list"),
                "[console] Regla NO_PVP activada para todos los Nexos. ProtectedArea no esta instalado o no cargo",
                "[console] Regla invalida. Usa /mcextremo3 nexo rules list para ver las reglas.", "[console] - NO_PVP: true");
        // An unknown target matches no Nexo, while nexo/alex removes Alex's Nexo, so entity 3 is
        // gone.
        has(host.output("/mcextremo3 nexo remove Nobody", "/mcextremo3 nexo remove nexo/alex", "entity 3"),
                "[console] No existe un Nexo cargado con target 'Nobody'.", "[console] Nexos eliminados: 1.", "[server] no entity 3");
    }

    @Test
    void claimedNexoProtectsItsAreaAndSellsProtectionTime() {
        TestHost host = CommandsTest.twoPlayers();
        // Placing the orb spawn egg creates the Nexo as entity #3 and sends Alex its protection
        // view.
        has(host.output("give Alex mcextremo3:orb_spawn_egg", "place Alex 2 64 2"),
                "[server] spawned mcextremo3:nexo #3 in minecraft:overworld at 2.5 65.6 2.5",
                "[Alex] payload: mcextremo3:protection_view ProtectionViewPayload[id=nexo_");
        host.run("give Alex minecraft:dirt", "place Alex 1 64 1", "give Bob minecraft:dirt");
        // Inside the area Bob's break and place are undone, so the dirt stays and the other spot
        // stays air. Alex can't damage his own Nexo, while Bob's hit lands.
        has(host.output("break Bob 1 64 1", "place Bob 1 64 -1", "attack Bob 3", "attack Alex 3"),
                "[server] block at 1 64 1: Block{minecraft:dirt}", "[server] block at 1 64 -1: Block{minecraft:air}",
                "[Alex] actionbar: No puedes danar tu propio Nexo.", "[server] Bob hit mcextremo3:nexo #3\n");
        // Action 1 opens the deposit and the grid refuses dirt. Button 0 spends the 3 coins in
        // slot 0 on 15 minutes of protection, leaving 5 - 3 = 2.
        has(host.output("give Alex mcextremo3:minecoin 5", "send Alex mcextremo3:nexo_action 3 1", "slot Alex 0 mcextremo3:minecoin 3",
                        "slot Alex 1 minecraft:dirt 1", "button Alex 0", "inv Alex"),
                "[Alex] screen: Deposito del Nexo", "[server] slot 1 does not take 1 minecraft:dirt",
                "[Alex] actionbar: Proteccion del Nexo activada. Tiempo restante: 15 min.", "[server] Alex has: 2 mcextremo3:minecoin");
        // Bob may neither start protection nor edit settings. Alex's name Base:Uno comes back as
        // Base-Uno, and the value 20 shows as color 15 in the waypoint.
        has(host.output("send Bob mcextremo3:nexo_action 3 1", "button Bob 0", "send Bob mcextremo3:nexo_settings 3 X 1",
                        "send Alex mcextremo3:nexo_settings 3 Base:Uno 20", "send Alex mcextremo3:nexo_action 3 2",
                        "send Alex mcextremo3:nexo_action 99 2"),
                "[Bob] actionbar: Solo miembros del Nexo pueden activar la proteccion.",
                "[Bob] actionbar: Solo el dueño de este Nexo puede editarlo.", "[Alex] actionbar: Nexo actualizado: Base-Uno",
                "NexoWaypointPayload[name=Base-Uno, symbol=N, x=2, y=65, z=2, color=15, dimensionId=minecraft:overworld]",
                "[Alex] actionbar: Estas demasiado lejos del Nexo.");
    }

    /** Walking away from the Nexo closes its deposit grid on the next tick, and the coins left in it come back. */
    @Test
    void walkingAwayClosesTheGridAndGivesTheCoinsBack() {
        TestHost host = CommandsTest.twoPlayers();
        // The id is read from the spawn line rather than assumed.
        String nexo = TestHost.spawned(host.output("Alex /mcextremo3 nexo spawn"), "mcextremo3:nexo");
        // Alex opens the grid and puts 3 of his 5 coins in slot 0.
        host.run("give Alex mcextremo3:minecoin 5", "send Alex mcextremo3:nexo_action " + nexo + " 1", "slot Alex 0 mcextremo3:minecoin 3");
        // A move to x=20 and a single tick close the screen and return the 3 coins, so Alex is
        // back to 5.
        has(host.output("move Alex 20 64 0", "tick", "inv Alex"), "[Alex] screen: closed\n[server] Alex has: 5 mcextremo3:minecoin");
    }
}
