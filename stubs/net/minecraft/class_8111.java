// Stand-in for Minecraft 1.21.1 entity.damage.DamageTypes (intermediary class_8111): keys of the damage
// types with their vanilla ids and message ids. Types the mod never names have readable names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant registers a key under the damage_type registry and maps it to a class_8110 that
 * holds its message id, which get then looks up. A key not registered here gives null. Two keys
 * can share a message id: campfire and in_fire both give inFire.
 */
public final class class_8111 {
    private static final Map<class_5321<class_8110>, class_8110> TYPES = new HashMap<>();

    public static final class_5321<class_8110> field_42335 = register("in_fire", "inFire");
    public static final class_5321<class_8110> field_51566 = register("campfire", "inFire");
    public static final class_5321<class_8110> field_42337 = register("on_fire", "onFire");
    public static final class_5321<class_8110> field_42338 = register("lava", "lava");
    public static final class_5321<class_8110> field_42342 = register("drown", "drown");
    public static final class_5321<class_8110> field_42345 = register("fall", "fall");
    public static final class_5321<class_8110> field_42347 = register("out_of_world", "outOfWorld");
    public static final class_5321<class_8110> field_42349 = register("magic", "magic");
    public static final class_5321<class_8110> field_42329 = register("indirect_magic", "indirectMagic");
    public static final class_5321<class_8110> field_42331 = register("explosion", "explosion");
    public static final class_5321<class_8110> field_42332 = register("player_explosion", "explosion.player");
    public static final class_5321<class_8110> field_42356 = register("falling_block", "fallingBlock");
    public static final class_5321<class_8110> field_42357 = register("falling_anvil", "anvil");
    public static final class_5321<class_8110> field_42358 = register("falling_stalactite", "fallingStalactite");
    public static final class_5321<class_8110> GENERIC = register("generic", "generic");
    public static final class_5321<class_8110> PLAYER_ATTACK = register("player_attack", "player");
    public static final class_5321<class_8110> MOB_ATTACK = register("mob_attack", "mob");

    /** Host: the damage type behind a key (the game reads it from the dynamic registry). */
    public static class_8110 get(class_5321<class_8110> key) {
        return TYPES.get(key);
    }

    private static class_5321<class_8110> register(String path, String msgId) {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.DAMAGE_TYPE, class_2960.method_60655("minecraft", path));
        TYPES.put(key, new class_8110(msgId));
        return key;
    }
}
