// Stand-in for Minecraft 1.21.1 server.BannedPlayerEntry (intermediary class_3336): a player ban with
// its creation date, source, optional expiry (null = permanent) and reason. The game puts the dates and
// reason in BanEntry (class_3320); this stand-in keeps them here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Date;

public class class_3336 extends class_3330<GameProfile> {
    private final Date created;
    private final String source;
    private final Date expiry;
    private final String reason;

    public class_3336(GameProfile profile, Date created, String source, Date expiry, String reason) {
        super(profile);
        this.created = created == null ? new Date() : created;
        this.source = source == null ? "(Unknown)" : source;
        this.expiry = expiry;
        this.reason = reason == null ? "Banned by an operator." : reason;
    }

    /** Host side. */
    public String getReason() {
        return reason;
    }

    /** A ban whose expiry has passed no longer counts. */
    @Override
    public boolean isInvalid() {
        return expiry != null && expiry.getTime() <= System.currentTimeMillis();
    }
}
