// Stand-in for Minecraft 1.21.1 block.Block (intermediary class_2248): only the members this mod calls or
// overrides, plus blast resistance for explosions. A block with a block entity implements class_2343.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    /** getDefaultState() */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** asItem(): the block's item, air when it has none. */
    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.BLOCK_ITEMS.get(this);
        return item == null ? class_1802.field_8162 : item;
    }

    public float getBlastResistance() {
        return resistance;
    }

    public String getTranslationKey() {
        return class_7923.field_41175.method_10221(this).toTranslationKey("block");
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
