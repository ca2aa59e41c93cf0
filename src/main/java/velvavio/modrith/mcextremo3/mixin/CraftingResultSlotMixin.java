/*
 * Before method_7669 runs on class_1734, reports a crafted stack to
 * McExtremoMissionManager.recordCraft when the slot's player field_7868 is a class_3222, using a
 * stack whose count comes from the slot's stored count field_7869.
 */
package velvavio.modrith.mcextremo3.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velvavio.modrith.mcextremo3.state.McExtremoMissionManager;

@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {
    @Shadow @Final private class_1657 field_7868;
    @Shadow private int field_7869;

    @Inject(method = "method_7669", at = @At("HEAD"))
    private void mcextremo3$recordCraftMission(class_1799 stack, CallbackInfo ci) {
        // Players of any other type, null stacks and stacks whose method_7960 is true are skipped,
        // and nothing is recorded.
        if (!(this.field_7868 instanceof class_3222 serverPlayer) || stack == null || stack.method_7960()) {
            return;
        }

        // The count is set on the result of method_7972, not on stack itself; for example, a
        // stored count of 0 records 1 and a count of 3 records 3.
        class_1799 crafted = stack.method_7972();
        crafted.method_7939(Math.max(1, this.field_7869));
        McExtremoMissionManager.recordCraft(serverPlayer, crafted);
    }
}
