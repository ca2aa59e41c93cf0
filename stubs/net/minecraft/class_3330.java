// Stand-in for Minecraft 1.21.1 server.ServerConfigEntry (intermediary class_3330): one entry of an op
// or ban list, keyed by what it is about (a GameProfile here). Host-side members have readable names.
package net.minecraft;

public abstract class class_3330<T> {
    private final T key;

    protected class_3330(T key) {
        this.key = key;
    }

    /** Host side: what the entry is about. */
    public T getKey() {
        return key;
    }

    /** Host side: an invalid entry (for example an expired ban) counts as absent. */
    public boolean isInvalid() {
        return false;
    }
}
