// Stand-in for Fabric API's net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries
// (item-group-api-v1): the entries of a creative tab being built, in the order added.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final List<class_1799> stacks = new ArrayList<>();

    /** ItemGroup.Entries.add(ItemConvertible): one stack of the item. */
    @Override
    public void method_45421(class_1935 item) {
        stacks.add(new class_1799(item));
    }

    /** Host side: the stacks added so far. */
    public List<class_1799> getStacks() {
        return Collections.unmodifiableList(stacks);
    }
}
