/*
 * Checks the lives system end to end through the host's printed lines: what each death costs, what
 * the three players are told and which payloads reach them. The constants are the player UUIDs as
 * printed in payloads, plus the config path. Tests that need short timers or a low maximum give
 * the host their own config or state file. Timed cases sleep past a one-second setting and then
 * tick, and toAll asserts that a line reached Alex, Steve and Bob alike.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static velvavio.modrith.mcextremo3.TestHost.count;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Deaths, lives, elimination, danger levels, vengeance, PvP rules, armor bonus and lost hearts. */
class LivesTest {
    private static final String ALEX = "36532b5e-c442-3dbb-a24c-c7e55d0f979a";
    private static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    private static final String BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";
    private static final String CONFIG = "config/mcextremo3/config.yml";
    private static final String[] JOIN = {"join Alex", "join Steve", "join Bob"};

    /** The line reached each of the three players. */
    private static void toAll(String out, String line) {
        for (String name : List.of("Alex", "Steve", "Bob")) {
            assertTrue(out.contains("[" + name + "] " + line), name + " misses " + line + " in\n" + out);
        }
    }

    /**
     * Steve's kill of Alex costs one life (5 to 4), is told to everyone and brings a cosmetic
     * lightning bolt tied to Steve. A fall and a player's own explosion also cost a life but
     * credit no killer.
     */
    @Test
    void aDeathLosesALife() {
        TestHost host = new TestHost();
        host.run(JOIN);
        host.run("/mcextremo3 pvp on");
        String out = host.output("hit Steve Alex 30");
        toAll(out, "chat: jugador Alex Murio por jugador Steve y le quedan 4/5");
        toAll(out, "payload: mcextremo3:lives_state LivesStatePayload[playerUuid=" + ALEX + ", lives=4, maxLives=5]");
        toAll(out, "payload: mcextremo3:death_notification DeathNotificationPayload[victimUuid=" + ALEX + ", victimName=Alex,"
                + " message=Alex fue eliminado por Steve, actionText=fue eliminado por, killerUuid=" + STEVE + ", killerName=Steve,"
                + " lives=4, maxLives=5, causeType=3");
        toAll(out, "payload: mcextremo3:death_overlay DeathOverlayPayload[victimUuid=" + ALEX + ", victimName=Alex, overlayTicks=98]");
        assertTrue(out.contains("[server] spawned minecraft:lightning_bolt") && out.contains(", cosmetic true, channeler Steve"), out);

        // A death without a player behind it costs a life too, but credits no kill.
        out = host.output("kill Bob fall");
        toAll(out, "chat: jugador Bob Murio por caida y le quedan 4/5");
        toAll(out, "payload: mcextremo3:death_notification DeathNotificationPayload[victimUuid=" + BOB + ", victimName=Bob,"
                + " message=Bob murio por caida, actionText=murio por caida, killerUuid=00000000-0000-0000-0000-000000000000");
        assertFalse(out.contains("lightning") || out.contains("kill_top") || out.contains("vengeance"), out);

        // Nor is a player killed by his own TNT his own killer.
        out = host.output("kill Steve explosion Steve");
        toAll(out, "chat: jugador Steve Murio por explosion y le quedan 4/5");
        assertFalse(out.contains("killerUuid=" + STEVE) || out.contains("lightning") || out.contains("kill_top"), out);
    }

    /**
     * With one life and a 1-second kick delay, Alex's lava death eliminates him at once. His items
     * drop and damage is ignored, and the kick only comes after the delay.
     */
    @Test
    void withNoLivesLeftThePlayerIsEliminatedAndKickedAfterTheDelay() throws InterruptedException {
        TestHost host = new TestHost(Map.of(CONFIG, "lives:\n  max-lives: 1\nelimination:\n  kick-delay-seconds: 1\n"));
        host.run(JOIN);
        host.run("give Alex minecraft:diamond 3");
        String out = host.output("kill Alex lava", "inv Alex", "respawn Alex", "hit minecraft:zombie Alex 5", "tick");
        toAll(out, "payload: mcextremo3:eliminated EliminatedPayload[victimUuid=" + ALEX + ", victimName=Alex, overlayTicks=100]");
        toAll(out, "chat: jugador Alex Perdio todas sus vidas.");
        assertTrue(out.contains("[server] spawned minecraft:item") && out.contains("[server] Alex has: nothing"), out);
        assertTrue(out.contains("[server] Alex took no damage from minecraft:zombie"), out);
        assertFalse(out.contains("kicked"), out);

        // The 1.1 s sleep passes the 1-second delay, so the next tick prints exactly the kick and
        // the leave.
        Thread.sleep(1100);
        assertEquals(List.of("[Alex] kicked: Perdiste tus vidas", "[server] Alex left"), host.run("tick"));

        // Back with no lives: a spectator again, with no second elimination and no kick.
        out = host.output("join Alex", "hit minecraft:zombie Alex 5", "tick");
        assertTrue(out.contains("[server] Alex took no damage from minecraft:zombie"), out);
        assertFalse(out.contains("eliminated") || out.contains("kicked"), out);
    }

    /**
     * Raising the maximum to 3 resets Alex to 3/3, so the tick after the delay must print nothing
     * at all.
     */
    @Test
    void livesGivenBackByVidasMaxCancelThePendingKick() throws InterruptedException {
        TestHost host = new TestHost(Map.of(CONFIG, "lives:\n  max-lives: 1\nelimination:\n  kick-delay-seconds: 1\n"));
        host.run("join Alex", "kill Alex lava");
        String out = host.output("/mcextremo3 vidas max 3");
        assertTrue(out.contains("[Alex] payload: mcextremo3:lives_state LivesStatePayload[playerUuid=" + ALEX + ", lives=3, maxLives=3]"), out);
        Thread.sleep(1100);
        assertEquals(List.of(), host.run("tick"));
    }

    /**
     * Steve kills three times, stepping through Amarillo (1), Naranja (2) and Rojo (3). Bob then
     * kills Steve at Rojo, which takes a life slot instead of a heart.
     */
    @Test
    void playerKillsRaiseTheDangerLevelAndARojoDeathCostsALifeSlot() {
        TestHost host = new TestHost();
        host.run(JOIN);
        host.run("/mcextremo3 pvp on");
        String out = host.output("hit Steve Alex 30", "respawn Alex", "hit Steve Bob 30", "respawn Bob", "hit Steve Alex 30");
        toAll(out, "payload: mcextremo3:danger_level DangerLevelPayload[playerUuid=" + STEVE + ", level=1, redRemainingSeconds=0]");
        toAll(out, "payload: mcextremo3:danger_level DangerLevelPayload[playerUuid=" + STEVE + ", level=2, redRemainingSeconds=0]");
        // Rojo lasts danger.red-duration-hours (24) from the kill that reached it.
        assertEquals(3, Pattern.compile("DangerLevelPayload\\[playerUuid=" + STEVE + ", level=3, redRemainingSeconds=(86400|8639\\d)]")
                .matcher(out).results().count(), out);

        out = host.output("hit Bob Steve 30");
        // Steve's maximum drops with the slot, so lives and maximum both end at 4.
        assertEquals(3, count(out, "payload: mcextremo3:slot_lost SlotLostPayload[victimUuid=" + STEVE + ", victimName=Steve, overlayTicks=100]"), out);
        toAll(out, "payload: mcextremo3:lives_state LivesStatePayload[playerUuid=" + STEVE + ", lives=4, maxLives=4]");
        assertTrue(out.contains("[Steve] chat: \u2620 Perdiste un slot de vida permanente por morir con Nivel Rojo."), out);
        assertFalse(out.contains("death_overlay") || out.contains("corazon"), out);
    }

    /**
     * Steve is Rojo with an hour left, and Bob is Rojo with no expiry saved. With tick-seconds 1,
     * the first danger check comes on the 20th tick: Steve's alert goes out and Bob drops to
     * Naranja (2) with no alert.
     */
    @Test
    void theRedTimerAlertsWhileItRunsAndEndsInNaranja() {
        long inAnHour = System.currentTimeMillis() + 3_600_000L;
        TestHost host = new TestHost(Map.of(CONFIG, "danger:\n  tick-seconds: 1\n",
                "config/mcextremo3/state.yml", "danger-levels:\n  " + STEVE + ": 3\n  " + BOB + ": 3\n"
                        + "kills:\n  " + STEVE + ": 3\n  " + BOB + ": 3\n"
                        + "danger-red-expiry:\n  " + STEVE + ": " + inAnHour + "\n"));
        host.run(JOIN);
        assertEquals(List.of(), host.run("tick 19"));
        String out = host.output("tick");
        toAll(out, "chat: \u26A0 jugador Steve tiene Nivel de Peligrosidad Rojo.");
        toAll(out, "payload: mcextremo3:danger_level DangerLevelPayload[playerUuid=" + BOB + ", level=2, redRemainingSeconds=0]");
        assertFalse(out.contains("jugador Bob tiene"), out);
        // The next check is within alert-cooldown-seconds, so it stays quiet.
        assertFalse(host.output("tick 20").contains("\u26A0"));
    }

    /**
     * Steve's kill of Alex brings him to Amarillo, so when Alex kills him back he loses one heart
     * and max health falls from 20 to 18.
     */
    @Test
    void aDeathAtAmarilloLowersMaxHealthForGood() {
        TestHost host = new TestHost();
        host.run(JOIN);
        host.run("/mcextremo3 pvp on", "hit Steve Alex 30", "respawn Alex");
        String out = host.output("hit Alex Steve 30");
        assertTrue(out.contains("[Steve] chat: \u2764 Perdiste 1 corazon permanente por morir con Nivel de Peligrosidad Amarillo."), out);
        // The new player entity of the respawn gets the penalty.
        out = host.output("respawn Steve", "hit minecraft:zombie Steve 1");
        assertTrue(out.matches("(?s).*\\[server] Steve took [0-9.]+ damage from minecraft:zombie, health [0-9.]+/18\\.0.*"), out);
        // So does a new player entity on the next join.
        out = host.output("leave Steve", "join Steve", "hit minecraft:zombie Steve 1");
        assertTrue(out.matches("(?s).*\\[server] Steve took [0-9.]+ damage from minecraft:zombie, health [0-9.]+/18\\.0.*"), out);
        // With the danger system off, a death at Amarillo costs no heart.
        out = host.output("/mcextremo3 vidas peligro off", "kill Steve generic", "respawn Steve", "hit minecraft:zombie Steve 1");
        // Steve respawns at the full 18 and 1 damage leaves 17.0/18.0, so no second heart was
        // lost.
        assertTrue(!out.contains("Perdiste") && out.contains("health 17.0/18.0"), out);
    }

    /**
     * Steve's kill makes Alex hunt Steve, and only those two get vengeance payloads. Alex's
     * revenge kill ends the hunt on both sides.
     */
    @Test
    void aPlayerKillStartsAVengeanceThatTheRevengeKillEnds() {
        TestHost host = new TestHost();
        host.run(JOIN);
        host.run("/mcextremo3 pvp on");
        String out = host.output("hit Steve Alex 30", "tick 20");
        // Exactly two state payloads reach Alex across the kill and the 20 ticks, while Bob, who
        // is outside the hunt, gets none.
        assertEquals(2, count(out, "[Alex] payload: mcextremo3:vengeance_state VengeanceStatePayload[avengerUuid=" + ALEX
                + ", active=true, targetUuid=" + STEVE + ", targetName=Steve, targetDimensionId=minecraft:overworld"), out);
        assertEquals(2, count(out, "[Steve] payload: mcextremo3:vengeance_hunters VengeanceHuntersPayload[receiverUuid=" + STEVE
                + ", hunters=[Hunter[avengerUuid=" + ALEX + ", avengerName=Alex,"), out);
        assertFalse(out.contains("[Bob] payload: mcextremo3:vengeance"), out);

        out = host.output("respawn Alex", "hit Alex Steve 30");
        assertTrue(out.contains("[Alex] payload: mcextremo3:vengeance_state VengeanceStatePayload[avengerUuid=" + ALEX + ", active=false"), out);
        assertTrue(out.contains("[Steve] payload: mcextremo3:vengeance_hunters VengeanceHuntersPayload[receiverUuid=" + STEVE + ", hunters=[]]"), out);
        assertFalse(out.contains("active=true"), out);

        // Switching the system off ends every hunt, and then a kill starts none.
        host.run("hit Bob Alex 30");
        // Bob's kill of Alex started a new hunt, which the switch-off ends at once.
        out = host.output("/mcextremo3 venganza off");
        assertTrue(out.contains("[Alex] payload: mcextremo3:vengeance_state VengeanceStatePayload[avengerUuid=" + ALEX + ", active=false"), out);
        assertTrue(out.contains("[Bob] payload: mcextremo3:vengeance_hunters VengeanceHuntersPayload[receiverUuid=" + BOB + ", hunters=[]]"), out);
        out = host.output("respawn Alex", "hit Steve Alex 30");
        assertTrue(out.contains("Murio por jugador Steve") && !out.contains("vengeance"), out);
    }

    @Test
    void pvpFollowsTheSwitchSafeZonesAndVengeance() {
        TestHost host = new TestHost();
        host.run(JOIN);
        // PvP starts off, so a hit between players deals nothing.
        assertEquals(List.of("[server] Alex took no damage from Steve"), host.run("hit Steve Alex 3"));
        host.run("/mcextremo3 spawn add plaza -10 0 -10 10 100 10", "/mcextremo3 pvp on");
        // Inside the saved zone, turning PvP on still refuses the hit, with the safe-zone message
        // for the attacker.
        assertEquals(List.of("[Steve] actionbar: Estan en zona segura no pueden hacer pvp", "[server] Alex took no damage from Steve"),
                host.run("hit Steve Alex 3"));

        // All three move out of the zone to 50,64,50 before Steve kills Alex, so the hunt that
        // follows is fought outside it.
        host.run("move Alex 50 64 50", "move Steve 50 64 50", "move Bob 50 64 50", "hit Steve Alex 30",
                "/mcextremo3 pvp off", "respawn Alex", "move Alex 50 64 50");
        // PvP is off, but Alex hunts Steve: those two fight both ways, Bob still cannot.
        String out = host.output("hit Alex Steve 3", "hit Steve Alex 3", "hit Bob Alex 3", "hit Alex Bob 3");
        // The first two hits must both land, in that order, and the last two must both be refused.
        assertTrue(out.matches("(?s)\\[server] Steve took [0-9.]+ damage from Alex.*\n\\[server] Alex took [0-9.]+ damage from Steve.*"), out);
        assertTrue(out.endsWith("[server] Alex took no damage from Bob\n[server] Bob took no damage from Alex"), out);
    }

    /**
     * Four iron pieces form a full set. With the bonus on, the set adds 6 bonus lives and raises
     * max health to 20 + 6 x 2 = 32; a diamond helmet breaks the set and brings it back to 0 and
     * 20.
     */
    @Test
    void aFullArmorSetGivesExtraHeartsUntilAPieceChanges() {
        TestHost host = new TestHost();
        host.run(JOIN);
        host.run("equip Alex minecraft:iron_helmet", "equip Alex minecraft:iron_chestplate",
                "equip Alex minecraft:iron_leggings", "equip Alex minecraft:iron_boots");
        assertFalse(host.output("tick 20").contains("armor_bonus"), "the bonus is off by default");

        String out = host.output("/mcextremo3 vidas armadura on", "hit minecraft:zombie Alex 2");
        toAll(out, "payload: mcextremo3:armor_bonus ArmorBonusPayload[playerUuid=" + ALEX + ", bonusLives=6, maxBonusLives=6]");
        assertTrue(out.matches("(?s).*health [0-9.]+/32\\.0$"), out);

        out = host.output("equip Alex minecraft:diamond_helmet", "tick 20", "hit minecraft:zombie Alex 2");
        toAll(out, "payload: mcextremo3:armor_bonus ArmorBonusPayload[playerUuid=" + ALEX + ", bonusLives=0, maxBonusLives=6]");
        assertTrue(out.matches("(?s).*health [0-9.]+/20\\.0$"), out);
    }
}
