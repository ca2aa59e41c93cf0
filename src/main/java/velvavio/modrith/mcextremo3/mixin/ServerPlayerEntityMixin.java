/*
 * Stops a class_3222 from moving to a world whose method_27983 key
 * McExtremoItemsConfig.isBlockedDimension flags. It does this at three HEAD hooks: method_5731
 * with a class_5454 target, method_48105 and method_14251. Each blocked attempt sends the same
 * message through notifyBlockedDimension, then cancels the call. The cancelled call returns the
 * player itself, false, or nothing, to match each method's return type.
 */
package velvavio.modrith.mcextremo3.mixin;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    @Inject(method = "method_5731", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$blockTeleportTargetDimension(class_5454 teleportTarget, CallbackInfoReturnable<class_1297> cir) {
        // A null target or a null comp_2820 world lets method_5731 run as normal.
        if (teleportTarget == null || teleportTarget.comp_2820() == null) {
            return;
        }

        if (McExtremoItemsConfig.isBlockedDimension(teleportTarget.comp_2820().method_27983())) {
            class_3222 player = (class_3222) (Object) this;
            notifyBlockedDimension(player);
            // The call ends here with the player as its result, so the rest of method_5731 does
            // not run.
            cir.setReturnValue(player);
        }
    }

    @Inject(method = "method_48105", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$blockCommandTeleportDimension(
            class_3218 world,
            double destX,
            double destY,
            double destZ,
            Set<class_2709> flags,
            float yaw,
            float pitch,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // A null world falls through to the original method; a blocked world makes it return false
        // without running it.
        if (world != null && McExtremoItemsConfig.isBlockedDimension(world.method_27983())) {
            notifyBlockedDimension((class_3222) (Object) this);
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_14251", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$blockSimpleTeleportDimension(
            class_3218 world,
            double destX,
            double destY,
            double destZ,
            float yaw,
            float pitch,
            CallbackInfo ci
    ) {
        // This is the same check for the method with no return value, where cancel simply ends the
        // call.
        if (world != null && McExtremoItemsConfig.isBlockedDimension(world.method_27983())) {
            notifyBlockedDimension((class_3222) (Object) this);
            ci.cancel();
        }
    }

    /**
     * All three hooks share this method, so every blocked attempt shows identical text.
     */
    private static void notifyBlockedDimension(class_3222 player) {
        player.method_7353(class_2561.method_43470("Esta dimension esta bloqueada en McExtremo3."), true);
    }
}
