// Stand-in for Minecraft 1.21.1 server.world.ServerWorld (intermediary class_3218): a server-side world.
// spawnEntity (the mod's mixin target) adds the entity, prints it and fires Fabric's ENTITY_LOAD.
package net.minecraft;

import java.util.Locale;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

import standin.host.Out;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** Host: a joining player enters this world (no spawn line or ENTITY_LOAD, as for the game's players). */
    public void addPlayer(class_3222 player) {
        addEntity(player);
    }

    /** Host: a leaving player is removed from this world. */
    public void removePlayer(class_3222 player) {
        player.method_5650(class_1297.class_5529.UNLOADED_WITH_PLAYER);
    }

    /**
     * spawnEntity(entity): false for a removed entity or one already in this world. Otherwise the entity
     * joins the world, a "[server] spawned ..." line is printed and ENTITY_LOAD listeners run (they may
     * discard it again).
     */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || !addEntity(entity)) {
            return false;
        }
        Out.line(String.format(Locale.ROOT, "[server] spawned %s #%d in %s at %.1f %.1f %.1f%s",
                class_7923.field_41177.method_10221(entity.method_5864()), entity.method_5628(), method_27983().method_29177(),
                entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.spawnDetails()));
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }
}
