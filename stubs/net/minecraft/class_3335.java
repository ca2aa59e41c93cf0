// Stand-in for Minecraft 1.21.1 server.BannedPlayerList (intermediary class_3335): the player ban list,
// keyed by profile UUID; getNames gives the banned players' names, as in the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3335 extends class_3331<GameProfile, class_3336> {
    @Override
    protected String keyOf(GameProfile profile) {
        return profile.getId().toString();
    }

    @Override
    public String[] method_14636() {
        return values().stream().map(entry -> entry.getKey().getName()).toArray(String[]::new);
    }
}
