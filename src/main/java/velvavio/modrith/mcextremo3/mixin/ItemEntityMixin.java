package velvavio.modrith.mcextremo3.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velvavio.modrith.mcextremo3.event.McExtremoBlockedItemsManager;
import velvavio.modrith.mcextremo3.state.McExtremoMissionManager;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    @Unique private class_1799 mcextremo3$pickupStack = class_1799.field_8037;
    @Unique private int mcextremo3$pickupCount = 0;

    /**
     * When the world's method_8608 is true, nothing happens. Otherwise a blocked stack gets
     * method_31472 and the rest of this method_5773 call is cancelled.
     */
    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void mcextremo3$removeBlockedItemEntity(CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        if (self.method_37908().method_8608()) {
            return;
        }

        if (McExtremoBlockedItemsManager.isBlocked(self.method_6983())) {
            self.method_31472();
            ci.cancel();
        }
    }

    /**
     * The copy and count taken here pair with the RETURN hook, which records the whole count when
     * method_5694 removed the entity, else the difference left on its stack.
     */
    @Inject(method = "method_5694", at = @At("HEAD"))
    private void mcextremo3$capturePickupStack(class_1657 player, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        this.mcextremo3$pickupStack = self.method_6983().method_7972();
        this.mcextremo3$pickupCount = this.mcextremo3$pickupStack.method_7947();
    }

    @Inject(method = "method_5694", at = @At("RETURN"))
    private void mcextremo3$recordPickupMission(class_1657 player, CallbackInfo ci) {
        if (!(player instanceof class_3222 serverPlayer) || this.mcextremo3$pickupStack.method_7960() || this.mcextremo3$pickupCount <= 0) {
            return;
        }

        class_1542 self = (class_1542) (Object) this;
        // For example, 64 before and 40 left gives 24. A stack that grew clamps to 0, and nothing
        // is recorded. A whole pickup removes the entity, and method_5694 puts the old count back
        // on its stack, so a removed entity counts its whole stored count.
        int pickedUp = self.method_31481() ? this.mcextremo3$pickupCount : Math.max(0, this.mcextremo3$pickupCount - self.method_6983().method_7947());
        if (pickedUp <= 0) {
            return;
        }

        class_1799 pickedStack = this.mcextremo3$pickupStack.method_7972();
        pickedStack.method_7939(pickedUp);
        McExtremoMissionManager.recordObtained(serverPlayer, pickedStack);
    }
}
