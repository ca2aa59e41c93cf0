/*
 * Checks jobs the mod does with no command. It sets keepInventory back to true on the next tick
 * and sends menu, lives and kill-top state to a joining player. It resends one player's state
 * after a dimension change, and lists the mod's items in creative tabs.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static velvavio.modrith.mcextremo3.CommandsTest.has;

import org.junit.jupiter.api.Test;

/** Server jobs without a command: keepInventory, state sync, items and creative tabs. */
class ServerJobsTest {
    @Test
    void keepInventoryIsForcedBackOn() {
        TestHost host = new TestHost();
        // Setting the rule to false holds only until the next tick puts it back to true.
        has(host.output("join Alex", "gamerule keepInventory", "gamerule keepInventory false", "tick", "gamerule keepInventory"),
                "[server] Gamerule keepInventory is currently set to: true\n[server] Gamerule keepInventory is now set to: false\n"
                        + "[server] Gamerule keepInventory is currently set to: true");
        // A death in lava keeps the diamond through the respawn.
        has(host.output("give Alex minecraft:diamond", "kill Alex lava", "respawn Alex", "inv Alex"), "[server] Alex has: 1 minecraft:diamond");
    }

    @Test
    void stateIsSyncedOnJoinAndAfterADimensionChange() {
        TestHost host = CommandsTest.twoPlayers();
        // The menu lock and Alex's lost life set up what the joining player must receive:
        // locked=true and a lives state of 4 of 5.
        host.run("/mcextremo3 menu lock", "/mcextremo3 vidas remove Alex");
        String join = host.output("join Carl");
        has(join, "[Carl] payload: mcextremo3:menu_state MenuStatePayload[locked=true]",
                "[Carl] payload: mcextremo3:lives_state LivesStatePayload[playerUuid=36532b5e-c442-3dbb-a24c-c7e55d0f979a, lives=4, maxLives=5]",
                "[Alex] payload: mcextremo3:lives_state LivesStatePayload[playerUuid=4c774fe1-d8fa-3d9c-b834-984c5ca731bb, lives=5, maxLives=5]",
                "[Carl] payload: mcextremo3:kill_top KillTopPayload[enabled=false");
        // The nether is blocked by default, which refuses the trip once the mixins are on.
        String moved = host.output("/mcextremo3 bloqueos nether off", "teleport Alex minecraft:the_nether portal");
        // After the portal trip Alex gets his pvp, menu, balance and kill-top state again.
        has(moved, "[Alex] payload: mcextremo3:pvp_state", "[Alex] payload: mcextremo3:menu_state MenuStatePayload[locked=true]",
                "[Alex] payload: mcextremo3:minecoin_balance", "[Alex] payload: mcextremo3:kill_top", "[server] Alex is in minecraft:the_nether at");
        // Only the player who changed dimension is resent state, and Bob receives nothing.
        assertFalse(moved.contains("[Bob]"), moved);
    }

    @Test
    void minecoinAndOrbAreItemsInTheirCreativeTabs() {
        TestHost host = new TestHost();
        has(host.output("tab minecraft:ingredients", "tab minecraft:spawn_eggs"),
                "[server] tab minecraft:ingredients: mcextremo3:minecoin", "[server] tab minecraft:spawn_eggs: mcextremo3:orb_spawn_egg");
    }
}
