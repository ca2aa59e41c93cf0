// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PacketSender (networking-api-v1): only
// named as a parameter type of the connection events; this mod calls none of its methods.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
