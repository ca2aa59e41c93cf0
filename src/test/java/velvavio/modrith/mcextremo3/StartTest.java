/*
 * Starts the mod in a new host and checks that startup wrote config.yml and that a joined player's
 * /nexo command reaches the mod.
 */
package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theConsoleStartsTheModFromFabricModJsonAndRunsItsCommands() {
        TestHost host = new TestHost();
        // The main entrypoint ran: its config load wrote the files.
        assertTrue(Files.exists(host.gameDir.resolve("config/mcextremo3/config.yml")));
        List<String> out = host.run("join Alex", "Alex /nexo info");
        assertTrue(out.contains("[server] Alex joined"), out.toString());
        // With no Nexo near him, Alex's /nexo info is refused on the last line.
        assertEquals("[Alex] chat: Debes estar cerca de tu Nexo para usar /nexo.", out.get(out.size() - 1));
    }
}
