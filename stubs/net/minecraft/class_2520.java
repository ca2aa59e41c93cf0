// Stand-in for Minecraft 1.21.1 nbt.NbtElement (intermediary class_2520): any NBT tag. Compounds and
// lists are their own classes; numbers, strings and int arrays share the host-side Value holder (the
// game has one class per type).
package net.minecraft;

public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    byte INT_ARRAY_TYPE = 11;

    byte getType();

    /** A number (Byte, Integer, Long, Float, Double), a String or an int[] with its NBT type id. */
    record Value(byte type, Object value) implements class_2520 {
        @Override
        public byte getType() {
            return type;
        }
    }
}
