/*
 * Drives a fresh TestHost for each test with console lines and checks the lines that the mod's
 * hooks into game events print. It covers mission progress from crafting and pickups, ender pearl
 * damage read from items.yml, explosions sparing a spawn zone, and blocked dimensions, mobs and
 * totems. It also covers damage multipliers. Within a test the commands run in order, and later
 * assertions rely on what earlier lines set up. The server helper narrows output so that
 * exact-list comparisons ignore chat and payloads.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs that run through the mod's seven mixins, as Mixin applies them in the stand-in host. */
class MixinsTest {
    /**
     * Keeps, in their order, lines starting with "[server] " and Alex's actionbar lines. Chat,
     * payloads and other players' actionbars are dropped, so only what the lists below check is
     * left.
     */
    private static List<String> server(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("[server] ") || line.startsWith("[Alex] actionbar")).toList();
    }

    @Test
    void craftingCountsForCraftMission() {
        // Two crafts of 4 arrows take progress to 4 and then 8. The first check sees an open
        // mission at 4, and the second sees it complete and paying +5.
        String out = new TestHost().output("join Alex",
                "/mcextremo3 mision create crafteo id flechas minecraft:arrow \"Flechas\" 8 5 opcional",
                "craft Alex minecraft:arrow 4", "craft Alex minecraft:arrow 4");
        assertTrue(out.contains("progress=4, completed=false"), out);
        assertTrue(out.contains("[Alex] chat: Mision completada: Flechas +5 Minecoins"), out);
    }

    /** A whole stack picked up counts too; a blocked stack on the ground is gone before anyone gets it. */
    @Test
    void pickingUpCountsForObtainMission() {
        TestHost host = new TestHost();
        host.run("join Alex", "/mcextremo3 mision create conseguir id diamantes minecraft:diamond \"Diamantes\" 10 5 opcional",
                "give Alex minecraft:diamond 3", "tick 20");
        // Progress 6 is the 3 given diamonds plus the whole 3-diamond stack picked up again within
        // the 45 ticks after the drop.
        String out = host.output("drop Alex", "tick 45");
        assertTrue(out.contains("progress=6, completed=false"), out);
        // The dropped stack's entity id comes from its spawn line, and the stack must no longer
        // exist once picked up.
        String item = TestHost.spawned(out, "minecraft:item");
        assertEquals("[server] no entity " + item, host.output("entity " + item));
        // With diamonds blocked, the dropped stack disappears before pickup, so progress never
        // reaches 6 + 3 = 9.
        out = host.output("drop Alex", "/mcextremo3 bloqueos item add minecraft:diamond", "tick 45");
        assertFalse(out.contains("progress=9"), out);
    }

    @Test
    void enderPearlDealsDamageFromItemsYml() throws Exception {
        TestHost host = new TestHost();
        Path items = host.gameDir.resolve("config/mcextremo3/items.yml");
        // Rewrites the generated items.yml from 14.0 to 9.0 before the reload. If the default text
        // ever differs, replace() changes nothing and the damage assertion fails.
        Files.writeString(items, Files.readString(items).replace("ender-pearl-damage: 14.0", "ender-pearl-damage: 9.0"));
        String out = host.output("join Alex", "/mcextremo3 reload", "pearl Alex");
        // 20 health minus 9 damage leaves 11.0.
        assertTrue(out.contains("; Alex took 9.0 damage, health 11.0/20.0"), out);
    }

    @Test
    void explosionLeavesBlocksOfSafeZoneStanding() {
        // The zone spans -5 to 5 in x, so the stone at x=0 is inside it and the stone at x=7 is
        // outside.
        List<String> out = new TestHost().run("/mcextremo3 spawn add centro -5 60 -5 5 70 5",
                "setblock 0 65 0 minecraft:stone", "setblock 7 65 0 minecraft:stone", "explode 3.5 65.5 0.5");
        // Only the block outside the zone is reported as destroyed, on the last printed line.
        assertEquals("[server] explosion at 3.5 65.5 0.5 destroyed blocks at 7 65 0", out.get(out.size() - 1));
    }

    /** The Nether and the End are blocked by default, for a command teleport and for a portal alike. */
    @Test
    void teleportIntoBlockedDimensionIsRefused() {
        // A command teleport to the Nether and a portal trip to the End are both refused, leaving
        // Alex at the overworld spawn. Once the Nether is unblocked, the portal trip succeeds.
        List<String> out = server(new TestHost().run("join Alex", "teleport Alex minecraft:the_nether",
                "teleport Alex minecraft:the_end portal", "/mcextremo3 bloqueos nether off", "teleport Alex minecraft:the_nether portal"));
        assertEquals(List.of("[server] Alex joined",
                "[Alex] actionbar: Esta dimension esta bloqueada en McExtremo3.",
                "[server] Alex is in minecraft:overworld at 0.5 64.0 0.5",
                "[Alex] actionbar: Esta dimension esta bloqueada en McExtremo3.",
                "[server] Alex is in minecraft:overworld at 0.5 64.0 0.5",
                "[server] Alex is in minecraft:the_nether at 0.5 64.0 0.5"), out);
    }

    /** Villagers are blocked by default. */
    @Test
    void blockedMobIsNotSpawned() {
        // The villager is refused, while the zombie at the same spot spawns.
        List<String> out = new TestHost().run("spawnmob minecraft:villager 3 65 3", "spawnmob minecraft:zombie 3 65 3");
        assertEquals("[server] minecraft:villager was not spawned", out.get(0));
        // The zombie's line carries an entity id after the type, so only its start is compared.
        assertTrue(out.get(1).startsWith("[server] spawned minecraft:zombie "), out.toString());
    }

    /** The totem is blocked by default, so it does not save a player unless unblocked. */
    @Test
    void blockedTotemDoesNotSave() {
        // The first 30-damage hit kills Alex despite the totem. After unblocking, the same hit
        // leaves him at 1.0, so the totem saved him.
        List<String> out = server(new TestHost().run("join Alex", "give Alex minecraft:totem_of_undying",
                "hit minecraft:zombie Alex 30", "respawn Alex", "/mcextremo3 bloqueos item remove minecraft:totem_of_undying",
                "hit minecraft:zombie Alex 30"));
        // Reported damage stops at the health left: 20 here and 19 in the second line.
        assertTrue(out.contains("[server] Alex took 20.0 damage from minecraft:zombie, health 0.0/20.0"), out.toString());
        assertTrue(out.contains("[server] Alex took 19.0 damage from minecraft:zombie, health 1.0/20.0"), out.toString());
    }

    /** Killed by Steve, Alex hunts him: +25% on Steve, -25% from Steve; mobs hit x3 after the change. */
    @Test
    void vengeanceAndDifficultyMultiplyDamage() {
        TestHost host = new TestHost();
        // PvP must be on for Steve's 30-damage hit to kill Alex, which makes Steve Alex's target.
        host.run("join Alex", "join Steve", "/mcextremo3 pvp on", "hit Steve Alex 30", "respawn Alex");
        List<String> out = server(host.run("hit Alex Steve 4", "hit Steve Alex 4",
                "/mcextremo3 cambio dificultad daño x3", "hit minecraft:zombie Alex 2"));
        // The hits work out as 4 × 1.25 = 5 on Steve and 4 × 0.75 = 3 on Alex, leaving Alex at 17.
        // The zombie's 2 × 3 = 6 then leaves 11.
        assertEquals(List.of("[server] Steve took 5.0 damage from Alex, health 15.0/20.0",
                "[server] Alex took 3.0 damage from Steve, health 17.0/20.0",
                "[server] Alex took 6.0 damage from minecraft:zombie, health 11.0/20.0"), out);
    }
}
