/*
 * Defines the /nexo commands that players use to manage nearby nexos, plus a spawn subcommand that
 * other code attaches to its own command tree through commands() or spawnCommand(). Every lookup
 * searches a box grown by 8 blocks around the player, skips removed entities and picks the nexo
 * closest by squared distance. The info and member commands go through activeOwnedNexoNear, which
 * sends its own failure message, so on null those callers just return 0.
 */
package velvavio.modrith.mcextremo3.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

public final class McExtremoNexoCommands {
    /**
     * The player's bounding box grows by this amount on each axis, so the search area is a box,
     * not a sphere.
     */
    private static final double MANAGE_DISTANCE = 8.0;

    private McExtremoNexoCommands() {
    }

    /**
     * Adds the tree on each command registration event: claim, info, and miembros with add
     * <target>, remove <target> and list.
     */
    public static void registerOwnerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("nexo")
                .then(class_2170.method_9247("claim")
                    .executes(McExtremoNexoCommands::claimNearby))
                .then(class_2170.method_9247("info")
                    .executes(McExtremoNexoCommands::infoNearby))
                .then(class_2170.method_9247("miembros")
                    .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(McExtremoNexoCommands::addMemberNearby)))
                    .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(McExtremoNexoCommands::removeMemberNearby)))
                    .then(class_2170.method_9247("list")
                        .executes(McExtremoNexoCommands::listMembersNearby))));
        });
    }

    public static LiteralArgumentBuilder<class_2168> commands() {
        return class_2170.method_9247("nexo")
            .then(spawnCommand());
    }

    public static LiteralArgumentBuilder<class_2168> spawnCommand() {
        return class_2170.method_9247("spawn")
            .executes(McExtremoNexoCommands::spawn);
    }

    /**
     * Places the nexo at the source position raised by FLOATING_Y_OFFSET and marks that height as
     * already adjusted. The order matters: the nexo is claimed before it is added to the world,
     * and the owner is only sent the nexo view once the entity exists there. A source that is not
     * a player, such as the console, creates a nexo with no owner.
     */
    private static int spawn(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        class_243 pos = source.method_9222();

        McExtremoNexoEntity nexo = new McExtremoNexoEntity(McExtremoNexos.NEXO, world);
        nexo.method_5808(pos.field_1352, pos.field_1351 + McExtremoNexoEntity.FLOATING_Y_OFFSET, pos.field_1350, 0.0f, 0.0f);
        nexo.markFloatingHeightAdjusted();
        class_3222 owner = source.method_9228() instanceof class_3222 player ? player : null;
        if (owner != null) {
            nexo.claim(owner);
        }
        world.method_8649(nexo);
        if (owner != null) {
            McExtremoProtectionManager.sendNexoView(owner, nexo);
        }
        // The second argument true also relays the feedback to operators.
        source.method_9226(() -> class_2561.method_43470("Nexo creado."), true);
        return 1;
    }

    /**
     * Never claims anything. It reports success only when the player can already manage the
     * nearest nexo, and otherwise explains why not. Note that canManage is checked before
     * hasOwner.
     */
    private static int claimNearby(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_44023();
        McExtremoNexoEntity nexo = nearestNexo(player);
        if (nexo == null) {
            player.method_7353(class_2561.method_43470("No hay un Nexo cerca."), false);
            return 0;
        }
        if (nexo.canManage(player)) {
            player.method_7353(class_2561.method_43470("Ya eres el dueno de este Nexo."), false);
            return 1;
        }
        if (nexo.hasOwner()) {
            player.method_7353(class_2561.method_43470("Solo el dueno de este Nexo puede usar /nexo."), false);
            return 0;
        }

        player.method_7353(class_2561.method_43470("El Nexo se reclama automaticamente cuando lo colocas."), false);
        return 0;
    }

    private static int infoNearby(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_44023();
        // The info and member handlers all start with this lookup, so a player gets the ownership
        // messages rather than acting on another player's nexo.
        McExtremoNexoEntity nexo = activeOwnedNexoNear(player);
        if (nexo == null) {
            return 0;
        }
        player.method_7353(class_2561.method_43470("Nexo: " + nexo.nexoName() + " (" + nexo.shortNexoId() + ")"), false);
        player.method_7353(class_2561.method_43470("Dueno: " + nexo.ownerName()), false);
        player.method_7353(class_2561.method_43470("Color: " + nexo.waypointColor()), false);
        player.method_7353(class_2561.method_43470("Miembros: " + nexo.membersSummary()), false);
        return 1;
    }

    private static int addMemberNearby(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_44023();
        // The target is resolved before the nexo lookup, so a bad target name fails first with its
        // own argument error.
        class_3222 target = class_2186.method_9315(context, "target");
        McExtremoNexoEntity nexo = activeOwnedNexoNear(player);
        if (nexo == null) {
            return 0;
        }
        // A false result covers both cases named in the message: the target is already a member,
        // or the nexo is full. Neither side is notified then.
        if (!nexo.addMember(target)) {
            player.method_7353(class_2561.method_43470("No se pudo agregar a " + target.method_7334().getName() + ". Puede que ya sea miembro o el Nexo este lleno."), false);
            return 0;
        }

        player.method_7353(class_2561.method_43470("Agregaste a " + target.method_7334().getName() + " como miembro del Nexo."), false);
        target.method_7353(class_2561.method_43470("Te agregaron como miembro de un Nexo."), false);
        return 1;
    }

    private static int removeMemberNearby(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_44023();
        class_3222 target = class_2186.method_9315(context, "target");
        McExtremoNexoEntity nexo = activeOwnedNexoNear(player);
        if (nexo == null) {
            return 0;
        }
        // A false result means the owner was targeted or the target was not a member. Only on
        // success are both players told.
        if (!nexo.removeMember(target)) {
            player.method_7353(class_2561.method_43470("No se pudo quitar a " + target.method_7334().getName() + ". El dueno no se puede quitar o el jugador no era miembro."), false);
            return 0;
        }

        player.method_7353(class_2561.method_43470("Quitaste a " + target.method_7334().getName() + " de los miembros del Nexo."), false);
        target.method_7353(class_2561.method_43470("Te quitaron de los miembros de un Nexo."), false);
        return 1;
    }

    /**
     * Sends the same output as info, minus the colour line.
     */
    private static int listMembersNearby(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_44023();
        McExtremoNexoEntity nexo = activeOwnedNexoNear(player);
        if (nexo == null) {
            return 0;
        }
        player.method_7353(class_2561.method_43470("Nexo: " + nexo.nexoName() + " (" + nexo.shortNexoId() + ")"), false);
        player.method_7353(class_2561.method_43470("Dueno: " + nexo.ownerName()), false);
        player.method_7353(class_2561.method_43470("Miembros: " + nexo.membersSummary()), false);
        return 1;
    }

    /**
     * An owned nexo anywhere in range wins over a closer one the player cannot manage. For
     * example, a stranger's nexo 2 blocks away and the player's own 7 blocks away resolves to the
     * player's own. If no managed nexo is in range, the closest one decides the message: owned by
     * someone else gives the owner-only message, while none or an unowned one gives the "stay near
     * your Nexo" message.
     */
    private static McExtremoNexoEntity activeOwnedNexoNear(class_3222 player) {
        McExtremoNexoEntity owned = nearestOwnedNexo(player);
        if (owned != null) {
            return owned;
        }

        McExtremoNexoEntity nearby = nearestNexo(player);
        if (nearby != null && nearby.hasOwner()) {
            player.method_7353(class_2561.method_43470("Solo el dueno de este Nexo puede usar /nexo."), false);
            return null;
        }

        player.method_7353(class_2561.method_43470("Debes estar cerca de tu Nexo para usar /nexo."), false);
        return null;
    }

    /**
     * Same search as nearestNexo, but the predicate also needs canManage, so the distance sort
     * only runs over nexos the player may manage.
     */
    private static McExtremoNexoEntity nearestOwnedNexo(class_3222 player) {
        List<McExtremoNexoEntity> nexos = player.method_37908().method_18023(
            McExtremoNexos.NEXO,
            player.method_5829().method_1014(MANAGE_DISTANCE),
            nexo -> !nexo.method_31481() && nexo.canManage(player)
        );
        // When the list is empty, min gives an empty Optional, which becomes null for callers to
        // check.
        return nexos.stream()
            .min(Comparator.comparingDouble(player::method_5858))
            .orElse(null);
    }

    private static McExtremoNexoEntity nearestNexo(class_3222 player) {
        List<McExtremoNexoEntity> nexos = player.method_37908().method_18023(
            McExtremoNexos.NEXO,
            player.method_5829().method_1014(MANAGE_DISTANCE),
            nexo -> !nexo.method_31481()
        );
        return nexos.stream()
            .min(Comparator.comparingDouble(player::method_5858))
            .orElse(null);
    }
}
