/*
 * Replaces the float literal 5.0 inside class_1684.method_7488 with the value from
 * McExtremoItemsConfig.enderPearlDamage().
 */
package velvavio.modrith.mcextremo3.mixin;

import net.minecraft.class_1684;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;

@Mixin(class_1684.class)
public abstract class EnderPearlEntityMixin {
    @ModifyConstant(
            method = "method_7488",
            constant = @Constant(floatValue = 5.0F)
    )
    private float mcextremo3$changeEnderPearlDamage(float original) {
        // Every match of 5.0F in that method gets this same configured value.
        return McExtremoItemsConfig.enderPearlDamage();
    }
}
