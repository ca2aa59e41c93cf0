/*
 * Drives a TestHost through console lines and checks what the client side prints: sounds, HUD
 * textures and text, screens, draws, render buffers, chat and clipboard lines. Each test builds a
 * fresh host and runs setup lines with run. It then collects the printed lines of further commands
 * with output and searches them with contains, count, endsWith or a regex. The host's lines keep
 * their order and are joined by newlines, so some checks rely on endsWith or on a pattern that
 * spans two lines. The client's own player is Alex, as the self-death sound shows.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static velvavio.modrith.mcextremo3.TestHost.count;
import static velvavio.modrith.mcextremo3.TestHost.spawned;

import org.junit.jupiter.api.Test;

/**
 * The client jobs through the in-process client: console lines in, what the client shows out.
 * Click positions are in the 854x480 GUI of the stand-in window.
 */
class ClientTest {
    /**
     * Bob's fall reaches the client as another player's death, so it gets the others sound and the
     * full overlay with title and cause. Alex's own death then switches to the self sound and
     * shows the same first frame with no title.
     */
    @Test
    void deathShowsInKillFeedAndLifeLostOverlayWithItsSound() {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "join Bob");
        String out = host.output("kill Bob fall", "hud");
        assertTrue(out.contains("[client] sound: mcextremo3:death_others"), out);
        assertTrue(out.contains("[client] hud: texture minecraft:dynamic/mcextremo3_vida_perdida_1 "), out);
        assertTrue(out.contains("[client] hud: text \"Há Perdido Una Vida!\""), out);
        assertTrue(out.contains("[client] hud: text \"murio por caida\""), out);
        // The client's own death has its own sound, and the overlay then shows no text.
        out = host.output("kill Alex fall", "hud");
        assertTrue(out.contains("[client] sound: mcextremo3:death_self"), out);
        assertTrue(out.contains("[client] hud: texture minecraft:dynamic/mcextremo3_vida_perdida_1 "), out);
        assertFalse(out.contains("Há Perdido Una Vida!"), out);
    }

    /**
     * Alex gets 7 coins and PvP and the kill top are switched on. He kills Bob and then loses a
     * life by command, so the HUD should show lives 4 of 5, the Amarillo danger badge, the coin
     * count and the kill top panel.
     */
    @Test
    void hudShowsLivesDangerMinecoinsAndKillTop() {
        TestHost host = new TestHost();
        // The client finds the model and texture of every item of the jar, so its boot warns of none.
        assertFalse(host.output("client").contains("[client] model:"));
        host.run("join Alex", "join Bob", "give Alex mcextremo3:minecoin 7", "/mcextremo3 pvp on",
                "/mcextremo3 vidas killtop on", "hit Alex Bob 30", "/mcextremo3 vidas remove Alex");
        String out = host.output("hud");
        // Four coloured hearts and one gray one are the 4/5 lives left after the removal.
        assertEquals(4, count(out, "hud: texture mcextremo3:textures/gui/extremo_heart.png"), out);
        assertEquals(1, count(out, "hud: texture mcextremo3:textures/gui/extremo_heart_gray.png"), out);
        // The kill raised Alex's danger level.
        assertTrue(out.contains("hud: texture mcextremo3:textures/gui/amarillo.png") && out.contains("hud: text \"Amarillo\""), out);
        assertTrue(out.contains("hud: item mcextremo3:minecoin ") && out.contains("hud: text \"7\""), out);
        assertTrue(out.contains("hud: texture mcextremo3:textures/gui/top/killtop.png"), out);
        // Alex's kill is a row: the name and number panels (they slide in, so their place varies).
        assertTrue(out.contains("hud: texture mcextremo3:textures/gui/top/panel_name.png"), out);
        assertTrue(out.contains("hud: texture mcextremo3:textures/gui/top/panel_number.png"), out);
    }

    /**
     * Bob kills Alex, so Alex hunts Bob; after the respawn Alex kills Steve, so Steve hunts Alex.
     * The HUD therefore shows both panels at once, in that order.
     */
    @Test
    void vengeancePanelsShowTheTargetAndTheHunters() {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "join Bob", "join Steve", "/mcextremo3 pvp on", "hit Bob Alex 30", "respawn Alex", "hit Alex Steve 30");
        String out = host.output("hud");
        // Alex hunts Bob (target, time left, his bonuses) and Steve hunts Alex (the hunter, time left, Alex's losses).
        assertTrue(out.matches("(?s).*text \"VENGANZA\".*text \"Bob\".*text \"1[45]:\\d\\d\".*text \"\\+25%\".*text \"\\+25%\""
                + ".*text \"TE BUSCAN\".*text \"Steve\".*text \"1[45]:\\d\\d\".*text \"-25%\".*text \"-25%\".*"), out);
    }

    /**
     * Depends on wall-clock time: the gif plays first and the chat line follows later, so the two
     * sleeps sample before and after the message is posted.
     */
    @Test
    void announcementShowsItsGifThenPostsTheMessage() throws InterruptedException {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "/mcextremo3 anuncio notificacion Gran noticia");
        Thread.sleep(1100);
        String gif = host.output("hud");
        // A 240x240 frame centred in the 854x480 GUI gives the position: (854 - 240) / 2 = 307 and
        // (480 - 240) / 2 = 120.
        assertTrue(gif.contains("hud: texture minecraft:dynamic/mcextremo3_cambiodificultad_1 at 307,120 240x240"), gif);
        assertFalse(gif.contains("Gran noticia"), gif);
        Thread.sleep(1000);
        String text = host.output("hud");
        // The sound line must come directly before the chat line, and the message follows the
        // header after a blank line.
        assertTrue(text.contains("[client] sound: mcextremo3:notification\n[client] chat: \u25B6 Notificacion:\n\nGran noticia"), text);
    }

    @Test
    void newMissionShowsItsToast() {
        TestHost host = new TestHost();
        host.run("client", "join Alex");
        String out = host.output("/mcextremo3 mision create mob id zombi minecraft:zombie Zombi 1 2 si", "hud");
        assertTrue(out.contains("hud: text \"Nueva mision disponible\"") && out.contains("hud: text \"Usa G para entrar a Misiones\""), out);
    }

    /**
     * Walks the menu key through its states. G opens the menu and a click opens missions; Escape
     * goes back to the menu. Repeated presses keep the open menu, and after a lock the key only
     * prints the locked action-bar line.
     */
    @Test
    void menuKeyOpensMenuThenMissionsUnlessLocked() {
        TestHost host = new TestHost();
        host.run("client", "join Alex");
        assertTrue(host.output("key g").contains("[client] screen: McExtremoMenuScreen \"Menu\""));
        // 420,240 sits just left of the GUI's centre at 427,240, where a click opens the missions
        // screen.
        assertTrue(host.output("click 420 240").contains("[client] screen: McExtremoMissionsScreen \"Misiones\""));
        // The screen draws its own dim fill; the game's darkening would cover the menu.
        String drawn = host.output("screen");
        assertTrue(drawn.contains("missionsbackground") && !drawn.contains("inworld_menu_background"), drawn);
        assertTrue(host.output("esc").contains("[client] screen: McExtremoMenuScreen \"Menu\""));
        // A press while a screen is open never replaces it.
        assertTrue(host.output("esc", "key g", "key g").endsWith("[client] screen: McExtremoMenuScreen \"Menu\""));
        // The first esc closes the menu, so the key press after the lock finds no screen open.
        String locked = host.output("esc", "/mcextremo3 menu lock", "key g");
        assertTrue(locked.endsWith("[client] actionbar: El menu esta bloqueado."), locked);
    }

    /**
     * Alex, an operator with 5 coins, spawns a Nexo and uses it; spawned picks the entity
     * reference out of the spawn output for the use line.
     */
    @Test
    void nexoScreenLeadsToDepositGridThatBuysProtection() {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "op Alex", "give Alex mcextremo3:minecoin 5");
        String nexo = spawned(host.output("Alex /mcextremo3 nexo spawn"), "mcextremo3:nexo");
        assertTrue(host.output("use Alex " + nexo).contains("[client] screen: McExtremoNexoScreen \"Nexo\""));
        // Activar Proteccion, then the coins from the first hotbar slot into the first grid slot.
        assertTrue(host.output("click 430 295").contains("[client] screen: McExtremoNexoDepositScreen \"Deposito del Nexo\""));
        // The first click picks up the coins from the hotbar slot, and the second drops them into
        // the grid slot that is drawn at 369,171.
        String grid = host.output("click 350 305", "click 372 175", "screen");
        assertTrue(grid.contains("[client] draws: item mcextremo3:minecoin x5 at 369,171"), grid);
        // Paying with the 5 deposited coins buys 25 minutes of protection, and the screen closes
        // after the purchase.
        String bought = host.output("click 460 198");
        assertTrue(bought.contains("[Alex] actionbar: Proteccion del Nexo activada. Tiempo restante: 25 min."), bought);
        assertTrue(bought.endsWith("[client] screen: closed"), bought);
    }

    @Test
    void pozoScreenDepositsOnClickAndShowsTheNewBalance() {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "op Alex", "give Alex mcextremo3:minecoin 5");
        String pozo = spawned(host.output("Alex /mcextremo3 pozo spawn"), "mcextremo3:pozo");
        assertTrue(host.output("use Alex " + pozo).contains("[client] screen: McExtremoPozoScreen \"Pozo\""));
        // One click on the deposit button sends action 1 with amount 1, and the redrawn screen
        // shows the new balance 1.
        String out = host.output("click 360 236", "screen");
        assertTrue(out.contains("[Alex] sends: mcextremo3:pozo_action PozoActionPayload[entityId=" + pozo + ", action=1, amount=1]"), out);
        assertTrue(out.contains("[client] draws: text \"1\" at 326,185"), out);
    }

    /**
     * Sets up the Nexo area and a spawn zone. It adds a circular fog zone placed relative to Alex
     * with density 50 and a box zone with density 100, then checks the buffers of one render pass.
     */
    @Test
    void renderDrawsProtectionOutlineAndFogZonesOfTheDimension() {
        TestHost host = new TestHost();
        host.run("client", "join Alex", "op Alex", "Alex /mcextremo3 nexo spawn", "Alex /mcextremo3 spawn add centro -5 60 -5 5 70 5",
                "Alex /mcextremo3 niebla set bruma ~2 ~ ~2 ~6 ~4 ~6 50 circle",
                "/mcextremo3 niebla set humo 0 64 0 3 66 3 100");
        // In the quad buffer, 32 segments x 3 quads x 4 vertices = 384, plus 6 quads x 4 = 24 for
        // the box, make the 408 vertices.
        String out = host.output("render");
        // The Nexo area and the spawn zone the operator saved are outlined in one line buffer.
        assertTrue(out.contains("[client] render: DEBUG_LINES POSITION_COLOR with shader position_color: 344 vertices"), out);
        // The circle is 32 segments of three quads, the box six quads, at 0.85 * density alpha.
        assertTrue(out.contains("[client] render: QUADS POSITION_COLOR with shader position_color: 408 vertices"), out);
        assertTrue(out.contains("#6CC6CCD6") && out.contains("render: geo model mcextremo3:geo/nexo.geo.json"), out);
        // After drawing, the render state must read blend off, depth test and mask on, culling on
        // and line width 1, so later drawing is not affected.
        assertTrue(out.endsWith("[client] render state: blend=false depthTest=true depthMask=true cull=true lineWidth=1.0"), out);
    }

    /**
     * Runs the same steps with and without the minimap mod present. With it, the waypoint goes to
     * the clipboard, the mod's list and an action-bar note; without it, the client prints only a
     * chat hint and a not-installed report.
     */
    @Test
    void nexoWaypointReachesXaeroOnlyWhenInstalled() {
        String[] steps = {"client", "join Alex", "op Alex", "Alex /mcextremo3 nexo spawn"};
        for (boolean xaero : new boolean[] {true, false}) {
            TestHost host = xaero ? new TestHost("xaero") : new TestHost();
            String nexo = spawned(host.output(steps), "mcextremo3:nexo");
            // The two clicks ask the Nexo screen to add its waypoint.
            String out = host.output("use Alex " + nexo, "click 500 148", "click 430 320", "waypoints");
            if (xaero) {
                assertTrue(out.contains("[client] clipboard: xaero-waypoint:Nexo:N:0:65:0:9:false:0:Internal-overworld"), out);
                assertTrue(out.contains("[client] actionbar: Waypoint del Nexo agregado a Xaero."), out);
                assertTrue(out.contains("[client] xaero waypoint: minecraft:overworld mcextremo3:nexo nexo_minecraft-overworld_0_65_0: Nexo [N] 0 65 0 color 9"), out);
            } else {
                assertTrue(out.contains("[client] chat: Instala Xaero's Minimap para agregar el waypoint del Nexo."), out);
                assertTrue(out.endsWith("[client] xaero: not installed"), out);
            }
        }
    }
}
