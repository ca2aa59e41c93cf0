// Stand-in for Minecraft 1.21.1 network.packet.CustomPayload (intermediary class_8710): only the members
// this mod calls. Every payload record names its Id; the networking stand-in finds the codec by it.
package net.minecraft;

public interface class_8710 {
    /** getId. */
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the payload type's identifier. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
