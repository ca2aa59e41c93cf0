// Stand-in for Minecraft 1.21.1 client.network.ClientPlayNetworkHandler (intermediary class_634): the tab list of
// the connection, which the host fills as players join and leave.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_634 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    public Collection<class_640> method_2880() {
        return Collections.unmodifiableCollection(playerList.values());
    }

    /** Host side: a player joined the server. */
    public void addPlayer(GameProfile profile) {
        playerList.put(profile.getId(), new class_640(profile));
    }

    /** Host side: a player left the server. */
    public void removePlayer(UUID uuid) {
        playerList.remove(uuid);
    }
}
