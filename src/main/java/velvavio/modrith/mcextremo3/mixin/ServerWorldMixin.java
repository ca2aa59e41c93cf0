/*
 * Before class_3218.method_8649 adds an entity, passes it to
 * McExtremoDifficultyChangeManager.handleEntitySpawn. If
 * McExtremoBlockedItemsManager.isBlockedSpawnEntity then flags the entity, it is discarded and the
 * call returns false.
 */
package velvavio.modrith.mcextremo3.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velvavio.modrith.mcextremo3.event.McExtremoBlockedItemsManager;
import velvavio.modrith.mcextremo3.state.McExtremoDifficultyChangeManager;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin {
    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$blockEntitySpawn(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // This runs for every entity, including ones removed just below, because it comes before
        // the block check.
        McExtremoDifficultyChangeManager.handleEntitySpawn(entity);

        if (McExtremoBlockedItemsManager.isBlockedSpawnEntity(entity)) {
            // The entity gets method_31472, then the false result skips the rest of method_8649.
            entity.method_31472();
            cir.setReturnValue(false);
        }
    }
}
