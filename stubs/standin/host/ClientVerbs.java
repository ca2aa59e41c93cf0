// Part of the stand-in host (not Minecraft): the in-process client of the client issue and its console verbs.
// "client [name]" boots it (the "client" entrypoints, a resource reload) and has it play as that
// player, or as the first to join: from then on every payload sent to that player reaches the client's receivers
// through its codec, the server's screens open on the client, and hud, key, screen, click, type, esc, render and
// waypoints drive and show it. Xaero's Minimap is there only with the host option "xaero" (console: --xaero).
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import xaero.common.HudMod;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.world.MinimapWorld;

final class ClientVerbs {
    /** A 1708x960 window at GUI scale 2: the screens and the HUD see 854x480. */
    private static final int WINDOW_WIDTH = 1708;
    private static final int WINDOW_HEIGHT = 960;
    private static final int GUI_SCALE = 2;
    /** Full brightness and no damage tint, as the world renderer passes them on. */
    private static final int FULL_LIGHT = 15728880;
    private static final int NO_OVERLAY = 655360;
    private static final int KEY_ESCAPE = 256;

    private final Host host;
    private final Map<class_2591<?>, class_827<class_2586>> blockEntityRenderers = new HashMap<>();
    private class_310 client;
    /** The name the client plays as; null means the first player to join. */
    private String wanted;
    /** The server player the client plays as; null while not connected. */
    private class_3222 player;
    private int mouseX = -1;
    private int mouseY = -1;

    ClientVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("client", "client [name]", this::client);
        host.addVerb("hud", "hud", this::hud);
        host.addVerb("key", "key <letter|digit>", this::key);
        host.addVerb("screen", "screen", this::screen);
        host.addVerb("click", "click <x> <y>", this::click);
        host.addVerb("type", "type <text>", this::type);
        host.addVerb("esc", "esc", args -> press(KEY_ESCAPE));
        host.addVerb("render", "render", this::render);
        host.addVerb("waypoints", "waypoints", this::waypoints);
        // Registered before the mod's listeners, so the client is connected when the server sends its join sync.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> joined(handler.method_32311()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> left(handler.method_32311()));
    }

    /**
     * "client": who the client plays as. "client <name>": the client (booted the first time) plays as that
     * player, now when online, else when that name joins; with no name given the first time, as the first to join.
     */
    private void client(String args) {
        if (!args.isEmpty() && !args.matches("[A-Za-z0-9_]{1,16}")) {
            host.usage("client");
            return;
        }
        if (client == null) {
            boot();
        } else if (args.isEmpty()) {
            Out.line(player != null ? "[client] playing as " + name(player) : "[client] not connected; waiting for "
                    + (wanted == null ? "the first player to join" : wanted));
            return;
        }
        if (!args.isEmpty()) {
            wanted = args;
        }
        class_3222 target = wanted == null ? firstOnline() : host.server().method_3760().getPlayer(wanted);
        if (target != player) {
            if (player != null) {
                disconnect();
            }
            if (target != null) {
                connect(target);
            }
        } else if (player != null) {
            Out.line("[client] playing as " + name(player));
        }
        if (player == null) {
            Out.line("[client] waiting for " + (wanted == null ? "the first player to join" : wanted));
        }
    }

    /** The game starting: window, "client" entrypoints, first resource reload; the server's hooks point here. */
    private void boot() {
        client = new class_310(new class_1041(WINDOW_WIDTH, WINDOW_HEIGHT, GUI_SCALE));
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        ResourceManagerHelper.get(class_3264.field_14188).reload(client.method_1478());
        loadItemModels();
        ServerPlayNetworking.clientHook = (receiver, payload) -> {
            if (receiver == player) {
                catchUp();
                ClientPlayNetworking.receive(payload);
            }
        };
        class_3222.clientScreens = new class_3222.ScreenPackets() {
            @Override
            public void open(class_3222 receiver, class_3908 factory, class_1703 handler) {
                if (receiver == player) {
                    catchUp();
                    openScreen(factory, handler);
                }
            }

            @Override
            public void close(class_3222 receiver, int syncId) {
                class_746 clientPlayer = client.field_1724;
                if (receiver == player && clientPlayer.field_7512 != null && clientPlayer.field_7512.field_7763 == syncId) {
                    clientPlayer.field_7512 = null;
                    client.method_1507(null);
                    clientPlayer.syncFromServer();
                }
            }
        };
    }

    /**
     * The game's model loading: each item's model, models/item/<path>.json, and the textures it names, each a
     * warning when missing (the game then draws the missing model). Items of the game itself are left out: their
     * models are in the game's jar, which is not here.
     */
    private void loadItemModels() {
        class_3300 manager = client.method_1478();
        for (class_2960 item : class_7923.field_41178.method_10235()) {
            if (item.method_12836().equals("minecraft")) {
                continue;
            }
            class_2960 model = class_2960.method_60655(item.method_12836(), "models/item/" + item.method_12832() + ".json");
            Optional<class_3298> resource = manager.method_14486(model);
            if (resource.isEmpty()) {
                Out.line("[client] model: Unable to load model: '" + item + "#inventory': " + model + " not found");
                continue;
            }
            try (Reader reader = new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> texture : new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("textures").entrySet()) {
                    class_2960 sprite = class_2960.method_60654(texture.getValue().getAsString());
                    if (manager.method_14486(class_2960.method_60655(sprite.method_12836(), "textures/" + sprite.method_12832() + ".png")).isEmpty()) {
                        Out.line("[client] model: Missing textures in model " + item + "#inventory: " + sprite);
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    private class_3222 firstOnline() {
        List<class_3222> online = host.server().method_3760().method_14571();
        return online.isEmpty() ? null : online.get(0);
    }

    private void joined(class_3222 joiner) {
        if (client == null) {
            return;
        }
        if (player != null) {
            client.method_1562().addPlayer(joiner.method_7334());
        } else if (wanted == null || wanted.equalsIgnoreCase(name(joiner))) {
            connect(joiner);
        }
    }

    private void left(class_3222 leaver) {
        if (leaver == player) {
            disconnect();
        } else if (player != null) {
            client.method_1562().removePlayer(leaver.method_5667());
        }
    }

    /** As the game joins a server: tab list, world and player, Xaero's session when installed, then JOIN. */
    private void connect(class_3222 target) {
        player = target;
        class_634 handler = new class_634();
        for (class_3222 online : host.server().method_3760().method_14571()) {
            handler.addPlayer(online.method_7334());
        }
        client.setNetworkHandler(handler);
        client.field_1687 = new class_638(target.method_51469());
        client.field_1724 = new class_746(client, client.field_1687, target);
        if (FabricLoader.getInstance().isModLoaded("xaerominimap")) {
            HudMod.start();
        }
        Out.line("[client] playing as " + name(target));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {
        }, client);
    }

    private void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
        if (client.field_1755 != null) {
            client.method_1507(null);
        }
        client.field_1724 = null;
        client.field_1687 = null;
        client.setNetworkHandler(null);
        Out.line("[client] disconnected from " + name(player));
        player = null;
    }

    /**
     * The server's OpenScreen packet: the client builds its own handler of the same type and sync id (an extended
     * type from its opening data, sent through the type's codec), then the screen registered for the type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openScreen(class_3908 factory, class_1703 serverHandler) {
        class_746 clientPlayer = client.field_1724;
        class_1661 inventory = clientPlayer.method_31548();
        class_3917<?> type = serverHandler.getType();
        class_1703 handler;
        if (type instanceof ExtendedScreenHandlerType extended && factory instanceof ExtendedScreenHandlerFactory opening) {
            class_9139 codec = extended.getPacketCodec();
            class_9129 buf = new class_9129();
            codec.encode(buf, opening.getScreenOpeningData(player));
            handler = extended.create(serverHandler.field_7763, inventory, codec.decode(buf));
        } else {
            handler = type.create(serverHandler.field_7763, inventory);
        }
        class_3929.class_3930 provider = class_3929.getProvider(type);
        if (provider == null) {
            Out.line("[client] no screen registered for " + type);
            return;
        }
        class_437 screen = (class_437) provider.create(handler, inventory, factory.method_5476());
        clientPlayer.field_7512 = handler;
        client.method_1507(screen);
        clientPlayer.syncFromServer();
    }

    /**
     * Before each verb, payload and screen the client catches up with the server, as its packets would have: a new
     * world and player after a change of dimension, then position, inventory and the open screen's slots.
     */
    private boolean connected() {
        if (player == null) {
            Out.line("[client] not connected");
            return false;
        }
        catchUp();
        return true;
    }

    private void catchUp() {
        if (((class_638) client.field_1687).getServerWorld() != player.method_51469()) {
            client.field_1687 = new class_638(player.method_51469());
            client.field_1724 = new class_746(client, client.field_1687, player);
        }
        client.field_1724.syncFromServer();
    }

    /** Renders the HUD once and prints what it drew (texts, textures and items). */
    private void hud(String args) {
        if (!connected()) {
            return;
        }
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1.0F);
        print("hud", context);
    }

    /** One key press (GLFW codes: a letter or digit is its upper-case character), then a client tick. */
    private void key(String args) {
        if (!args.matches("[A-Za-z0-9]")) {
            host.usage("key");
            return;
        }
        press(Character.toUpperCase(args.charAt(0)));
    }

    private void press(int code) {
        if (!connected()) {
            return;
        }
        if (client.field_1755 != null) {
            // The stand-in screens take no keys but Escape, which closes them.
            if (code == KEY_ESCAPE) {
                client.field_1755.method_25419();
            }
        } else {
            class_304.setKeyPressed(code, true);
            class_304.onKeyPressed(code);
        }
        client.tick();
        class_304.setKeyPressed(code, false);
    }

    /** Renders the open screen once, with the mouse where the last click was, and prints what it drew. */
    private void screen(String args) {
        class_437 screen = currentScreen();
        if (screen == null) {
            return;
        }
        class_332 context = new class_332();
        screen.method_25394(context, mouseX, mouseY, 1.0F);
        Out.line("[client] open: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        print("draws", context);
    }

    /** A left click on the open screen at screen pixels x y. */
    private void click(String args) {
        String[] parts = args.split("\\s+");
        int x;
        int y;
        try {
            x = Integer.parseInt(parts[0]);
            y = Integer.parseInt(parts.length == 2 ? parts[1] : "");
        } catch (NumberFormatException exception) {
            host.usage("click");
            return;
        }
        class_437 screen = currentScreen();
        if (screen == null) {
            return;
        }
        mouseX = x;
        mouseY = y;
        if (!screen.method_25402(x, y, 0)) {
            Out.line("[client] the click at " + x + "," + y + " hit nothing");
        }
    }

    /** Types the text into the focused text field of the open screen. */
    private void type(String args) {
        class_437 screen = currentScreen();
        if (screen == null) {
            return;
        }
        if (screen.getFocused() instanceof class_342 field) {
            field.write(args);
        } else {
            Out.line("[client] no text field has the focus");
        }
    }

    private class_437 currentScreen() {
        if (!connected()) {
            return null;
        }
        if (client.field_1755 == null) {
            Out.line("[client] no screen open");
        }
        return client.field_1755;
    }

    /**
     * One frame of the world from the player's eyes: the entities and block entities with their registered
     * renderers, then the translucent pass event; prints every buffer drawn, what the renderers recorded and the
     * render state left behind.
     */
    private void render(String args) {
        if (!connected()) {
            return;
        }
        class_746 eye = client.field_1724;
        class_4184 camera = new class_4184();
        camera.update(new class_243(eye.method_23317(), eye.getEyeY(), eye.method_23321()), eye.method_36454(), eye.method_36455());
        client.getEntityRenderDispatcher().setCamera(camera);
        class_4587 matrices = new class_4587();
        class_4597.Recorder recorder = new class_4597.Recorder();
        class_286.clearDraws();
        for (class_1297 entity : player.method_51469().getEntities()) {
            if (entity != player) {
                client.getEntityRenderDispatcher().render(entity, 1.0F, matrices, recorder, FULL_LIGHT);
            }
        }
        for (class_2586 blockEntity : player.method_51469().getBlockEntities()) {
            renderBlockEntity(blockEntity, camera.method_19326(), matrices, recorder);
        }
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
            @Override
            public class_4587 matrixStack() {
                return matrices;
            }

            @Override
            public class_4184 camera() {
                return camera;
            }
        });
        for (class_286.Draw draw : class_286.draws()) {
            Out.line("[client] render: " + draw + extent(draw.buffer().vertices()));
        }
        for (Map.Entry<?, List<class_4588.Vertex>> layer : recorder.vertices().entrySet()) {
            Out.line("[client] render: layer " + layer.getKey() + ": " + layer.getValue().size() + " vertices");
        }
        for (String note : recorder.notes()) {
            Out.line("[client] render: " + note);
        }
        Out.line("[client] render state: " + RenderSystem.state());
    }

    @SuppressWarnings("unchecked")
    private void renderBlockEntity(class_2586 blockEntity, class_243 cam, class_4587 matrices, class_4597 recorder) {
        class_827<class_2586> renderer = blockEntityRenderers.computeIfAbsent(blockEntity.getType(), type -> {
            class_5614<class_2586> factory = (class_5614<class_2586>) class_5616.getFactory(type);
            return factory == null ? null : factory.create(new class_5614.class_5615());
        });
        if (renderer != null) {
            matrices.method_22903();
            matrices.method_22904(blockEntity.getPos().method_10263() - cam.field_1352,
                    blockEntity.getPos().method_10264() - cam.field_1351, blockEntity.getPos().method_10260() - cam.field_1350);
            renderer.method_3569(blockEntity, 1.0F, matrices, recorder, FULL_LIGHT, NO_OVERLAY);
            matrices.method_22909();
        }
    }

    /** " from (min) to (max), first colour", camera-relative. */
    private static String extent(List<class_4588.Vertex> vertices) {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (class_4588.Vertex vertex : vertices) {
            float[] at = {vertex.x(), vertex.y(), vertex.z()};
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], at[axis]);
                max[axis] = Math.max(max[axis], at[axis]);
            }
        }
        return String.format(Locale.ROOT, " from (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f) #%08X",
                min[0], min[1], min[2], max[0], max[1], max[2], vertices.get(0).color());
    }

    /** Xaero's Minimap's waypoints, by dimension and origin (the id of the mod that added them). */
    private void waypoints(String args) {
        if (!FabricLoader.getInstance().isModLoaded("xaerominimap") || HudMod.INSTANCE == null) {
            Out.line("[client] xaero: not installed");
            return;
        }
        int count = 0;
        for (MinimapWorld world : BuiltInHudModules.MINIMAP.getCurrentSession().getWorldManager().getWorlds().values()) {
            for (var origin : world.getContainer().getThirdPartyWaypointManager().getAll().entrySet()) {
                for (var waypoint : origin.getValue().getAll().entrySet()) {
                    Out.line("[client] xaero waypoint: " + world.getDimensionId() + " " + origin.getKey() + " "
                            + waypoint.getKey() + ": " + waypoint.getValue());
                    count++;
                }
            }
        }
        if (count == 0) {
            Out.line("[client] xaero: no waypoints");
        }
    }

    /** Every draw but plain fills (backgrounds, frames, bars), one line each. */
    private static void print(String kind, class_332 context) {
        for (class_332.Drawn drawn : context.drawn()) {
            if (!drawn.kind().equals("fill")) {
                Out.line("[client] " + kind + ": " + drawn);
            }
        }
    }

    private static String name(class_3222 player) {
        return player.method_7334().getName();
    }
}
