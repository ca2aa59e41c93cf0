// Stand-in for Minecraft 1.21.1 command.CommandSource (intermediary class_2172): only the members this
// mod calls.
package net.minecraft;

public interface class_2172 {
    /** CommandSource.hasPermissionLevel. */
    boolean method_9259(int level);
}
