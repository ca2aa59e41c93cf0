// Stand-in for Minecraft 1.21.1 network.codec.PacketCodecs (intermediary class_9135): only the members
// this mod calls. The game types these on netty's ByteBuf; here the lowest buffer is PacketByteBuf.
package net.minecraft;

public final class class_9135 {
    /** VAR_INT. */
    public static final class_9139<class_2540, Integer> field_48550 =
            class_9139.method_56437(class_2540::method_10804, class_2540::method_10816);

    /** string(maxLength): the same limit on write and read. */
    public static class_9139<class_2540, String> method_56364(int maxLength) {
        return class_9139.method_56437(
                (buf, value) -> buf.method_10788(value, maxLength),
                buf -> buf.method_10800(maxLength));
    }
}
