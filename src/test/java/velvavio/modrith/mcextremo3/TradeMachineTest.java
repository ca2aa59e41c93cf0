/*
 * Scripts a TestHost with text commands and compares the lines it prints. setUp spawns a pozo and
 * a machine with the given offer as Alex, and has each buyer store 10 Minecoins at the pozo. The
 * machine tests then check stored balances, action-bar replies and inventories, while the plush
 * test only gives and places the block.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The trade machine and the plush block. */
class TradeMachineTest {
    /**
     * UUID the host gives Steve, matched in his LivesStatePayload.
     */
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    /**
     * Bob's UUID, keyed in the preloaded state.yml to danger level 3 and 3 kills.
     */
    private static final String BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";

    /**
     * Alex (an operator) places a pozo and a machine with the offer at the spawn; each buyer stores
     * 10 Minecoins at the pozo. Returns the machine's entity id.
     */
    private static String setUp(TestHost host, String offer, String... buyers) {
        String out = host.output("join Alex", "op Alex", "Alex /mcextremo3 pozo spawn", "Alex /mcextremo3 maquina spawn " + offer);
        String pozo = TestHost.spawned(out, "mcextremo3:pozo");
        String machine = TestHost.spawned(out, "mcextremo3:maquina");
        for (String buyer : buyers) {
            // Purchases draw on this stored pozo balance, not on coins in the inventory.
            host.run("join " + buyer, "give " + buyer + " mcextremo3:minecoin 10", "send " + buyer + " mcextremo3:pozo_action " + pozo + " 1 0");
        }
        return machine;
    }

    @Test
    void aMachineSellsItsItemForStoredMinecoins() {
        TestHost host = new TestHost();
        String machine = setUp(host, "minecraft:diamond 6", "Steve");
        assertTrue(host.lines.contains("[Alex] chat: Maquina creada: Diamond por 6 Minecoins."), String.join("\n", host.lines));
        // First use: 10 stored minus the price of 6 leaves 4, and one diamond lands in the
        // inventory.
        assertEquals(List.of(
                "[Steve] payload: mcextremo3:minecoin_balance MinecoinBalancePayload[storedBalance=4]",
                "[Steve] actionbar: Compraste Diamond por 6 Minecoins. Saldo: 4.",
                "[server] Steve has: 1 minecraft:diamond"), host.run("use Steve " + machine, "inv Steve"));
        // Second use: 4 is below 6, so the sale is refused and the inventory stays at one diamond.
        assertEquals(List.of(
                "[Steve] actionbar: Necesitas 6 Minecoins guardadas. Saldo: 4.",
                "[server] Steve has: 1 minecraft:diamond"), host.run("use Steve " + machine, "inv Steve"));
    }

    @Test
    void aLifeIsSoldOnlyToWhomCanTakeAndPayIt() {
        TestHost host = new TestHost(Map.of("config/mcextremo3/state.yml", "danger-levels:\n  " + BOB + ": 3\nkills:\n  " + BOB + ": 3\n"));
        String machine = setUp(host, "vida 3", "Steve", "Bob");
        String use = "use Steve " + machine;
        // Steve is already at full lives (5 of 5, as shown below), so nothing is charged.
        assertEquals(List.of("[Steve] actionbar: Ya tienes el maximo de vidas."), host.run(use));
        assertEquals(List.of("[Bob] actionbar: Con tu Nivel de Peligrosidad no puedes comprar vidas."), host.run("use Bob " + machine));

        // A fall death frees a slot, so this use sells: lives are 5 of 5 again and 10 minus 3
        // leaves 7 stored.
        String out = host.output("kill Steve fall", "respawn Steve", use);
        assertTrue(out.endsWith("LivesStatePayload[playerUuid=" + STEVE + ", lives=5, maxLives=5]\n"
                + "[Steve] payload: mcextremo3:minecoin_balance MinecoinBalancePayload[storedBalance=7]\n"
                + "[Steve] actionbar: Compraste 1 vida por 3 Minecoins. Saldo: 7."), out);
    }

    @Test
    void aPlushBlockIsGivenAndPlaced() {
        TestHost host = new TestHost();
        host.run("join Bob", "give Bob mcextremo3:peluche 2");
        // Placing uses one of the two plushes and creates the block together with its block
        // entity.
        assertEquals(List.of(
                "[server] block at 1 64 1: Block{mcextremo3:peluche} with block entity mcextremo3:peluche",
                "[server] Bob has: 1 mcextremo3:peluche"), host.run("place Bob 1 64 1", "inv Bob"));
    }
}
