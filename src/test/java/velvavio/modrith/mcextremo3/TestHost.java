package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        this(Map.of(), options);
    }

    /** As above, with files (path in the game folder, text) written before the mod starts. */
    public TestHost(Map<String, String> files, String... options) {
        try {
            gameDir = Files.createTempDirectory("mcextremo3-test");
            for (Map.Entry<String, String> file : files.entrySet()) {
                Path path = gameDir.resolve(file.getKey());
                Files.createDirectories(path.getParent());
                Files.writeString(path, file.getValue());
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        launch = Launch.start(gameDir, lines::add, Set.of(options));
    }

    /** Starts again in the game folder of a host that was stopped, as a server restart does. */
    public TestHost(TestHost stopped) {
        gameDir = stopped.gameDir;
        launch = Launch.start(gameDir, lines::add, Set.of());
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

    /** How many times the part is in the text. */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** The entity id of the first "[server] spawned <type> #<id> ..." line of the output. */
    static String spawned(String out, String type) {
        Matcher matcher = Pattern.compile("\\[server] spawned " + Pattern.quote(type) + " #(\\d+) ").matcher(out);
        assertTrue(matcher.find(), out);
        return matcher.group(1);
    }
}
