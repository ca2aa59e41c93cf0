// Stand-in for Minecraft 1.21.1 server.BannedPlayerEntry (intermediary class_3336): a player ban with
// its optional expiry (null = permanent) and reason; the creation date and source it is given are not
// kept, as nothing reads them. The game puts these in BanEntry (class_3320); this stand-in keeps them here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Date;

public class class_3336 extends class_3330<GameProfile> {
    private final Date expiry;
    private final String reason;

    public class_3336(GameProfile profile, Date created, String source, Date expiry, String reason) {
        super(profile);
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
