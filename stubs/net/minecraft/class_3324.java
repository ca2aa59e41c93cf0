// Stand-in for Minecraft 1.21.1 server.PlayerManager (intermediary class_3324): the online players with
// the ban and op lists. Host-side members have readable names.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final class_3335 bannedProfiles = new class_3335();
    private final class_3326 ops = new class_3326();

    /** PlayerManager.getPlayerList: the online players in join order (a read-only live view). */
    public List<class_3222> method_14571() {
        return Collections.unmodifiableList(players);
    }

    /** PlayerManager.getPlayer(UUID): the online player with that UUID, or null. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** PlayerManager.broadcast: shows the text to every online player, in the action bar when overlay is true. */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : new ArrayList<>(players)) {
            player.method_7353(message, overlay);
        }
    }

    /** PlayerManager.getUserBanList. */
    public class_3335 method_14563() {
        return bannedProfiles;
    }

    /** PlayerManager.getOpList. */
    public class_3326 method_14603() {
        return ops;
    }

    /** Host side: the online player with that name (any case), or null. */
    public class_3222 getPlayer(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Host side: the player is now online and in its world. */
    public void addPlayer(class_3222 player) {
        players.add(player);
        player.method_51469().addPlayer(player);
    }

    /** Host side: the player is offline and out of its world. */
    public void removePlayer(class_3222 player) {
        players.remove(player);
        player.method_51469().removePlayer(player);
    }
}
