// Part of the stand-in host (not Minecraft): the stand-in dedicated-server console. It starts a host with the
// working directory as game directory, then hands it each line of standard input until `stop` or the end
// of input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class Console {
    public static void main(String[] args) throws IOException {
        Set<String> options = new HashSet<>();
        for (String arg : args) {
            switch (arg) {
                case "--xaero" -> options.add("xaero");
                case "--protectedarea" -> options.add("protectedarea");
                default -> {
                    System.err.println("unknown option " + arg + "; known options: --xaero, --protectedarea");
                    System.exit(2);
                }
            }
        }
        Launch host = Launch.start(Path.of("").toAbsolutePath(), System.out::println, options);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!host.exec(line)) {
                    break;
                }
            } catch (RuntimeException error) {
                // A failure inside one line (the mod's or the host's) is shown and the console goes on.
                System.out.println("[server] error: " + error);
                error.printStackTrace();
            }
        }
    }
}
