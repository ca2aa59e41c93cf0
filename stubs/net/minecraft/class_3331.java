// Stand-in for Minecraft 1.21.1 server.ServerConfigList (intermediary class_3331): the base of the op
// and ban lists, kept in memory (the host writes no ops.json or banned-players.json). Both lists here
// are about players, so entries are keyed by the profile's UUID, as in the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_3331<V extends class_3330<GameProfile>> {
    private final Map<String, V> entries = new LinkedHashMap<>();

    private static String keyOf(GameProfile profile) {
        return profile.getId().toString();
    }

    /** ServerConfigList.add: a second entry for the same key replaces the first. */
    public void method_14633(V entry) {
        entries.put(keyOf(entry.getKey()), entry);
    }

    /** getNames, as the op and ban lists give it: the players' names. */
    public String[] method_14636() {
        return values().stream().map(entry -> entry.getKey().getName()).toArray(String[]::new);
    }

    /** Host side: the entry for a key, or null; an invalid entry is dropped on the way, as in the game. */
    public V get(GameProfile key) {
        String mapKey = keyOf(key);
        V entry = entries.get(mapKey);
        if (entry != null && entry.isInvalid()) {
            entries.remove(mapKey);
            return null;
        }
        return entry;
    }

    /** Host side: every entry still valid, in the order added. */
    public Collection<V> values() {
        entries.values().removeIf(class_3330::isInvalid);
        return new ArrayList<>(entries.values());
    }
}
