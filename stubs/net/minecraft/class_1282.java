// Stand-in for Minecraft 1.21.1 entity.damage.DamageSource (intermediary class_1282): only the members
// this mod calls. The type is held by its key; source is the direct entity, attacker the one to blame.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    /** A source whose direct entity is also the attacker, e.g. a melee hit. */
    public class_1282(class_5321<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    /** A source without any entity, e.g. a fall or lava. */
    public class_1282(class_5321<class_8110> type) {
        this(type, null, null);
    }

    /** isOf(RegistryKey) */
    public boolean method_49708(class_5321<class_8110> key) {
        return type == key;
    }

    /** getName(): the damage type's message id, e.g. "fall" or "player". */
    public String method_5525() {
        return class_8111.get(type).msgId();
    }

    /** getSource(): the entity that dealt the damage directly (an arrow, a player). */
    public class_1297 method_5526() {
        return source;
    }

    /** getAttacker(): the entity responsible (the archer, the player). */
    public class_1297 method_5529() {
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
