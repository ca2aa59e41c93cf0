// Part of the stand-in host (not Minecraft): the console verbs of the trade machine and plush issue - a
// player placing the held block item at a position through the game's own route, and a player's inventory
// listed.
package standin.host;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

final class ItemVerbs {
    /** The game's block interaction range (4.5) plus the 1 block the server allows on top, from the eyes. */
    private static final double USE_RANGE = 5.5;

    private final Host host;

    ItemVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("place", "place <name> <x> <y> <z>", this::place);
        host.addVerb("inv", "inv <name>", this::inventory);
    }

    /** "[server] Alex has: 1 minecraft:diamond, 18 mcextremo3:minecoin", slot by slot, or "nothing". */
    private void inventory(String args) {
        if (args.isEmpty() || args.contains(" ")) {
            host.usage("inv");
            return;
        }
        class_3222 player = host.onlinePlayer(args);
        if (player == null) {
            return;
        }
        List<String> stacks = new ArrayList<>();
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                stacks.add(inventory.method_5438(slot).toString());
            }
        }
        Out.line("[server] " + player.method_7334().getName() + " has: " + (stacks.isEmpty() ? "nothing" : String.join(", ", stacks)));
    }

    /**
     * The player right-clicks the top of the block under x y z with the main hand, as the server handles
     * that packet: out of reach is ignored, UseBlockCallback runs first and its first non-PASS result wins,
     * a spectator does nothing, and otherwise the held item's useOnBlock runs. Prints the block that is at
     * x y z afterwards, with its block entity if it has one.
     */
    private void place(String args) {
        String[] parts = args.split("\\s+");
        class_2338 pos = parts.length == 4 ? parsePos(parts[1], parts[2], parts[3]) : null;
        if (pos == null) {
            host.usage("place");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        class_2338 clicked = new class_2338(pos.method_10263(), pos.method_10264() - 1, pos.method_10260());
        class_243 center = clicked.method_46558();
        double dx = center.field_1352 - player.method_23317();
        double dy = center.field_1351 - player.getEyeY();
        double dz = center.field_1350 - player.method_23321();
        if (dx * dx + dy * dy + dz * dz >= USE_RANGE * USE_RANGE) {
            Out.line("[server] " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " is out of "
                    + player.method_7334().getName() + "'s reach");
            return;
        }
        class_3965 hit = new class_3965(new class_243(center.field_1352, clicked.method_10264() + 1.0, center.field_1350), class_2350.UP, clicked);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, hit);
        class_1799 held = player.method_5998(class_1268.field_5808);
        if (result == class_1269.field_5811 && !player.method_7325() && !held.method_7960()) {
            held.method_7909().method_7884(new class_1838(player, class_1268.field_5808, hit));
        }
        class_2680 state = player.method_37908().getBlockState(pos);
        class_2586 blockEntity = player.method_37908().method_8321(pos);
        Out.line("[server] block at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ": " + state
                + (blockEntity == null ? "" : " with block entity " + blockEntity.getType()));
    }

    private static class_2338 parsePos(String x, String y, String z) {
        try {
            return new class_2338(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(z));
        } catch (NumberFormatException exception) {
            return null;
        }
    }
}
