// Stand-in for Minecraft 1.21.1 server.network.PlayerAssociatedNetworkHandler (intermediary class_5629):
// only the member this mod calls.
package net.minecraft;

public interface class_5629 {
    /** PlayerAssociatedNetworkHandler.getPlayer. */
    class_3222 method_32311();
}
