// Part of the stand-in host (not Minecraft): the console verbs of the mixins issue - crafting, dropping the
// held stack, throwing an ender pearl, setting a block, an explosion, a teleport into a dimension and a mob
// spawn. Each reaches the game method one of the mod's mixins targets, the way the game does.
package standin.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1684;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

final class MixinVerbs {
    private final Host host;

    MixinVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("craft", "craft <name> <item id> [count]", this::craft);
        host.addVerb("drop", "drop <name> [count]", this::drop);
        host.addVerb("pearl", "pearl <name>", this::pearl);
        host.addVerb("setblock", "setblock <x> <y> <z> <block id>", this::setBlock);
        host.addVerb("explode", "explode <x> <y> <z> [power]", this::explode);
        host.addVerb("teleport", "teleport <name> <dimension id> [portal]", this::teleport);
        host.addVerb("spawnmob", "spawnmob <mob type> <x> <y> <z>", this::spawnMob);
    }

    /**
     * The player takes the result of a crafting grid (count of the item; there are no recipes here, so the
     * grid is empty) out of its result slot, as a click does, and the result goes into the inventory.
     */
    private void craft(String args) {
        String[] parts = args.split("\\s+");
        int count = parts.length == 3 ? Host.parseInt(parts[2]) : parts.length == 2 ? 1 : -1;
        class_2960 id = parts.length >= 2 ? class_2960.method_12829(parts[1]) : null;
        if (count <= 0 || id == null) {
            host.usage("craft");
            return;
        }
        class_1792 item = Host.item(id);
        class_3222 player = item == null ? null : host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        class_1277 result = new class_1277(1);
        result.method_5447(0, new class_1799(item, Math.min(count, item.method_7882())));
        class_1734 slot = new class_1734(player, new class_1277(9), result, 0, 124, 35);
        class_1799 taken = slot.takeStack(count);
        int amount = taken.method_7947();
        slot.onTakeItem(player, taken);
        player.method_31548().method_7398(taken);
        Out.line("[server] " + parts[0] + " crafted " + amount + " " + id);
    }

    /** Q on the main hand: count items of the held stack (all by default) fall as an item entity. */
    private void drop(String args) {
        String[] parts = args.split("\\s+");
        int count = parts.length == 2 ? Host.parseInt(parts[1]) : Integer.MAX_VALUE;
        if (args.isEmpty() || parts.length > 2 || count <= 0) {
            host.usage("drop");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        class_1799 stack = player.method_31548().removeStack(player.method_31548().selectedSlot, count);
        if (stack.method_7960()) {
            Out.line("[server] " + parts[0] + " holds nothing");
            return;
        }
        String dropped = stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909());
        player.dropItem(stack);
        Out.line("[server] " + parts[0] + " dropped " + dropped);
    }

    /**
     * The player throws an ender pearl as the item does (1.5 blocks a tick where the player looks); the
     * server ticks until it has landed, then the landing and the owner's damage are printed.
     */
    private void pearl(String args) {
        class_3222 player = host.playerArg("pearl", args);
        if (player == null) {
            return;
        }
        class_1684 pearl = new class_1684(player.method_37908(), player);
        double yaw = Math.toRadians(player.method_36454());
        double pitch = Math.toRadians(player.method_36455());
        pearl.method_18799(new class_243(-Math.sin(yaw) * Math.cos(pitch) * 1.5, -Math.sin(pitch) * 1.5, Math.cos(yaw) * Math.cos(pitch) * 1.5));
        float health = player.getHealth();
        if (!player.method_37908().method_8649(pearl)) {
            Out.line("[server] the ender pearl was not spawned");
            return;
        }
        for (int ticks = 0; ticks < 200 && !pearl.method_31481(); ticks++) {
            host.server().tickAll();
        }
        Out.line(String.format(Locale.ROOT, "[server] the ender pearl landed at %.1f %.1f %.1f; %s took %.1f damage, health %.1f/%.1f",
                pearl.method_23317(), pearl.method_23318(), pearl.method_23321(), args, health - player.getHealth(),
                player.getHealth(), player.getMaxHealth()));
    }

    /** A block of the type at a position of the overworld, as /setblock. */
    private void setBlock(String args) {
        String[] parts = args.split("\\s+");
        class_2338 pos = parts.length == 4 ? Host.blockPos(parts, 0) : null;
        class_2960 id = pos != null ? class_2960.method_12829(parts[3]) : null;
        if (id == null) {
            host.usage("setblock");
            return;
        }
        if (!class_7923.field_41175.method_10250(id)) {
            Out.line("[server] unknown block " + id);
            return;
        }
        host.server().getOverworld().method_8501(pos, class_7923.field_41175.method_10223(id).method_9564());
        Out.line("[server] set " + id + " at " + Host.text(pos));
    }

    /** An explosion (TNT's power 4 by default) at a point of the overworld; prints the blocks it destroyed. */
    private void explode(String args) {
        String[] parts = args.split("\\s+");
        double[] numbers = parts.length == 3 || parts.length == 4 ? Host.numbers(parts, 0) : null;
        float power = numbers == null ? -1.0F : parts.length == 4 ? (float) numbers[3] : 4.0F;
        if (power <= 0.0F) {
            host.usage("explode");
            return;
        }
        class_1927 explosion = host.server().getOverworld().createExplosion(null, numbers[0], numbers[1], numbers[2], power);
        List<String> destroyed = new ArrayList<>();
        for (class_2338 pos : explosion.getAffectedBlocks()) {
            destroyed.add(Host.text(pos));
        }
        Out.line(String.format(Locale.ROOT, "[server] explosion at %.1f %.1f %.1f destroyed %s", numbers[0], numbers[1], numbers[2],
                destroyed.isEmpty() ? "no blocks" : "blocks at " + String.join(", ", destroyed)));
    }

    /**
     * The player goes to the spawn of a dimension: as /tp and /execute in ... run tp do (teleport with
     * position flags), or with "portal" as a portal does (teleportTo a target). Then where the player is.
     */
    private void teleport(String args) {
        String[] parts = args.split("\\s+");
        class_2960 id = parts.length == 2 || (parts.length == 3 && parts[2].equals("portal")) ? class_2960.method_12829(parts[1]) : null;
        if (id == null) {
            host.usage("teleport");
            return;
        }
        class_3218 world = host.server().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) {
            Out.line("[server] unknown dimension " + id);
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        double y = world.method_8624(class_2902.class_2903.field_13202, 0, 0);
        if (parts.length == 3) {
            player.method_5731(new class_5454(world, new class_243(0.5, y, 0.5), class_243.field_1353, player.method_36454(), player.method_36455()));
        } else {
            player.method_48105(world, 0.5, y, 0.5, Set.of(), player.method_36454(), player.method_36455());
        }
        Out.line(String.format(Locale.ROOT, "[server] %s is in %s at %.1f %.1f %.1f", parts[0],
                player.method_37908().method_27983().method_29177(), player.method_23317(), player.method_23318(), player.method_23321()));
    }

    /** A new mob of the type at a position of the overworld, through spawnEntity (which prints it). */
    private void spawnMob(String args) {
        String[] parts = args.split("\\s+");
        double[] numbers = parts.length == 4 ? Host.numbers(parts, 1) : null;
        class_2960 id = numbers != null ? class_2960.method_12829(parts[0]) : null;
        if (id == null) {
            host.usage("spawnmob");
            return;
        }
        class_3218 world = host.server().getOverworld();
        class_1297 entity = class_7923.field_41177.method_10250(id) ? class_7923.field_41177.method_10223(id).create(world) : null;
        if (!(entity instanceof class_1308)) {
            Out.line("[server] unknown mob type " + id);
            return;
        }
        entity.method_5808(numbers[0], numbers[1], numbers[2], 0.0F, 0.0F);
        if (!world.method_8649(entity)) {
            Out.line("[server] " + id + " was not spawned");
        }
    }
}
