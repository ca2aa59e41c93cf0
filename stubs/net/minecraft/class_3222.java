// Stand-in for Minecraft 1.21.1 server.network.ServerPlayerEntity (intermediary class_3222): only the
// members this mod calls or targets with mixins, plus respawn for the host. A new player stands at the
// world spawn of its world; ServerWorld.addPlayer puts it in. Messages and screens print through Out.
package net.minecraft;

import java.util.OptionalInt;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

import standin.host.Out;

public class class_3222 extends class_1657 {
    /**
     * Host side: the in-process client's end of the screen packets (OpenScreen with the opening data, CloseScreen);
     * null while no client is attached.
     */
    public static ScreenPackets clientScreens;

    private final MinecraftServer server;
    /** networkHandler */
    public class_3244 field_13987;
    private class_1934 gameMode = class_1934.SURVIVAL;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        gameMode.setAbilities(method_31549());
        method_5808(0.5, world.method_8624(class_2902.class_2903.field_13202, 0, 0), 0.5, 0.0F, 0.0F);
        this.field_13987 = new class_3244(server, this);
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    /** getServerWorld() */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    private String name() {
        return method_7334().getName();
    }

    /** Permission level from the server's op list. */
    @Override
    public int getPermissionLevel() {
        return server.getPermissionLevel(method_7334());
    }

    /** changeGameMode(mode): false when the player already is in that mode. */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        mode.setAbilities(method_31549());
        return true;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    /** sendMessage(text, overlay): a chat line, or an action bar line when overlay is true. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        Out.player(name(), overlay ? "actionbar" : "chat", message.getString());
    }

    /** openHandledScreen(factory): closes the open screen, then opens the factory's handler. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != null) {
            method_7346();
        }
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        Out.player(name(), "screen", factory.method_5476().getString());
        if (clientScreens != null) {
            clientScreens.open(this, factory, handler);
        }
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** closeHandledScreen(): the handler's onClosed runs (it hands back what it held). */
    @Override
    public void method_7346() {
        class_1703 handler = field_7512;
        if (handler != null) {
            field_7512 = null;
            handler.method_7595(this);
            Out.player(name(), "screen", "closed");
            if (clientScreens != null) {
                clientScreens.close(this, handler.field_7763);
            }
        }
    }

    /** teleportTo(target): moves the player; a change of world fires Fabric's AFTER_PLAYER_CHANGE_WORLD. */
    @Override
    public class_1297 method_5731(class_5454 target) {
        class_3218 origin = method_51469();
        class_1297 moved = super.method_5731(target);
        if (moved != null && target.comp_2820() != origin) {
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, target.comp_2820());
        }
        return moved;
    }

    /** teleport(world, x, y, z, flags, yaw, pitch): as teleport(world, x, y, z, yaw, pitch), then true. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        method_14251(world, x, y, z, yaw, pitch);
        return true;
    }

    /** teleport(world, x, y, z, yaw, pitch): in the same world a plain move, else teleportTo a target. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world == method_37908()) {
            method_5808(x, y, z, yaw, pitch);
        } else {
            method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, yaw, pitch));
        }
    }

    /**
     * Host: brings a dead player back (the game makes a new player object, which copies the attributes' base
     * values but not their modifiers): no modifiers, full health, no effects, at the overworld spawn. Then
     * Fabric's AFTER_RESPAWN fires, with this player as both the old and the new one. No world-change event
     * fires, as in the game.
     */
    public void respawn() {
        class_3218 target = server.getOverworld();
        dead = false;
        unsetRemoved();
        method_5996(class_5134.field_23716).clearModifiers();
        setHealth(getMaxHealth());
        clearStatusEffects();
        field_6017 = 0.0F;
        moveTo(target, 0.5, target.method_8624(class_2902.class_2903.field_13202, 0, 0), 0.5, 0.0F, 0.0F);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, this, false);
    }

    /** Host side: what the client does with the screen packets sent to a player. */
    public interface ScreenPackets {
        void open(class_3222 player, class_3908 factory, class_1703 handler);

        void close(class_3222 player, int syncId);
    }
}
