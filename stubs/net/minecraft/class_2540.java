// Stand-in for Minecraft 1.21.1 network.PacketByteBuf (intermediary class_2540): only the members this
// mod calls. A growable byte array with a read index instead of a netty ByteBuf; the encodings are the
// game's (VarInt, VarLong, length-prefixed UTF-8, UUID as two longs, big-endian doubles).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writeIndex;
    private int readIndex;

    /** writeVarInt: 7 bits a byte, low bits first, at most 5 bytes. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt: throws on a sixth byte, as the game does ("VarInt too big"). */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeVarLong: as writeVarInt, at most 10 bytes. */
    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0L) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    /** readVarLong: throws on an eleventh byte ("VarLong too big"). */
    public long method_10792() {
        long value = 0L;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) {
                throw new IllegalStateException("VarLong too big");
            }
            int b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /**
     * writeString: the UTF-8 byte count as a VarInt, then the bytes. Like the game it throws when the
     * string has more than maxLength chars or its UTF-8 form more than maxLength * 3 bytes (the game
     * throws netty's EncoderException; netty is not here).
     */
    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (utf8.length > maxBytes) {
            throw new IllegalArgumentException("String too big (was " + utf8.length + " bytes encoded, max " + maxBytes + ")");
        }
        method_10804(utf8.length);
        ensureRoom(utf8.length);
        System.arraycopy(utf8, 0, bytes, writeIndex, utf8.length);
        writeIndex += utf8.length;
        return this;
    }

    /** readString: the same limits as writeString, with the game's messages (DecoderException there). */
    public String method_10800(int maxLength) {
        int maxBytes = maxLength * 3;
        int length = method_10816();
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        checkReadable(length);
        String string = new String(bytes, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    /** writeUuid: most significant bits, then least significant bits, each a plain 8-byte long. */
    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUuid. */
    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /** writeBoolean (PacketByteBuf's override of netty's, hence the intermediary name): one byte, 1 or 0. */
    public class_2540 method_52964(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    /** netty ByteBuf.readBoolean: any non-zero byte is true. */
    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** netty ByteBuf.writeDouble: the raw IEEE bits as a big-endian long. */
    public class_2540 writeDouble(double value) {
        writeLong(Double.doubleToRawLongBits(value));
        return this;
    }

    /** netty ByteBuf.readDouble. */
    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** Host side (netty's name): bytes written and not yet read. */
    public int readableBytes() {
        return writeIndex - readIndex;
    }

    private void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (value >>> shift));
        }
    }

    private long readLong() {
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    private void writeByte(int value) {
        ensureRoom(1);
        bytes[writeIndex++] = (byte) value;
    }

    private int readByte() {
        checkReadable(1);
        return bytes[readIndex++];
    }

    private void ensureRoom(int count) {
        if (writeIndex + count > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + count));
        }
    }

    /** Reading past the written bytes throws, as netty's readerIndex check does. */
    private void checkReadable(int count) {
        if (count > writeIndex - readIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") + length(" + count
                    + ") exceeds writerIndex(" + writeIndex + ")");
        }
    }
}
