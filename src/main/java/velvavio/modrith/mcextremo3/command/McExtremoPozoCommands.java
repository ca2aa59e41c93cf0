package velvavio.modrith.mcextremo3.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

import velvavio.modrith.mcextremo3.pozo.McExtremoPozoEntity;
import velvavio.modrith.mcextremo3.pozo.McExtremoPozos;

/**
 * Operator command that places a pozo, returned as a pozo subtree for a caller to attach.
 */
public final class McExtremoPozoCommands {
    private McExtremoPozoCommands() {
    }

    public static LiteralArgumentBuilder<class_2168> commands() {
        return class_2170.method_9247("pozo")
            .then(class_2170.method_9247("spawn")
                .executes(McExtremoPozoCommands::spawn));
    }

    private static int spawn(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        class_243 pos = source.method_9222();

        // The pozo stands at the source position. It has no owner, so anyone may use it.
        McExtremoPozoEntity pozo = new McExtremoPozoEntity(McExtremoPozos.POZO, world);
        pozo.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0f, 0.0f);
        world.method_8649(pozo);
        source.method_9226(() -> class_2561.method_43470("Pozo creado."), true);
        return 1;
    }
}
