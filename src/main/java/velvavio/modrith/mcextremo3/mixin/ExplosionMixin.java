/*
 * At the start of class_1927.method_8350, drops from the explosion's position list field_9188 each
 * position that McExtremoProtectionManager.isExplosionBlockProtected reports for the explosion's
 * world. This happens only when that world is a class_3218.
 */
package velvavio.modrith.mcextremo3.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

@Mixin(class_1927.class)
public abstract class ExplosionMixin {
    @Shadow @Final private class_1937 field_9187;
    @Shadow @Final private ObjectArrayList<class_2338> field_9188;

    @Inject(method = "method_8350", at = @At("HEAD"))
    private void mcextremo3$protectBlocks(boolean particles, CallbackInfo ci) {
        // For any other world type, the list is left unchanged.
        if (!(this.field_9187 instanceof class_3218 serverWorld)) {
            return;
        }

        // removeIf edits the list in place at HEAD, so the rest of method_8350 only sees the
        // positions that remain.
        this.field_9188.removeIf(pos -> McExtremoProtectionManager.isExplosionBlockProtected(serverWorld, pos));
    }
}
