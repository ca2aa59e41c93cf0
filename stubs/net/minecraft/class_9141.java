// Stand-in for Minecraft 1.21.1 network.codec.PacketDecoder (intermediary class_9141): the target of the
// `X::read` method references handed to PacketCodec.ofStatic.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
