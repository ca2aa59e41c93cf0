// Stand-in for Minecraft 1.21.1 client.network.PlayerListEntry (intermediary class_640): a tab-list entry. With no
// skin server every player has the game's default skin for its UUID.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    /** DefaultSkinHelper's list: the nine default skins, slim then wide. */
    private static final String[] DEFAULT_SKINS = {
        "slim/alex", "slim/ari", "slim/efe", "slim/kai", "slim/makena", "slim/noor", "slim/steve", "slim/sunny", "slim/zuri",
        "wide/alex", "wide/ari", "wide/efe", "wide/kai", "wide/makena", "wide/noor", "wide/steve", "wide/sunny", "wide/zuri"
    };

    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public class_8685 method_52810() {
        String skin = DEFAULT_SKINS[Math.floorMod(profile.getId().hashCode(), DEFAULT_SKINS.length)];
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/" + skin + ".png"));
    }
}
