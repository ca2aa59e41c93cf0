// Stand-in for Minecraft 1.21.1 server.OperatorList (intermediary class_3326): the op list, each entry
// with its permission level. The game's OperatorEntry (class_3327) is the host-side nested Entry here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3326 extends class_3331<class_3326.Entry> {
    /** Host side: one op with a permission level from 1 to 4. */
    public static class Entry extends class_3330<GameProfile> {
        private final int permissionLevel;

        public Entry(GameProfile profile, int permissionLevel) {
            super(profile);
            this.permissionLevel = permissionLevel;
        }

        public int getPermissionLevel() {
            return permissionLevel;
        }
    }
}
