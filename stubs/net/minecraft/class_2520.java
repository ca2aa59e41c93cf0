// Stand-in for Minecraft 1.21.1 nbt.NbtElement (intermediary class_2520): any NBT tag. Compounds and
// lists are their own classes; numbers, strings and int arrays share the host-side Value holder (the
// game has one class per type).
package net.minecraft;

import java.util.Arrays;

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

        @Override
        public String toString() {
            return switch (type) {
                case BYTE_TYPE -> value + "b";
                case LONG_TYPE -> value + "L";
                case FLOAT_TYPE -> value + "f";
                case DOUBLE_TYPE -> value + "d";
                case STRING_TYPE -> "\"" + value + "\"";
                case INT_ARRAY_TYPE -> "[I;" + Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", "") + "]";
                default -> String.valueOf(value);
            };
        }
    }
}
