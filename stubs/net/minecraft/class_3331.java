// Stand-in for Minecraft 1.21.1 server.ServerConfigList (intermediary class_3331): the base of the op
// and ban lists, kept in memory (the host writes no ops.json or banned-players.json). Entries are keyed
// by the string the subclass gives for a key (the profile's UUID, as in the game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_3331<K, V extends class_3330<K>> {
    private final Map<String, V> entries = new LinkedHashMap<>();

    /** The map key for one entry's key. */
    protected abstract String keyOf(K key);

    /** ServerConfigList.add: a second entry for the same key replaces the first. */
    public void method_14633(V entry) {
        entries.put(keyOf(entry.getKey()), entry);
    }

    /** ServerConfigList.getNames: the keys of the entries (op and ban lists give player names instead). */
    public String[] method_14636() {
        return entries.keySet().toArray(new String[0]);
    }

    /** Host side: the entry for a key, or null; an invalid entry is dropped on the way, as in the game. */
    public V get(K key) {
        String mapKey = keyOf(key);
        V entry = entries.get(mapKey);
        if (entry != null && entry.isInvalid()) {
            entries.remove(mapKey);
            return null;
        }
        return entry;
    }

    /** Host side. */
    public void remove(K key) {
        entries.remove(keyOf(key));
    }

    /** Host side: every entry still valid, in the order added. */
    public Collection<V> values() {
        entries.values().removeIf(class_3330::isInvalid);
        return new ArrayList<>(entries.values());
    }
}
