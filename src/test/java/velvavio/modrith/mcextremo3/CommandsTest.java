/*
 * Sends /mcextremo3 operator commands from the console or from a player. It checks the printed
 * replies, the payloads each player receives and the server's damage and inventory lines. has is
 * the shared check, and twoPlayers is the usual setup with Alex as operator and Bob as a plain
 * player. Some tests sleep past a wall-clock interval and then send tick so timers fire; others
 * rewrite config files in the host's game directory and reload. The aliases /mce3 and /mcextremo 3
 * are exercised beside the main name.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The operator commands under /mcextremo3, run from the console. */
class CommandsTest {
    /** Fails unless every part is somewhere in the printed text. */
    static void has(String out, String... parts) {
        // Each part is checked on its own and in any order, so one output can hold the replies of
        // many commands; the first missing part fails the test.
        for (String part : parts) {
            // The message is a supplier, so the failure text is only built when the check fails.
            assertTrue(out.contains(part), () -> "missing \"" + part + "\" in:\n" + out);
        }
    }

    /** Alex (an operator) and Bob online. */
    static TestHost twoPlayers() {
        TestHost host = new TestHost();
        // Bob joins without op, so commands sent from him take the missing-permission path.
        host.run("join Alex", "join Bob", "op Alex");
        return host;
    }

    /**
     * Turning PvP on lets Bob hurt Alex and tells every player. Turning it off starts a 60-second
     * wait before it can go on again, and /mce3 off on a switch already off reports no change.
     */
    @Test
    void pvpSwitchDecidesHitsAndWaitsOutTheCooldown() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 pvp on", "hit Bob Alex 2"), "[console] PVP Activado",
                "[Bob] payload: mcextremo3:pvp_state PvpStatePayload[enabled=true, transition=1", "[Bob] chat: ▶ PVP ACTIVADO:",
                "[server] Alex took 2.0 damage from Bob");
        has(host.output("/mcextremo3 pvp off", "/mcextremo3 pvp on", "/mce3 pvp off"),
                "[console] PVP Desactivado",
                "[console] No puedes activar PVP todavia. Espera 60s.", "[console] PVP Desactivado (sin cambios)");
    }

    /**
     * An 11-second cycle is due with 10 seconds left after about one second, so a 1.1 s sleep and
     * a tick bring the operators' warning. A 1-second cycle then toggles PvP on within the next
     * sleep.
     */
    @Test
    void pvpAutoCycleWarnsOperatorsAndToggles() throws InterruptedException {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 pvp auto true 0", "/mcextremo3 pvp auto true 11"),
                "[console] Usa /mcextremo3 pvp auto true <segundos> con segundos mayor a 0.",
                "[console] PvP automatico activado cada 11 segundos. Avisara a los OPs cuando falten 10 segundos.");
        Thread.sleep(1100);
        String warned = host.output("tick");
        has(warned, "[Alex] chat: [McExtremo3] PvP automatico se activara en 10 segundos.");
        // The warning goes to operators only, so Bob must get no chat.
        assertFalse(warned.contains("[Bob] chat"), warned);
        host.run("/mcextremo3 pvp auto true 1");
        Thread.sleep(1100);
        has(host.output("tick"), "[Bob] payload: mcextremo3:pvp_state PvpStatePayload[enabled=true, transition=1");
        has(host.output("/mcextremo3 pvp auto false"), "[console] PvP automatico desactivado.");
    }

    /**
     * Reads the status before and after setting a 30-second cycle.
     */
    @Test
    void pvpAutoStatusTellsTheInterval() {
        has(new TestHost().output("/mcextremo3 pvp auto", "/mcextremo3 pvp auto true 30", "/mcextremo3 pvp auto"),
                "[console] PvP automatico: desactivado.", "[console] PvP automatico: cada 30 segundos.");
    }

    /**
     * Each switch reports its new state and adds (sin cambios) when set to the state it already
     * has. armadura and vidasextra both drive the same switch, so the second call changes nothing.
     */
    @Test
    void systemSwitchesKeepTheirState() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 venganza off", "/mcextremo3 venganza on", "/mcextremo3 venganza on"),
                "[console] Sistema de venganza Desactivado", "[console] Sistema de venganza Activado (sin cambios)");
        has(host.output("/mcextremo3 vidas peligro off", "/mcextremo3 vidas peligro off"),
                "[console] Sistema de peligro Desactivado", "[console] Sistema de peligro Desactivado (sin cambios)");
        has(host.output("/mcextremo3 vidas armadura on", "/mcextremo3 vidas vidasextra on"),
                "[console] Sistema de corazones extra por armadura Activado",
                "[console] Sistema de corazones extra por armadura Activado (sin cambios)");
    }

    /**
     * Removing and adding a life moves Bob between 4/5 and 5/5, and a maximum of 3 resets both
     * players to 3/3. The reset commands then clear heart, slot and danger records.
     */
    @Test
    void livesMaxLivesAndPenaltyResets() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 vidas remove Bob", "/mcextremo3 vidas add Bob"),
                "[console] Se quito 1 vida a Bob (4/5)", "LivesStatePayload[playerUuid=faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b, lives=4, maxLives=5]",
                "[console] Se agrego 1 vida a Bob (5/5)");
        has(host.output("/mcextremo3 vidas max 3"), "[console] Maximo de vidas establecido en 3. Jugadores reseteados: 2.",
                "[Alex] payload: mcextremo3:lives_state LivesStatePayload[playerUuid=faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b, lives=3, maxLives=3]");
        // Each dies once at Amarillo (a lost heart); Alex reaches Naranja, Bob Amarillo.
        host.run("/mcextremo3 pvp on", "hit Alex Bob 30", "respawn Bob", "hit Bob Alex 30", "respawn Alex", "hit Alex Bob 30", "respawn Bob");
        // The named reset clears one player, so each following reset of all finds only the other
        // player's record: one cleared each time. The 17.0/20.0 after 1 damage means each player
        // still had the 18 health of the lowered maximum while the maximum went back to 20.
        has(host.output("/mcextremo3 vidas corazones reset Alex", "/mcextremo3 vidas slots reset all",
                        "/mcextremo3 vidas peligro reset Bob", "/mcextremo3 vidas peligro reset all",
                        "hit minecraft:zombie Alex 1", "hit minecraft:zombie Bob 1"),
                "[console] Corazones y slots permanentes reseteados para 1 jugador(es), cambios: 1.",
                "[console] Corazones y slots permanentes reseteados para todos (1 registro(s) limpiados).",
                "[console] Peligro reseteado para 1 jugador(es), cambios: 1.",
                "[console] Peligro reseteado para todos (1 registro(s) limpiados).",
                // Full max health again, and mob damage back to x1.
                "[server] Alex took 1.0 damage from minecraft:zombie, health 17.0/20.0",
                "[server] Bob took 1.0 damage from minecraft:zombie, health 17.0/20.0");
    }

    /**
     * Bob's kill of Alex enters the top with one kill. The reset clears that one player, and
     * switching off sends an empty, disabled list.
     */
    @Test
    void killTopCountsAndResets() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 vidas killtop on"), "[console] Top de kills Activado", "KillTopPayload[enabled=true, entries=[]]");
        has(host.output("/mcextremo3 pvp on", "hit Bob Alex 30"), "KillTopPayload[enabled=true, entries=[Entry[uuid=faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b, name=Bob, kills=1]]]");
        has(host.output("/mcextremo3 vidas killtop reset", "/mcextremo3 vidas killtop off"),
                "[console] Kills reseteadas (1 jugador(es) limpiados).", "[console] Top de kills Desactivado", "KillTopPayload[enabled=false, entries=[]]");
    }

    /**
     * Blocks the diamond and shows the reply for a second add. It lifts cobweb, the Nether and
     * villagers, which are blocked by default, and rejects an unknown entity id; the dimension
     * list still holds the End.
     */
    @Test
    void blockedContentIsListedAndRefused() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 bloqueos item add minecraft:diamond", "/mcextremo3 bloqueos item add minecraft:diamond",
                        "/mcextremo3 bloqueos bloques remove minecraft:cobweb", "/mcextremo3 bloqueos entidad add minecraft:dragon",
                        "/mcextremo3 bloqueos nether off", "/mcextremo3 bloqueos villagers off", "/mcextremo3 bloqueos dimension list"),
                "[console] Item bloqueado: minecraft:diamond\n[Alex] chat: [Server: Item bloqueado: minecraft:diamond]",
                "[console] El item ya estaba bloqueado: minecraft:diamond",
                "[console] Bloque desbloqueado: minecraft:cobweb", "[console] No existe una entidad con id: minecraft:dragon",
                "[console] Nether desbloqueado.", "[console] Villagers desbloqueados.",
                "[console] Dimensiones bloqueadas: 1\n[console] - minecraft:the_end");
        // Bob's use is refused, and by the next tick the blocked diamond is gone from his
        // inventory.
        has(host.output("give Bob minecraft:diamond", "useitem Bob", "tick", "inv Bob"),
                "[Bob] actionbar: Este contenido esta bloqueado en McExtremo3.", "[server] Bob could not use minecraft:diamond",
                "[server] Bob has: nothing");
        // Once unblocked, the same item can be used again.
        has(host.output("/mcextremo3 bloqueos item remove minecraft:diamond", "give Bob minecraft:diamond", "useitem Bob"),
                "[console] Item desbloqueado: minecraft:diamond", "[server] Bob used minecraft:diamond");
    }

    /**
     * The zombie and creeper are spawned before the changes, so the enchanted gear and the charge
     * are checked on the existing mobs #3 and #4.
     */
    @Test
    void difficultyChangesApplyTheirEffects() {
        TestHost host = twoPlayers();
        host.run("spawnmob minecraft:zombie 3.5 64 3.5", "spawnmob minecraft:creeper 4.5 64 4.5");
        has(host.output("/mcextremo3 cambio dificultad daño x3", "/mcextremo3 cambio dificultad mobs-encantados true",
                        "/mcextremo3 cambio dificultad creepers-electricos true", "/mcextremo3 cambio dificultad lluvia-acida true",
                        "/mcextremo3 cambio dificultad list", "entity 3", "entity 4"),
                "[console] Multiplicador de dano de mobs cambiado a x3.",
                "[console] Zombies y esqueletos con equipo encantado activados.", "[console] Creepers electricos activados.",
                "[console] Lluvia acida activada.",
                "[console] Cambio de dificultad: dano mobs x3, lluvia acida: true, zombies/esqueletos equipados: true, creepers electricos: true",
                "equipment: minecraft:iron_sword minecraft:sharpness 2, minecraft:iron_boots, minecraft:iron_leggings, minecraft:iron_chestplate, minecraft:iron_helmet",
                "#4 minecraft:creeper in minecraft:overworld at 4.5 64.0 4.5, health 20.0/20.0, charged");
        // Acid rain needs rain and a biome where it rains. There is no poison in dry weather and
        // none in the desert under rain, but poison in the plains.
        assertFalse(host.output("tick 20", "entity Alex").contains("poison"));
        assertFalse(host.output("weather rain", "biome minecraft:desert", "tick 20", "entity Alex").contains("poison"));
        has(host.output("biome minecraft:plains", "tick 20", "entity Alex"), "effect minecraft:poison x 1, Duration: 100");
    }

    /**
     * Alex breaks the two stone blocks Bob placed, gets two diamonds and kills a zombie, which
     * completes all three missions. The coins add up to 3 + 1 + 2 = 6.
     */
    @Test
    void missionsProgressByBreakingObtainingAndKilling() {
        TestHost host = twoPlayers();
        host.run("give Alex minecraft:iron_sword", "give Bob minecraft:stone 2", "place Bob 1 64 2", "place Bob 2 64 2");
        // Both command names mision and misiones are used, along with a quoted multi-word title
        // and the obligation words obligatorio, opcional and si.
        has(host.output("/mcextremo3 mision create conseguir id piedra minecraft:stone \"Consigue piedra\" 2 3 obligatorio",
                        "/mcextremo3 misiones create conseguir id diamantes minecraft:diamond Diamantes 2 1 opcional",
                        "/mcextremo3 mision create mob id zombi minecraft:zombie Zombi 1 2 si", "/mcextremo3 mision list"),
                "[Bob] payload: mcextremo3:mission_toast MissionToastPayload[title=Consigue piedra]",
                "[console] Mision creada: piedra [conseguir] objetivo minecraft:stone, cantidad 2, recompensa 3 Minecoins, obligatoria.",
                "[console] Misiones: 3\n[console] - piedra [conseguir] Consigue piedra objetivo minecraft:stone 2x, +3 Minecoins, obligatoria",
                "[console] - diamantes [conseguir] Diamantes objetivo minecraft:diamond 2x, +1 Minecoins, opcional");
        // One of two blocks gives progress 1 and no completion message.
        String once = host.output("break Alex 1 64 2");
        has(once, "id=piedra, targetId=minecraft:stone, title=Consigue piedra, amount=2, rewardMinecoins=3, obligatory=true, progress=1, completed=false");
        assertFalse(once.contains("Mision completada"), once);
        has(host.output("break Alex 2 64 2"), "[Alex] chat: Mision completada: Consigue piedra +3 Minecoins");
        // Obtained items are counted on a tick rather than on the give, hence tick 20.
        has(host.output("give Alex minecraft:diamond 2", "tick 20"), "[Alex] chat: Mision completada: Diamantes +1 Minecoins");
        // Four hits of 5 make 20 damage, so the zombie dies on the fourth.
        host.run("spawnmob minecraft:zombie 2.5 64 2.5", "attack Alex 5", "attack Alex 5", "attack Alex 5");
        has(host.output("attack Alex 5", "inv Alex"), "[Alex] chat: Mision completada: Zombi +2 Minecoins", "6 mcextremo3:minecoin");
        has(host.output("/mcextremo3 mision remove diamantes", "/mcextremo3 mision list"),
                "[console] Mision eliminada: diamantes", "[console] Misiones: 2");
    }

    /**
     * A lock is broadcast to every player, and a repeated lock reports no change. The spaced
     * /mcextremo 3 form works from an operator.
     */
    @Test
    void menuLockReachesEveryone() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 menu lock", "/mcextremo3 menu lock"), "[console] Menu bloqueado",
                "[Bob] payload: mcextremo3:menu_state MenuStatePayload[locked=true]", "[console] Menu bloqueado (sin cambios)");
        has(host.output("Alex /mcextremo 3 menu unlock"), "[Alex] chat: Menu desbloqueado", "MenuStatePayload[locked=false]");
    }

    /**
     * After max-lives is rewritten from 5 to 2, reload resets both players to 2/2. A file made
     * unreadable afterwards leaves the maximum alone, so Bob keeps the 1 life left after one
     * removal.
     */
    @Test
    void reloadAppliesAChangedMaximum() throws Exception {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 reload"), "[console] McExtremo3 recargado.", "[Bob] payload: mcextremo3:fog_zones FogZonesPayload[zones=[]]");
        Path config = host.gameDir.resolve("config/mcextremo3/config.yml");
        Files.writeString(config, Files.readString(config).replace("max-lives: 5", "max-lives: 2"));
        has(host.output("/mcextremo3 reload"), "[console] McExtremo3 recargado. Maximo de vidas aplicado: 2 (2 jugador(es) reseteados).",
                "LivesStatePayload[playerUuid=faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b, lives=2, maxLives=2]");
        // A file that cannot be read is no change of the maximum: lives stay as they are.
        host.run("/mcextremo3 vidas remove Bob");
        // Appends a comment line with a byte the reader cannot decode.
        Files.write(config, new byte[] {'#', (byte) 0xF1, '\n'}, StandardOpenOption.APPEND);
        String out = host.output("/mcextremo3 reload");
        has(out, "[console] McExtremo3 recargado.", "LivesStatePayload[playerUuid=faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b, lives=1");
        assertFalse(out.contains("Maximo de vidas aplicado"), out);
    }

    /** Forms readConfig takes, written by hand: a quoted '#', flat keys, removed defaults. */
    @Test
    void handWrittenFilesKeepTheirValues() throws Exception {
        // max-lives sits at the top level rather than under lives, and the items file leaves three
        // lists empty and gives the entity list a quoted # entry.
        TestHost host = new TestHost(Map.of(
                "config/mcextremo3/config.yml", "max-lives: 3\npvp-auto-seconds: 30\ndeath:\n  chat-color: \"#ff0000\"\n",
                "config/mcextremo3/items.yml", "blocked-items:\nblocked-blocks:\nblocked-entities:\n  - \"#\"\n  - minecraft:end_crystal\nblocked-dimensions:\n"));
        // Only end_crystal is listed, so the quoted # is not counted as a blocked entity.
        has(host.output("join Alex", "/mcextremo3 pvp auto", "/mcextremo3 bloqueos entidad list"),
                "LivesStatePayload[playerUuid=36532b5e-c442-3dbb-a24c-c7e55d0f979a, lives=3, maxLives=3]",
                "[console] PvP automatico: cada 30 segundos.", "[console] Entidades bloqueadas: 1\n[console] - minecraft:end_crystal");
        // Saving keeps the flat form: the new value replaces the top-level key, and no lives
        // section is added.
        host.run("/mcextremo3 vidas max 2");
        String config = Files.readString(host.gameDir.resolve("config/mcextremo3/config.yml"));
        assertTrue(config.startsWith("max-lives: 2\n") && !config.contains("\nlives:"), config);
    }

    /** A state, missions, items or difficulty file that cannot be read is left as it is; the default blocks hold. */
    @Test
    void unreadableFilesAreLeftAsTheyAre() throws Exception {
        // The first host records one change for each of the four files, then stops before they are
        // broken.
        TestHost first = twoPlayers();
        first.run("/mcextremo3 vidas remove Bob", "/mcextremo3 mision create mob id zombi minecraft:zombie Zombi 1 2 si",
                "/mcextremo3 cambio dificultad lluvia-acida true", "stop");
        Map<Path, byte[]> broken = new HashMap<>();
        // Each file gets an unreadable line, and its bytes are kept for comparison after the
        // second run.
        for (String name : List.of("state", "missions", "items", "difficulty")) {
            Path file = first.gameDir.resolve("config/mcextremo3/" + name + ".yml");
            Files.write(file, new byte[] {'#', (byte) 0xF1, '\n'}, StandardOpenOption.APPEND);
            broken.put(file, Files.readAllBytes(file));
        }
        // The second host starts from the first one's files. The commands that follow each change
        // state that one of the broken files holds.
        TestHost host = new TestHost(first);
        has(host.output("join Bob", "kill Bob fall", "/mcextremo3 mision create mob id z minecraft:zombie Z 1 2 si",
                        "/mcextremo3 bloqueos item add minecraft:diamond", "/mcextremo3 cambio dificultad daño x2"),
                "[console] Item bloqueado: minecraft:diamond");
        // With the items file unreadable, the default list holds: 9 entries, the new diamond plus
        // the defaults such as the totem.
        has(host.output("/mcextremo3 bloqueos item list"), "[console] Items bloqueados: 9", "[console] - minecraft:totem_of_undying");
        // None of the broken files may have been rewritten.
        for (Map.Entry<Path, byte[]> file : broken.entrySet()) {
            assertArrayEquals(file.getValue(), Files.readAllBytes(file.getKey()), file.getKey().toString());
        }
    }

    /**
     * Each announcement type reaches every player with its number: notificacion is 1 and
     * cambiodificultad is 2.
     */
    @Test
    void announcementsGoToEveryoneWithTheirType() {
        TestHost host = twoPlayers();
        has(host.output("/mcextremo3 anuncio notificacion Hola a todos", "/mcextremo3 anuncio cambiodificultad Mas dano"),
                "[Bob] payload: mcextremo3:announcement AnnouncementPayload[type=1, message=Hola a todos]",
                "[Alex] payload: mcextremo3:announcement AnnouncementPayload[type=2, message=Mas dano]", "[console] Anuncio enviado.");
    }

    /** Unknown player, number out of range, unknown id, a player without permission, a console-only source. */
    @Test
    void wrongArgumentsAndMissingPermissionAreRefused() {
        TestHost host = twoPlayers();
        // Argument parsing rejects these before the command runs. max takes 1 to 5, setmax takes
        // at least 1, pvp auto seconds take at least 0, and daño takes only its listed
        // multipliers.
        has(host.output("/mcextremo3 vidas add Nobody", "/mcextremo3 vidas max 6",
                        "/mcextremo3 vidas setmax 0", "/mcextremo3 pvp auto true -1", "/mcextremo3 cambio dificultad daño x5"),
                "[console] error: No player was found", "[console] error: Integer must not be more than 5, found 6",
                "[console] error: Integer must not be less than 1, found 0", "[console] error: Integer must not be less than 0, found -1",
                "[console] error: Incorrect argument for command: 'x5'");
        // The mission command itself checks the category, the armor material and the obligation
        // word.
        has(host.output("/mcextremo3 mision remove nada", "/mcextremo3 mision create volar id v minecraft:stone V 1 1 si",
                        "/mcextremo3 mision create armadura id a minecraft:madera A 1 1 si", "/mcextremo3 mision create mob id v minecraft:zombie V 1 1 tal"),
                "[console] No existe una mision con id 'nada'.", "[console] Categoria invalida. Usa crafteo, conseguir, mob o armadura.",
                "[console] Material de armadura invalido. Usa cuero, cadena, hierro, oro, diamante o netherite.",
                "[console] Usa obligatorio, opcional, no_obligatorio, true/false o si/no.");
        // Bob is no operator, so all three spellings are unknown to him and nothing runs.
        String refused = host.output("Bob /mcextremo3 pvp on", "Bob /mcextremo 3 vidas add Bob", "Bob /mce3 reload");
        has(refused, "[Bob] error: Unknown command: 'mcextremo3'", "[Bob] error: Unknown command: 'mcextremo'", "[Bob] error: Unknown command: 'mce3'");
        assertFalse(refused.contains("PVP Activado") || refused.contains("recargado"), refused);
    }
}
