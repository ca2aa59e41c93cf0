// Stand-in for Minecraft 1.21.1 network.RegistryByteBuf (intermediary class_9129): the buffer every
// play payload codec works on. The game's one also carries the registry manager; nothing here reads
// it, so this is the plain byte buffer under the type the codecs name.
package net.minecraft;

public class class_9129 extends class_2540 {
}
