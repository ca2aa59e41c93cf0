// Stand-in for Minecraft 1.21.1 component.type.ProfileComponent (intermediary class_9296): the player
// profile a head shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_9296 {
    private final GameProfile gameProfile;

    public class_9296(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }
}
