// Stand-in for Minecraft 1.21.1 item.ItemGroup (intermediary class_1761): a creative tab. There are no
// tabs to show here; the type exists for the keys in ItemGroups and for Fabric's entries callback.
package net.minecraft;

public class class_1761 {
    /** ItemGroup.Entries: what a tab-modifying listener adds to. */
    public interface class_7704 {
        /** add(ItemConvertible) */
        void method_45421(class_1935 item);
    }
}
