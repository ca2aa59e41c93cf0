// Stand-in for Minecraft 1.21.1 item.ItemConvertible (intermediary class_1935): items and blocks.
package net.minecraft;

public interface class_1935 {
    /** asItem() */
    class_1792 method_8389();
}
