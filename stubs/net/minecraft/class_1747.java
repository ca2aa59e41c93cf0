// Stand-in for Minecraft 1.21.1 item.BlockItem (intermediary class_1747): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    /** getBlock() */
    public class_2248 method_7711() {
        return block;
    }

    /** Places the block against the clicked face when that spot is free; creative players keep the item. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        if (!world.getBlockState(pos).isAir()) {
            return class_1269.field_5814;
        }
        if (!world.method_8608()) {
            world.method_8501(pos, block.method_9564());
        }
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }
}
