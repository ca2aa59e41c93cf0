// Part of the stand-in host (not Minecraft): the console verbs of the pozo issue - a player walking to a
// position, using an entity by its id, moving items into the open screen's slots, pressing a button of the
// open screen, and a payload a client screen would send (any play C2S type, by its id). Each goes through the
// game's own route.
package standin.host;

import java.lang.reflect.RecordComponent;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

final class EntityVerbs {
    /** The game's entity interaction range (3) plus the 1 block the server allows on top, from the eyes. */
    private static final double USE_RANGE = 4.0;
    /** The payload component types send reads from one word each. */
    private static final Map<Class<?>, Function<String, Object>> WORDS = Map.of(int.class, Integer::valueOf,
            long.class, Long::valueOf, float.class, Float::valueOf, double.class, Double::valueOf,
            boolean.class, Boolean::valueOf, UUID.class, UUID::fromString, String.class, word -> word);

    private final Host host;

    EntityVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("move", "move <name> <x> <y> <z>", this::move);
        host.addVerb("use", "use <name> <entity id>", this::use);
        host.addVerb("slot", "slot <name> <slot> <item id> <count>", this::slot);
        host.addVerb("button", "button <name> <button id>", this::button);
        host.addVerb("send", "send <name> <payload id> <value>...", this::send);
    }

    /** The player walks to the position in the same world: no teleport, so no world-change event. */
    private void move(String args) {
        String[] parts = args.split("\\s+");
        double[] pos = parts.length == 4 ? Host.numbers(parts, 1) : null;
        if (pos == null) {
            host.usage("move");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player != null) {
            player.method_5808(pos[0], pos[1], pos[2], player.method_36454(), player.method_36455());
            Out.line("[server] " + player.method_7334().getName() + " is at " + pos[0] + " " + pos[1] + " " + pos[2]);
        }
    }

    /**
     * The player right-clicks the entity with the main hand, as the server handles that packet: out of
     * reach is ignored, UseEntityCallback runs first and its first non-PASS result wins, a spectator does
     * nothing, and otherwise the entity's interact runs.
     */
    private void use(String args) {
        String[] parts = args.split("\\s+");
        int entityId = parts.length == 2 ? Host.parseInt(parts[1]) : -1;
        if (entityId < 0) {
            host.usage("use");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        class_1297 entity = player.method_37908().method_8469(entityId);
        if (entity == null || entity == player) {
            Out.line("[server] no entity #" + entityId + " in " + player.method_7334().getName() + "'s world");
            return;
        }
        if (squaredDistanceToBox(player, entity.method_5829()) >= USE_RANGE * USE_RANGE) {
            Out.line("[server] #" + entityId + " is out of " + player.method_7334().getName() + "'s reach");
            return;
        }
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, entity, null);
        if (result == class_1269.field_5811 && !player.method_7325()) {
            entity.method_5688(player, class_1268.field_5808);
        }
    }

    /**
     * Moves count items of the type from the player's inventory into a slot of the open screen, as
     * clicks would: the slot must accept them and be empty or hold the same item, with room for all.
     */
    private void slot(String args) {
        String[] parts = args.split("\\s+");
        int slotIndex = parts.length == 4 ? Host.parseInt(parts[1]) : -1;
        int count = parts.length == 4 ? Host.parseInt(parts[3]) : -1;
        class_2960 id = parts.length == 4 ? class_2960.method_12829(parts[2]) : null;
        if (slotIndex < 0 || count <= 0 || id == null) {
            host.usage("slot");
            return;
        }
        class_1792 item = Host.item(id);
        class_3222 player = item == null ? null : host.onlinePlayer(parts[0]);
        class_1703 handler = player == null ? null : openHandler(player);
        if (handler == null) {
            return;
        }
        if (slotIndex >= handler.field_7761.size()) {
            Out.line("[server] the open screen has no slot " + slotIndex);
            return;
        }
        class_1735 slot = handler.field_7761.get(slotIndex);
        class_1799 current = slot.method_7677();
        class_1799 moved = new class_1799(item, count);
        if (!slot.method_7680(moved) || (!current.method_7960() && !current.method_31574(item))
                || current.method_7947() + count > moved.getMaxCount()) {
            Out.line("[server] slot " + slotIndex + " does not take " + count + " " + id);
            return;
        }
        int carried = countInInventory(player.method_31548(), item);
        if (carried < count) {
            Out.line("[server] " + player.method_7334().getName() + " has only " + carried + " " + id);
            return;
        }
        takeFromInventory(player.method_31548(), item, count);
        slot.method_53512(new class_1799(item, current.method_7947() + count));
        Out.line("[server] slot " + slotIndex + " of " + player.method_7334().getName() + "'s screen: " + slot.method_7677());
    }

    /** Clicks a button of the open screen, as the server handles that packet: only while the screen can be used. */
    private void button(String args) {
        String[] parts = args.split("\\s+");
        int buttonId = parts.length == 2 ? Host.parseInt(parts[1]) : -1;
        if (buttonId < 0) {
            host.usage("button");
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        class_1703 handler = player == null ? null : openHandler(player);
        if (handler == null) {
            return;
        }
        if (!handler.method_7597(player)) {
            Out.line("[server] " + player.method_7334().getName() + " can no longer use the open screen");
            return;
        }
        if (handler.method_7604(player, buttonId)) {
            handler.method_7623();
        }
    }

    /**
     * What a client screen sends: the record of the play C2S type registered under the payload id, built from
     * the values in component order, arrives through ServerPlayNetworking's receive side.
     */
    private void send(String args) {
        String[] parts = args.split("\\s+");
        class_2960 id = parts.length >= 2 ? class_2960.method_12829(parts[1]) : null;
        class_9139<? super class_9129, ?> codec = id == null ? null : PayloadTypeRegistry.playC2S().codec(new class_8710.class_9154<>(id));
        if (codec == null) {
            host.usage("send");
            return;
        }
        // The registry keeps no class, but a run of zero bytes (64: four zero UUIDs) reads as 0, false, "" or a
        // zero UUID in any field, so decoding one shows the record's class.
        class_9129 zeros = new class_9129();
        for (int i = 0; i < 4; i++) {
            zeros.method_10797(new UUID(0L, 0L));
        }
        Class<?> type = codec.decode(zeros).getClass();
        RecordComponent[] components = type.getRecordComponents();
        class_8710 payload = payload(type, components, Arrays.copyOfRange(parts, 2, parts.length));
        if (payload == null) {
            StringBuilder usage = new StringBuilder("[server] usage: send <name> " + id);
            for (RecordComponent component : components) {
                usage.append(" <").append(component.getType().getSimpleName()).append(' ').append(component.getName()).append('>');
            }
            Out.line(usage.toString());
            return;
        }
        class_3222 player = host.onlinePlayer(parts[0]);
        if (player != null) {
            ServerPlayNetworking.receive(player, payload);
        }
    }

    /** The record built from the words, one a component, or null when they do not fit. */
    private static class_8710 payload(Class<?> type, RecordComponent[] components, String[] words) {
        if (components.length != words.length) {
            return null;
        }
        Class<?>[] types = new Class<?>[words.length];
        Object[] values = new Object[words.length];
        try {
            for (int i = 0; i < words.length; i++) {
                types[i] = components[i].getType();
                values[i] = WORDS.get(types[i]).apply(words[i]);
            }
            return (class_8710) type.getDeclaredConstructor(types).newInstance(values);
        } catch (IllegalArgumentException | ReflectiveOperationException exception) {
            return null;
        }
    }

    private static class_1703 openHandler(class_3222 player) {
        if (player.field_7512 == null) {
            Out.line("[server] " + player.method_7334().getName() + " has no screen open");
        }
        return player.field_7512;
    }

    /** Squared distance from the player's eyes to the nearest point of the box (0 inside it). */
    private static double squaredDistanceToBox(class_3222 player, class_238 box) {
        double dx = Math.max(Math.max(box.minX - player.method_23317(), 0.0), player.method_23317() - box.maxX);
        double dy = Math.max(Math.max(box.minY - player.getEyeY(), 0.0), player.getEyeY() - box.maxY);
        double dz = Math.max(Math.max(box.minZ - player.method_23321(), 0.0), player.method_23321() - box.maxZ);
        return dx * dx + dy * dy + dz * dz;
    }

    private static int countInInventory(class_1661 inventory, class_1792 item) {
        int total = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(item)) {
                total += inventory.method_5438(i).method_7947();
            }
        }
        return total;
    }

    private static void takeFromInventory(class_1661 inventory, class_1792 item, int count) {
        int left = count;
        for (int i = 0; i < inventory.method_5439() && left > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(item)) {
                int taken = Math.min(left, stack.method_7947());
                inventory.removeStack(i, taken);
                left -= taken;
            }
        }
    }
}
