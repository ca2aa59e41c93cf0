package velvavio.modrith.mcextremo3.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The client sounds. Each id is an event in assets/mcextremo3/sounds.json, so the two must keep
 * the same names.
 */
public final class McExtremoSounds {
    public static final class_3414 DIFFICULTY_CHANGE = register("difficulty_change");
    public static final class_3414 PVP_ON = register("pvp_on");
    public static final class_3414 PVP_OFF = register("pvp_off");
    public static final class_3414 DEATH_SELF = register("death_self");
    public static final class_3414 DEATH_OTHERS = register("death_others");
    public static final class_3414 SLOT_LOST_SELF = register("slot_lost_self");
    public static final class_3414 SLOT_LOST_OTHERS = register("slot_lost_others");
    public static final class_3414 ELIMINATED = register("eliminated");
    public static final class_3414 NOTIFICATION = register("notification");

    private McExtremoSounds() {
    }

    /**
     * Calling this forces the class to load, which registers the sounds above.
     */
    public static void register() {
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("mcextremo3", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
