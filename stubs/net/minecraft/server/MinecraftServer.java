// Stand-in for Minecraft 1.21.1 server.MinecraftServer (named, not intermediary, in the mod's code): the
// dedicated server the host runs, on one thread. Only the members this mod calls, plus host-side members
// with readable names: its three worlds, the player manager, game rules, op levels, the command
// dispatcher, ticking and the lifecycle events.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3326;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    private final Map<class_2960, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private class_2170 commandManager;

    /** Builds the overworld, the nether and the end, in that order. */
    public MinecraftServer() {
        for (String path : new String[] {"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
            worlds.put(key.method_29177(), new class_3218(this, key));
        }
    }

    /** MinecraftServer.getWorlds. */
    public Iterable<class_3218> method_3738() {
        return Collections.unmodifiableCollection(worlds.values());
    }

    /** MinecraftServer.getWorld: the world with that key, or null. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key.method_29177());
    }

    /** Host side: minecraft:overworld. */
    public class_3218 getOverworld() {
        return worlds.get(class_2960.method_60655("minecraft", "overworld"));
    }

    /** MinecraftServer.getPlayerManager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** MinecraftServer.getGameRules. */
    public class_1928 method_3767() {
        return gameRules;
    }

    /** Executor.execute: the host has one thread, which is the server thread, so the task runs at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Host side, as the game's getPermissionLevel: an op's level, else 0. */
    public int getPermissionLevel(GameProfile profile) {
        class_3326.Entry entry = playerManager.method_14603().get(profile);
        return entry == null ? 0 : entry.getPermissionLevel();
    }

    /** Host side: makes the profile an op at that level (1-4). */
    public void setOp(GameProfile profile, int permissionLevel) {
        playerManager.method_14603().method_14633(new class_3326.Entry(profile, permissionLevel));
    }

    /** Host side, as the game's getCommandManager: the command dispatcher and its runner. */
    public class_2170 getCommandManager() {
        return commandManager;
    }

    /** Host side: set once the commands are registered. */
    public void setCommandManager(class_2170 commandManager) {
        this.commandManager = commandManager;
    }

    /** Host side: fires SERVER_STARTING, then SERVER_STARTED (the worlds exist from the constructor on). */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Host side, one server tick: each world ticks its entities, then END_SERVER_TICK fires. */
    public void tickAll() {
        for (class_3218 world : worlds.values()) {
            world.tickEntities();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Host side, as the game's shutdown: SERVER_STOPPING, every player disconnected with
     * "Server closed", then SERVER_STOPPED.
     */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            player.field_13987.method_52396(class_2561.method_43470("Server closed"));
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
