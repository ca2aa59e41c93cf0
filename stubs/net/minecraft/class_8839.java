// Stand-in for Minecraft 1.21.1 server.command.AbstractServerCommandSource (intermediary class_8839):
// only the members this mod calls.
package net.minecraft;

public interface class_8839<S extends class_8839<S>> {
    /** AbstractServerCommandSource.hasPermissionLevel. */
    boolean method_9259(int level);
}
