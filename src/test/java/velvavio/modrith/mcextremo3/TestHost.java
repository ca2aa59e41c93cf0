package velvavio.modrith.mcextremo3;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.Launch;

/**
 * Starts the mod as the console does (entrypoints from fabric.mod.json, in a fresh host class
 * loader with its own game folder) and keeps every line the host prints.
 */
public final class TestHost {
    public final List<String> lines = new ArrayList<>();
    public final Path gameDir;
    private final Launch launch;

    public TestHost(String... options) {
        try {
            gameDir = Files.createTempDirectory("mcextremo3-test");
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        launch = Launch.start(gameDir, lines::add, Set.of(options));
    }

    /** Starts on a game folder that already holds files, written before the start or by an earlier host. */
    public TestHost(Path gameDir, String... options) {
        this.gameDir = gameDir;
        launch = Launch.start(gameDir, lines::add, Set.of(options));
    }

    /** Runs console lines, as typed, and returns only what they printed. */
    public List<String> run(String... commands) {
        int from = lines.size();
        for (String command : commands) {
            launch.exec(command);
        }
        return new ArrayList<>(lines.subList(from, lines.size()));
    }

    /** Runs console lines and returns what they printed as one text, a line each. */
    public String output(String... commands) {
        return String.join("\n", run(commands));
    }
}
