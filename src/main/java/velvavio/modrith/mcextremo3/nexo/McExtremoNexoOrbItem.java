/*
 * Item that spawns a nexo against a clicked block, claims it for the placing player and sends them
 * the protection view. One item is consumed unless a player is present and their
 * method_31549().field_7477 flag is set. When method_8608 is true it returns field_5812 without
 * spawning.
 */
package velvavio.modrith.mcextremo3.nexo;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

public class McExtremoNexoOrbItem extends class_1792 {
    public McExtremoNexoOrbItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Four translated lines; the first three share one formatting and the last uses another.
        tooltip.add(class_2561.method_43471("tooltip.mcextremo3.orb_spawn_egg.line1").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.mcextremo3.orb_spawn_egg.line2").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.mcextremo3.orb_spawn_egg.line3").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.mcextremo3.orb_spawn_egg.line4").method_27692(class_124.field_1078));
        super.method_7851(stack, context, tooltip, type);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        if (world instanceof class_3218 serverWorld) {
            // The spawn block is method_8037 offset by method_8038.
            class_2338 pos = context.method_8037().method_10093(context.method_8038());
            McExtremoNexoEntity nexo = new McExtremoNexoEntity(McExtremoNexos.NEXO, serverWorld);
            // Centered on X and Z and lifted by the floating offset, so block (10, 64, -3) gives
            // (10.5, 65.55, -2.5).
            nexo.method_5808(pos.method_10263() + 0.5, pos.method_10264() + McExtremoNexoEntity.FLOATING_Y_OFFSET, pos.method_10260() + 0.5, 0.0F, 0.0F);
            // Stamps the current height version so adjustOldGroundSpawns leaves this freshly
            // placed entity where it is.
            nexo.markFloatingHeightAdjusted();
            class_1657 player = context.method_8036();
            if (player instanceof class_3222 serverPlayer) {
                // Claiming happens before the entity is added with method_8649, so the protection
                // view already lists the player as owner.
                nexo.claim(serverPlayer);
                McExtremoProtectionManager.sendNexoView(serverPlayer, nexo);
            }
            serverWorld.method_8649(nexo);
            // With no player the item is consumed too.
            if (player == null || !player.method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
            return class_1269.field_5812;
        }

        // Reached only when the world is not a class_3218 and method_8608 is false.
        return class_1269.field_5814;
    }
}
