// Part of the stand-in host (not Minecraft): the one place where the host prints what a player or
// the console is shown, one line each, so the console and the tests read the same lines.
package standin.host;

import java.util.function.Consumer;

public final class Out {
    private static Consumer<String> sink = System.out::println;

    public static void setSink(Consumer<String> newSink) {
        sink = newSink;
    }

    /** A free line, for example "[server] Alex joined" or "[console] Vidas: 5". */
    public static void line(String text) {
        sink.accept(text);
    }

    /** A line shown to one player: "[Alex] chat: ...", "[Alex] actionbar: ...", "[Alex] payload: ...". */
    public static void player(String playerName, String kind, String text) {
        sink.accept("[" + playerName + "] " + kind + ": " + text);
    }
}
