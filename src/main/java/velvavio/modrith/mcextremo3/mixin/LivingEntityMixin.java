/*
 * Changes totem use and incoming damage on class_1309. For a class_3222 whose method_7337 is
 * false, method_6095 returns false when the registry id of class_1802.field_8288 is blocked in
 * config. Inside method_5643, three hooks work together. The HEAD hook computes a multiplier for
 * this entity, the ModifyArg scales the amount passed to method_6074, and the RETURN hook sets the
 * multiplier back to 1.
 */
package velvavio.modrith.mcextremo3.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;
import velvavio.modrith.mcextremo3.state.McExtremoDangerSystem;
import velvavio.modrith.mcextremo3.state.McExtremoDifficultyChangeManager;
import velvavio.modrith.mcextremo3.state.McExtremoVengeanceManager;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * Holds the factor for the method_5643 call in progress; 1.0 leaves damage unchanged.
     */
    @Unique private float mcextremo3$vengeanceDamageMultiplier = 1.0F;

    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$blockTotem(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof class_3222 player)) {
            return;
        }

        if (player.method_7337()) {
            return;
        }

        if (McExtremoItemsConfig.isBlocked(class_7923.field_41178.method_10221(class_1802.field_8288))) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5643", at = @At("HEAD"))
    private void mcextremo3$prepareVengeanceDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The reset comes first so a factor from an earlier hit cannot carry into this one.
        this.mcextremo3$vengeanceDamageMultiplier = 1.0F;
        // A player hit by a different player uses the vengeance factor, and a player hit by a
        // class_1588 uses the danger factor; any other case stays at 1.
        if ((Object) this instanceof class_3222 victim && source.method_5529() instanceof class_3222 attacker && attacker != victim) {
            this.mcextremo3$vengeanceDamageMultiplier = McExtremoVengeanceManager.getDamageMultiplier(attacker, victim);
        } else if ((Object) this instanceof class_3222 victim && source.method_5529() instanceof class_1588) {
            this.mcextremo3$vengeanceDamageMultiplier = McExtremoDangerSystem.getMobDamageMultiplier(victim);
        }

        // This factor is multiplied on top of the one above, whoever the victim is; for example,
        // 1.5 from above times 2.0 gives 3.0.
        if (source.method_5529() instanceof class_1308) {
            this.mcextremo3$vengeanceDamageMultiplier *= McExtremoDifficultyChangeManager.mobDamageMultiplier();
        }
    }

    @ModifyArg(
            method = "method_5643",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1309;method_6074(Lnet/minecraft/class_1282;F)V"
            ),
            index = 1
    )
    private float mcextremo3$applyVengeanceDamage(float amount) {
        // For example, an amount of 4.0 with a factor of 3.0 passes 12.0 to method_6074.
        return amount * this.mcextremo3$vengeanceDamageMultiplier;
    }

    @Inject(method = "method_5643", at = @At("RETURN"))
    private void mcextremo3$clearVengeanceDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // With this reset, any later damage that skips the HEAD hook is not scaled by a stale
        // factor.
        this.mcextremo3$vengeanceDamageMultiplier = 1.0F;
    }
}
