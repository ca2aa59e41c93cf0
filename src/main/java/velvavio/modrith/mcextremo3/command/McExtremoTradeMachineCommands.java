package velvavio.modrith.mcextremo3.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2287;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachineEntity;
import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachines;

/**
 * Operator commands that place trade machines, returned as a maquina subtree for a caller to
 * attach.
 */
public final class McExtremoTradeMachineCommands {
    private McExtremoTradeMachineCommands() {
    }

    /**
     * Brigadier prefers the literal "vida" over the item argument, so "spawn vida 20" places a
     * machine that sells a life.
     */
    public static LiteralArgumentBuilder<class_2168> commands(class_7157 registryAccess) {
        return class_2170.method_9247("maquina")
            .then(class_2170.method_9247("spawn")
                .then(class_2170.method_9247("vida")
                    .then(class_2170.method_9244("precio", IntegerArgumentType.integer(1))
                        .executes(McExtremoTradeMachineCommands::spawnLife)))
                .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                    .then(class_2170.method_9244("precio", IntegerArgumentType.integer(1))
                        .executes(McExtremoTradeMachineCommands::spawnItem))));
    }

    private static int spawnItem(CommandContext<class_2168> context) throws CommandSyntaxException {
        // Only the item is kept; a count or components given in the argument are dropped.
        class_1792 item = class_2287.method_9777(context, "item").method_9781(1, false).method_7909();
        McExtremoTradeMachineEntity machine = createMachine(context.getSource());
        machine.setItemOffer(item, IntegerArgumentType.getInteger(context, "precio"));
        return place(context.getSource(), machine);
    }

    private static int spawnLife(CommandContext<class_2168> context) {
        McExtremoTradeMachineEntity machine = createMachine(context.getSource());
        machine.setLifeOffer(IntegerArgumentType.getInteger(context, "precio"));
        return place(context.getSource(), machine);
    }

    private static McExtremoTradeMachineEntity createMachine(class_2168 source) {
        class_243 pos = source.method_9222();
        McExtremoTradeMachineEntity machine = new McExtremoTradeMachineEntity(McExtremoTradeMachines.TRADE_MACHINE, source.method_9225());
        machine.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0f, 0.0f);
        return machine;
    }

    private static int place(class_2168 source, McExtremoTradeMachineEntity machine) {
        // The offer is set before the machine enters the world, so it is never seen without one.
        source.method_9225().method_8649(machine);
        source.method_9226(() -> class_2561.method_43470("Maquina creada: " + machine.offerDescription() + "."), true);
        return 1;
    }
}
