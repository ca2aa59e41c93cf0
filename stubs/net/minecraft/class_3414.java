// Stand-in for Minecraft 1.21.1 sound.SoundEvent (intermediary class_3414): a sound id. Nothing plays on
// the server side; the client stand-in prints what it plays.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    /** of(Identifier) */
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
