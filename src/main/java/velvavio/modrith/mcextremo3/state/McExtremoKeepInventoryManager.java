/*
 * Keeps one boolean game rule switched on by checking it at server start and after every tick, and
 * setting it back to true whenever it is found off.
 */
package velvavio.modrith.mcextremo3.state;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

public final class McExtremoKeepInventoryManager {
    private McExtremoKeepInventoryManager() {
    }

    public static void registerEvents() {
        ServerLifecycleEvents.SERVER_STARTED.register(McExtremoKeepInventoryManager::ensureEnabled);
        // Re-checked every tick so the rule cannot stay turned off
        ServerTickEvents.END_SERVER_TICK.register(McExtremoKeepInventoryManager::ensureEnabled);
    }

    private static void ensureEnabled(MinecraftServer server) {
        class_1928.class_4310 rule = server.method_3767().method_20746(class_1928.field_19389);
        // The setter runs only when the rule reads false, so ticks where it is already on do
        // nothing beyond the read.
        if (!rule.method_20753()) {
            rule.method_20758(true, server);
        }
    }
}
