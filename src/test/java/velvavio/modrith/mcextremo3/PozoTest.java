/*
 * Checks the pozo, where a player keeps Minecoins as a stored balance. Each test starts from
 * placePozo, which leaves Steve with 40 coins and returns the pozo's entity id for pozo_action
 * payloads. In those payloads action 1 stores, 2 takes and 3 opens the deposit grid, and most
 * answers end with a balance payload. The tests cover the round trip of coins, clamping of
 * amounts, refusals for distance, unknown ids and non-coin items, and the grid closing with its
 * coins handed back.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The pozo, a player's stored Minecoin account. */
class PozoTest {
    /** Alex (an operator) places a pozo at the spawn, Steve gets 40 Minecoins; returns the pozo's entity id. */
    private static String placePozo(TestHost host) {
        // Alex must be an operator to spawn the pozo, while Steve, not made an operator, does the
        // banking.
        String out = host.output("join Alex", "op Alex", "join Steve", "Alex /mcextremo3 pozo spawn", "give Steve mcextremo3:minecoin 40");
        assertTrue(out.contains("[Alex] chat: Pozo creado."), out);
        return TestHost.spawned(out, "mcextremo3:pozo");
    }

    @Test
    void aPlayerStoresAndTakesMinecoinsAtThePozo() {
        TestHost host = new TestHost();
        String pozo = placePozo(host);
        // Using the pozo sends just an open payload with the balance, 0 before any deposit.
        assertEquals(List.of("[Steve] payload: mcextremo3:pozo_open PozoOpenPayload[entityId=" + pozo + ", balance=0]"),
                host.run("use Steve " + pozo));
        // Storing 15 and taking 5 leaves a balance of 10 and 40 - 15 + 5 = 30 coins in hand.
        assertEquals(List.of(
                "[Steve] sends: mcextremo3:pozo_action PozoActionPayload[entityId=" + pozo + ", action=1, amount=15]",
                "[Steve] actionbar: Guardaste 15 Minecoins en el Pozo. Saldo: 15.",
                "[Steve] payload: mcextremo3:pozo_balance PozoBalancePayload[entityId=" + pozo + ", balance=15]",
                "[Steve] sends: mcextremo3:pozo_action PozoActionPayload[entityId=" + pozo + ", action=2, amount=5]",
                "[Steve] actionbar: Retiraste 5 Minecoins del Pozo. Saldo: 10.",
                "[Steve] payload: mcextremo3:pozo_balance PozoBalancePayload[entityId=" + pozo + ", balance=10]",
                "[server] Steve has: 30 mcextremo3:minecoin"),
                host.run("send Steve mcextremo3:pozo_action " + pozo + " 1 15", "send Steve mcextremo3:pozo_action " + pozo + " 2 5",
                        "inv Steve"));

        // The grid opens, 10 coins go in slot 0, and button 0 stores them. That gives a balance of
        // 10 + 10 = 20 and 30 - 10 = 20 in hand, then the screen closes.
        String out = host.output("send Steve mcextremo3:pozo_action " + pozo + " 3 0", "slot Steve 0 mcextremo3:minecoin 10",
                "button Steve 0", "inv Steve");
        assertTrue(out.contains("[Steve] screen: Deposito del Pozo"), out);
        assertTrue(out.endsWith("[Steve] payload: mcextremo3:pozo_balance PozoBalancePayload[entityId=" + pozo + ", balance=20]\n"
                + "[Steve] actionbar: Guardaste 10 Minecoins en el Pozo. Saldo: 20.\n"
                + "[Steve] screen: closed\n"
                + "[server] Steve has: 20 mcextremo3:minecoin"), out);
        // The balance outlasts the screen, so reopening shows 20.
        assertEquals(List.of("[Steve] payload: mcextremo3:pozo_open PozoOpenPayload[entityId=" + pozo + ", balance=20]"),
                host.run("use Steve " + pozo));
    }

    @Test
    void amountsAreAllOrWhatThePlayerHas() {
        TestHost host = new TestHost();
        String pozo = placePozo(host);
        String send = "send Steve mcextremo3:pozo_action " + pozo + " ";
        // 41 is more than the 40 held, so all 40 are stored, and 0 with nothing held is refused.
        // 50 takes the whole 40, and 1 from an empty balance is refused. Then 0 means everything:
        // 40 in and 40 out.
        String out = host.output(send + "1 41", send + "1 0", send + "2 50", send + "2 1", send + "1 0", send + "2 0", "inv Steve");
        // An amount above what the player has moves what there is.
        assertEquals(List.of(
                "[Steve] actionbar: Guardaste 40 Minecoins en el Pozo. Saldo: 40.",
                "[Steve] actionbar: No tienes Minecoins en el inventario.",
                "[Steve] actionbar: Retiraste 40 Minecoins del Pozo. Saldo: 0.",
                "[Steve] actionbar: No tienes Minecoins guardadas.",
                "[Steve] actionbar: Guardaste 40 Minecoins en el Pozo. Saldo: 40.",
                "[Steve] actionbar: Retiraste 40 Minecoins del Pozo. Saldo: 0."),
                out.lines().filter(line -> line.contains("actionbar")).toList());
        // Every request that reached the pozo ends with the balance, refused or not.
        assertEquals(List.of(40, 40, 0, 0, 40, 0), Pattern.compile("PozoBalancePayload\\[entityId=" + pozo + ", balance=(\\d+)]")
                .matcher(out).results().map(match -> Integer.parseInt(match.group(1))).toList());
        // Steve ends with all 40 coins back in hand.
        assertTrue(out.endsWith("[server] Steve has: 40 mcextremo3:minecoin"), out);
    }

    @Test
    void onlyANearbyPozoTakesRequestsAndTheGridOnlyMinecoins() {
        TestHost host = new TestHost();
        String pozo = placePozo(host);
        String refused = "[Steve] actionbar: Estas demasiado lejos del Pozo.";
        // An id with no pozo behind it is refused like a pozo out of range.
        String send = "send Steve mcextremo3:pozo_action " + pozo + " ";
        // Id 999 is refused. A move to x=9 then puts the real pozo out of range for both action 1
        // and action 3, giving three refusals and no balance or screen.
        String out = host.output("send Steve mcextremo3:pozo_action 999 1 5", "move Steve 9 64 0", send + "1 5", send + "3 0");
        assertEquals(3, out.lines().filter(refused::equals).count(), out);
        assertTrue(!out.contains("pozo_balance") && !out.contains("screen:"), out);

        // Back at x=3, the grid refuses a diamond, and pressing with no coins asks for Minecoins.
        // Then 7 coins go in before the grid is opened again.
        out = host.output("move Steve 3 64 0", send + "3 0", "slot Steve 1 minecraft:diamond 1",
                "button Steve 0", "slot Steve 0 mcextremo3:minecoin 7", send + "3 0", "inv Steve");
        assertTrue(out.contains("[server] slot 1 does not take 1 minecraft:diamond"), out);
        assertTrue(out.contains("[Steve] actionbar: Pon Minecoins en los slots para guardarlas en el Pozo."), out);
        // Opening the grid again closes the first one, which hands its 7 coins back.
        assertTrue(out.endsWith("[Steve] screen: closed\n[Steve] screen: Deposito del Pozo\n"
                + "[Steve] payload: mcextremo3:pozo_balance PozoBalancePayload[entityId=" + pozo + ", balance=0]\n"
                + "[server] Steve has: 40 mcextremo3:minecoin"), out);
        // Out of range, the still-open screen no longer takes the button.
        assertEquals("[server] Steve can no longer use the open screen", host.run("move Steve 9 64 0", "button Steve 0").get(1));
    }
}
