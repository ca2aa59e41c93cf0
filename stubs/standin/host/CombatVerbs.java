// Part of the stand-in host (not Minecraft): the console verbs of the lives issue - hit, kill, equip and
// respawn. Damage goes through LivingEntity.damage, so ALLOW_DAMAGE listeners decide and a death fires
// AFTER_DEATH as in the game.
package standin.host;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_8110;
import net.minecraft.class_8111;

final class CombatVerbs {
    /** Causes of "kill" that have no entity behind them, by the word typed on the console. */
    private static final Map<String, class_5321<class_8110>> CAUSES = Map.of(
            "fall", class_8111.field_42345,
            "lava", class_8111.field_42338,
            "fire", class_8111.field_42335,
            "drown", class_8111.field_42342,
            "explosion", class_8111.field_42331,
            "void", class_8111.field_42347,
            "magic", class_8111.field_42349,
            "generic", class_8111.GENERIC);

    private final Host host;

    CombatVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("hit", "hit <attacker name or mob type> <victim> <amount>", this::hit);
        host.addVerb("kill", "kill <victim> <" + String.join("|", CAUSES.keySet().stream().sorted().toList()) + "> [player who caused it]", this::kill);
        host.addVerb("equip", "equip <name> <armor item id>", this::equip);
        host.addVerb("respawn", "respawn <name>", this::respawn);
    }

    /** A melee hit of the given amount from an online player, or from a new mob of that type at the victim. */
    private void hit(String args) {
        String[] parts = args.split("\\s+");
        double[] amount = parts.length == 3 ? Host.numbers(parts, 2) : null;
        if (amount == null || amount[0] < 0.0) {
            host.usage("hit");
            return;
        }
        class_3222 victim = host.onlinePlayer(parts[1]);
        if (victim == null) {
            return;
        }
        class_1309 attacker = parts[0].contains(":") ? mobAt(parts[0], victim) : host.onlinePlayer(parts[0]);
        if (attacker == null) {
            return;
        }
        class_5321<class_8110> type = attacker instanceof class_3222 ? class_8111.PLAYER_ATTACK : class_8111.MOB_ATTACK;
        damage(victim, new class_1282(type, attacker), (float) amount[0], parts[0]);
    }

    /**
     * Damage the victim cannot survive, from a named cause (a mob's is "hit"), with no entity behind it or with
     * the online player who caused it as the attacker (his arrow, his TNT; the victim himself too).
     */
    private void kill(String args) {
        String[] parts = args.split("\\s+");
        if (parts.length < 2 || parts.length > 3 || !CAUSES.containsKey(parts[1])) {
            host.usage("kill");
            return;
        }
        class_3222 victim = host.onlinePlayer(parts[0]);
        class_3222 attacker = parts.length == 3 && victim != null ? host.onlinePlayer(parts[2]) : null;
        if (victim != null && (parts.length == 2 || attacker != null)) {
            damage(victim, new class_1282(CAUSES.get(parts[1]), null, attacker), Float.MAX_VALUE, parts[1]);
        }
    }

    /** A new stack of an armor item into the armor slot its id names; whatever was there is replaced. */
    private void equip(String args) {
        String[] parts = args.split("\\s+");
        class_2960 id = parts.length == 2 ? class_2960.method_12829(parts[1]) : null;
        class_1304 slot = id == null ? null : armorSlot(id.method_12832());
        if (slot == null) {
            host.usage("equip");
            return;
        }
        class_1792 item = Host.item(id);
        class_3222 player = item == null ? null : host.onlinePlayer(parts[0]);
        if (player != null) {
            player.method_5673(slot, new class_1799(item));
            Out.line("[server] equipped " + id + " on " + player.method_7334().getName());
        }
    }

    /** A dead player comes back at the overworld spawn with full health. */
    private void respawn(String args) {
        class_3222 player = host.playerArg("respawn", args);
        if (player == null) {
            return;
        }
        if (!player.isDead()) {
            Out.line("[server] " + args + " is not dead");
            return;
        }
        player.respawn();
        Out.line("[server] " + args + " respawned");
    }

    /**
     * "[server] Alex took 4.0 damage from Steve, health 16.0/20.0", or "took no damage" when a listener
     * (or invulnerability) refused the hit. The damage shown is the health lost, after the mod's scaling.
     */
    private static void damage(class_3222 victim, class_1282 source, float amount, String cause) {
        float before = victim.getHealth();
        boolean hurt = victim.method_5643(source, amount);
        String name = victim.method_7334().getName();
        if (!hurt) {
            Out.line("[server] " + name + " took no damage from " + cause);
            return;
        }
        Out.line(String.format(Locale.ROOT, "[server] %s took %.1f damage from %s, health %.1f/%.1f",
                name, before - victim.getHealth(), cause, victim.getHealth(), victim.getMaxHealth()));
    }

    /** A new mob of the type, standing at the player (not spawned), or null after saying why. */
    private static class_1309 mobAt(String typeId, class_3222 player) {
        class_2960 id = class_2960.method_12829(typeId);
        class_1297 entity = id != null && class_7923.field_41177.method_10250(id)
                ? class_7923.field_41177.method_10223(id).create(player.method_51469())
                : null;
        if (!(entity instanceof class_1309 mob) || entity instanceof class_3222) {
            Out.line("[server] unknown mob type " + typeId);
            return null;
        }
        mob.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0.0F, 0.0F);
        return mob;
    }

    private static class_1304 armorSlot(String path) {
        if (path.endsWith("_helmet")) {
            return class_1304.field_6169;
        }
        if (path.endsWith("_chestplate")) {
            return class_1304.field_6174;
        }
        if (path.endsWith("_leggings")) {
            return class_1304.field_6172;
        }
        return path.endsWith("_boots") ? class_1304.field_6166 : null;
    }
}
