// Stand-in for Minecraft 1.21.1 entity.effect.StatusEffectInstance (intermediary class_1293): an effect
// with its remaining duration, counted down by LivingEntity.tick.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> getEffectType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Host: one tick less; false once the effect has run out. */
    boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.getKey().method_29177() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
