package velvavio.modrith.mcextremo3.peluches;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Plush block. It only carries the block entity that McExtremoPelucheBlockRenderer draws.
 */
public class McExtremoPelucheBlock extends class_2248 implements class_2343 {
    public McExtremoPelucheBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new McExtremoPelucheBlockEntity(pos, state);
    }

    /**
     * The GeckoLib model replaces the block model, so the block itself draws nothing.
     */
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }
}
