// Stand-in for Minecraft 1.21.1 client.sound.PositionedSoundInstance (intermediary class_1109): only the factory
// this mod calls (a non-positional "master" sound).
package net.minecraft;

public final class class_1109 implements class_1113 {
    private final class_2960 id;

    private class_1109(class_2960 id) {
        this.id = id;
    }

    /** PositionedSoundInstance.master(sound, pitch, volume); the stand-in keeps only the sound id. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.getId());
    }

    @Override
    public class_2960 getId() {
        return id;
    }
}
