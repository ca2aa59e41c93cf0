// Part of the stand-in host (not Minecraft): one console verb, e.g. "join" or "give". Each verb group
// (BaseVerbs, ...) registers its verbs into the Host's map.
package standin.host;

@FunctionalInterface
public interface Verb {
    /** Runs the verb with the rest of the console line after the verb word, trimmed (maybe empty). */
    void run(String args);
}
