// Part of the stand-in host (not Minecraft): the console verbs of the commands issue - a player breaking or
// placing a block, using the held item and attacking an entity; rain, the keepInventory game rule, the items
// a creative tab gets and what an entity carries. Player actions go through the Fabric callbacks the way the
// server runs them, then the world changes or not.
package standin.host;

import java.util.Locale;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

final class WorldVerbs {
    /** The game's block interaction range (4.5) plus the 1 block the server allows on top, from the eyes. */
    private static final double USE_RANGE = 5.5;

    private final Host host;

    WorldVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("break", "break <name> <x> <y> <z>", this::breakBlock);
        host.addVerb("place", "place <name> <x> <y> <z>", this::place);
        host.addVerb("useitem", "useitem <name>", this::useItem);
        host.addVerb("attack", "attack <name> <entity id>", this::attack);
        host.addVerb("weather", "weather <rain|clear>", this::weather);
        host.addVerb("biome", "biome <biome id>", this::biome);
        host.addVerb("gamerule", "gamerule keepInventory [true|false]", this::gamerule);
        host.addVerb("tab", "tab <creative tab id>", this::tab);
        host.addVerb("entity", "entity <entity id|player name>", this::entity);
    }

    /**
     * The player mines the block at x y z with the main hand: AttackBlockCallback when the mining starts
     * (not PASS stops it), then BEFORE (false keeps the block), the block goes, AFTER fires, and outside
     * creative the block's item drops. Prints the block that is there afterwards.
     */
    private void breakBlock(String args) {
        String[] parts = args.split("\\s+");
        class_2338 pos = pos("break", parts);
        class_3222 player = pos == null ? null : host.onlinePlayer(parts[0]);
        if (player == null || !reaches(player, pos, pos)) {
            return;
        }
        class_1937 world = player.method_37908();
        class_2680 state = world.getBlockState(pos);
        if (!state.isAir() && !player.method_7325()
                && AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos, class_2350.UP) == class_1269.field_5811) {
            class_2586 blockEntity = world.method_8321(pos);
            if (PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
                world.method_8501(pos, class_2246.AIR.method_9564());
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
                class_1799 drop = new class_1799(state.method_26204().method_8389());
                if (!player.method_7337() && !drop.method_7960()) {
                    class_243 center = pos.method_46558();
                    class_1542 item = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, drop);
                    item.setPickupDelay(10);
                    world.method_8649(item);
                }
            }
        }
        printBlock(world, pos);
    }

    /**
     * The player right-clicks the top of the block under x y z with the main hand, as the server handles
     * that packet: out of reach is ignored, UseBlockCallback runs first and its first non-PASS result wins,
     * a spectator does nothing, and otherwise the held item's useOnBlock runs. Prints the block that is at
     * x y z afterwards, with its block entity if it has one.
     */
    private void place(String args) {
        String[] parts = args.split("\\s+");
        class_2338 pos = pos("place", parts);
        class_3222 player = pos == null ? null : host.onlinePlayer(parts[0]);
        class_2338 clicked = pos == null ? null : new class_2338(pos.method_10263(), pos.method_10264() - 1, pos.method_10260());
        if (player == null || !reaches(player, clicked, pos)) {
            return;
        }
        class_243 center = clicked.method_46558();
        class_3965 hit = new class_3965(new class_243(center.field_1352, clicked.method_10264() + 1.0, center.field_1350), class_2350.UP, clicked);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, hit);
        class_1799 held = player.method_5998(class_1268.field_5808);
        if (result == class_1269.field_5811 && !player.method_7325() && !held.method_7960()) {
            held.method_7909().method_7884(new class_1838(player, class_1268.field_5808, hit));
        }
        printBlock(player.method_37908(), pos);
    }

    /** UseItemCallback with the main hand; FAIL refuses the use. */
    private void useItem(String args) {
        class_3222 player = host.playerArg("useitem", args);
        if (player == null) {
            return;
        }
        class_1799 held = player.method_5998(class_1268.field_5808);
        class_1269 result = UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808).getResult();
        Out.line("[server] " + args + (result == class_1269.field_5814 ? " could not use " : " used ") + held.method_7909());
    }

    /**
     * AttackEntityCallback (not PASS stops the attack), then the hit: bare hand 1 plus the held item's
     * attack damage, as a player attack.
     */
    private void attack(String args) {
        String[] parts = args.split("\\s+");
        int id = parts.length == 2 ? Host.parseInt(parts[1]) : -1;
        if (id < 0) {
            host.usage("attack");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        class_1297 target = player.method_37908().method_8469(id);
        if (target == null || target == player) {
            Out.line("[server] no entity #" + id + " to attack in " + player.method_37908().method_27983().method_29177());
            return;
        }
        String what = class_7923.field_41177.method_10221(target.method_5864()) + " #" + id;
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, new class_3966(target));
        if (result != class_1269.field_5811) {
            Out.line("[server] " + parts[0] + " could not attack " + what);
            return;
        }
        float amount = 1.0F + player.method_5998(class_1268.field_5808).method_7909().getAttackDamage();
        boolean hurt = target.method_5732() && target.method_5643(new class_1282(class_8111.PLAYER_ATTACK, player), amount);
        String health = target instanceof class_1309 living
                ? String.format(Locale.ROOT, ", health %.1f/%.1f", living.getHealth(), living.getMaxHealth()) : "";
        Out.line("[server] " + parts[0] + " hit " + what + (hurt ? "" : ": no damage") + health);
    }

    /** Rain starts or stops in the overworld (the other dimensions have no weather). */
    private void weather(String args) {
        if (!args.equals("rain") && !args.equals("clear")) {
            host.usage("weather");
            return;
        }
        host.server().getOverworld().setRaining(args.equals("rain"));
        Out.line("[server] weather: " + args);
    }

    /** The overworld's biome, everywhere in it. */
    private void biome(String args) {
        class_2960 id = args.contains(" ") || args.isEmpty() ? null : class_2960.method_12829(args);
        if (id == null) {
            host.usage("biome");
            return;
        }
        host.server().getOverworld().setBiome(id.toString());
        Out.line("[server] biome: " + id);
    }

    /** As the game's /gamerule for the one rule the mod uses: shows it, or sets it. */
    private void gamerule(String args) {
        String[] parts = args.split("\\s+");
        if (!parts[0].equals("keepInventory") || parts.length > 2 || (parts.length == 2 && !parts[1].matches("true|false"))) {
            host.usage("gamerule");
            return;
        }
        class_1928.class_4310 rule = host.server().method_3767().method_20746(class_1928.field_19389);
        if (parts.length == 2) {
            rule.method_20758(Boolean.parseBoolean(parts[1]), host.server());
            Out.line("[server] Gamerule keepInventory is now set to: " + rule);
        } else {
            Out.line("[server] Gamerule keepInventory is currently set to: " + rule);
        }
    }

    /** The items the mods add to a creative tab, as the tab is built. */
    private void tab(String args) {
        class_2960 id = args.contains(" ") ? null : class_2960.method_12829(args);
        if (id == null || args.isEmpty()) {
            host.usage("tab");
            return;
        }
        StringBuilder items = new StringBuilder();
        for (class_1799 stack : ItemGroupEvents.entries(class_5321.method_29179(class_7924.ITEM_GROUP, id))) {
            items.append(' ').append(stack.method_7909());
        }
        Out.line("[server] tab " + id + ":" + (items.isEmpty() ? " nothing added" : items));
    }

    /**
     * What an entity is and carries: "[server] #2 minecraft:zombie in minecraft:overworld at 3.5 64.0 3.5,
     * health 20.0/20.0, equipment: ..., effects: ..., charged".
     */
    private void entity(String args) {
        class_1297 entity = null;
        int id = Host.parseInt(args);
        for (class_3218 world : host.server().method_3738()) {
            entity = entity == null && id >= 0 ? world.method_8469(id) : entity;
        }
        if (id < 0 && !args.isEmpty() && !args.contains(" ")) {
            entity = host.onlinePlayer(args);
            if (entity == null) {
                return;
            }
        }
        if (entity == null) {
            Out.line("[server] no entity " + args);
            return;
        }
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "[server] #%d %s in %s at %.1f %.1f %.1f", entity.method_5628(),
                class_7923.field_41177.method_10221(entity.method_5864()), entity.method_37908().method_27983().method_29177(),
                entity.method_23317(), entity.method_23318(), entity.method_23321()));
        if (entity instanceof class_1309 living) {
            line.append(String.format(Locale.ROOT, ", health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
            StringBuilder equipment = new StringBuilder();
            for (class_1304 slot : class_1304.values()) {
                class_1799 stack = living.method_6118(slot);
                if (!stack.method_7960()) {
                    equipment.append(equipment.isEmpty() ? "" : ", ").append(stack.method_7909());
                    stack.getEnchantments().forEach((enchantment, level) ->
                            equipment.append(' ').append(enchantment.getKey().method_29177()).append(' ').append(level));
                }
            }
            line.append(equipment.isEmpty() ? "" : ", equipment: " + equipment);
            for (class_1293 effect : living.getStatusEffects()) {
                line.append(", effect ").append(effect);
            }
        }
        if (entity instanceof class_1548 creeper && creeper.isCharged()) {
            line.append(", charged");
        }
        Out.line(line.toString());
    }

    /** The block position of "<name> <x> <y> <z>", or null after printing the verb's usage. */
    private class_2338 pos(String verb, String[] parts) {
        class_2338 pos = parts.length == 4 ? Host.blockPos(parts, 1) : null;
        if (pos == null) {
            host.usage(verb);
        }
        return pos;
    }

    /** Whether the block's center is in the player's reach from the eyes; else says x y z is out of it. */
    private static boolean reaches(class_3222 player, class_2338 block, class_2338 pos) {
        if (block.method_46558().squaredDistanceTo(player.method_23317(), player.getEyeY(), player.method_23321()) < USE_RANGE * USE_RANGE) {
            return true;
        }
        Out.line("[server] " + Host.text(pos) + " is out of " + player.method_7334().getName() + "'s reach");
        return false;
    }

    /** "[server] block at x y z: <state>", with its block entity if it has one. */
    private static void printBlock(class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        Out.line("[server] block at " + Host.text(pos) + ": " + world.getBlockState(pos)
                + (blockEntity == null ? "" : " with block entity " + blockEntity.getType()));
    }
}
