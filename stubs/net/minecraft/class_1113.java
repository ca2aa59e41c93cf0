// Stand-in for Minecraft 1.21.1 client.sound.SoundInstance (intermediary class_1113): what the sound manager is
// given; the host reads the sound id.
package net.minecraft;

public interface class_1113 {
    /** Host side (SoundInstance.getId): the sound event id. */
    class_2960 getId();
}
