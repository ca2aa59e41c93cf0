// Stand-in for Minecraft 1.21.1 entity.effect.StatusEffect (intermediary class_1291): a registered kind
// of effect. Effects are only tracked here (no per-tick action).
package net.minecraft;

public class class_1291 {
    public class_1291() {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.STATUS_EFFECT.method_10221(this);
        return id == null ? "unregistered effect" : id.toString();
    }
}
