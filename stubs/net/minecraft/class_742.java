// Stand-in for Minecraft 1.21.1 client.network.AbstractClientPlayerEntity (intermediary class_742): a player as the
// client sees it; nothing of its own is used by this mod.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
