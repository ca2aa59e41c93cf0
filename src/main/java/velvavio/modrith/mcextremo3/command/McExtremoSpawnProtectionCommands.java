/*
 * Builds the operator "spawn" command subtree for safe zones. Its branches are add <id> <from>
 * <to>, list, rules list, rules <id> list, rules <id> <rule> true|false|on|off, and remove <id>.
 * Zone storage and changes go to McExtremoProtectionManager, while McExtremoProtectedAreaBridge
 * supplies and normalizes the rule names. The tab-completion providers filter zone ids and rule
 * names by the prefix typed so far.
 */
package velvavio.modrith.mcextremo3.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.compat.McExtremoProtectedAreaBridge;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

public final class McExtremoSpawnProtectionCommands {
    private McExtremoSpawnProtectionCommands() {
    }

    /**
     * Despite the indentation, the rule argument hangs under the id argument, so the path is rules
     * <id> <rule> <value>. The words on and off are aliases of true and false.
     */
    public static LiteralArgumentBuilder<class_2168> commands() {
        return class_2170.method_9247("spawn")
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9244("id", StringArgumentType.word())
                    .then(class_2170.method_9244("from", class_2262.method_9698())
                        .then(class_2170.method_9244("to", class_2262.method_9698())
                            .executes(McExtremoSpawnProtectionCommands::add)))))
            .then(class_2170.method_9247("list")
                .executes(McExtremoSpawnProtectionCommands::list))
            .then(class_2170.method_9247("rules")
                .then(class_2170.method_9247("list")
                    .executes(McExtremoSpawnProtectionCommands::listAllRules))
                .then(class_2170.method_9244("id", StringArgumentType.word())
                    .suggests(McExtremoSpawnProtectionCommands::suggestSpawnZoneIds)
                    .then(class_2170.method_9247("list")
                        .executes(McExtremoSpawnProtectionCommands::listRules))
                .then(class_2170.method_9244("rule", StringArgumentType.word())
                    .suggests(McExtremoSpawnProtectionCommands::suggestProtectedAreaRules)
                    .then(class_2170.method_9247("true")
                        .executes(context -> setRule(context, true)))
                    .then(class_2170.method_9247("false")
                        .executes(context -> setRule(context, false)))
                    .then(class_2170.method_9247("on")
                        .executes(context -> setRule(context, true)))
                    .then(class_2170.method_9247("off")
                        .executes(context -> setRule(context, false))))))
            .then(class_2170.method_9247("remove")
                .then(class_2170.method_9244("id", StringArgumentType.word())
                    .suggests(McExtremoSpawnProtectionCommands::suggestSpawnZoneIds)
                    .executes(McExtremoSpawnProtectionCommands::remove)));
    }

    /**
     * Both corners are read as block positions and passed with the source's world, so the zone is
     * saved for the dimension the command runs in.
     */
    private static int add(CommandContext<class_2168> context) throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "id");
        class_2338 from = class_2262.method_48299(context, "from");
        class_2338 to = class_2262.method_48299(context, "to");
        McExtremoProtectionManager.SpawnZone zone = McExtremoProtectionManager.setSpawnZone(
            context.getSource().method_9211(),
            context.getSource().method_9225(),
            id,
            from,
            to
        );
        // The operator who saves the zone sees its outline until the zone is removed.
        if (context.getSource().method_9228() instanceof class_3222 player) {
            McExtremoProtectionManager.sendSpawnView(player, zone, true);
        }
        // The message uses zone.id() and the stored box, not the raw input, so it shows what the
        // manager actually saved.
        context.getSource().method_9226(() -> class_2561.method_43470(
            "Zona segura '" + zone.id() + "' guardada: " + formatBox(zone) + ". Los OPs quedan como excepcion en ProtectedArea."
        ), true);
        return 1;
    }

    private static int remove(CommandContext<class_2168> context) {
        String id = StringArgumentType.getString(context, "id");
        boolean removed = McExtremoProtectionManager.removeSpawnZone(context.getSource().method_9211(), id);
        context.getSource().method_9226(() -> class_2561.method_43470(
            removed ? "Zona segura '" + id + "' eliminada completamente." : "No existe una zona segura con id '" + id + "'."
        ), true);
        // The command result is 1 or 0, which lets command blocks and chained commands detect an
        // unknown id.
        return removed ? 1 : 0;
    }

    /**
     * Sends a header and then one line per zone with its dimension and box. The command result is
     * the zone count, or 0 with only the empty message.
     */
    private static int list(CommandContext<class_2168> context) {
        List<McExtremoProtectionManager.SpawnZone> zones = McExtremoProtectionManager.spawnZones();
        if (zones.isEmpty()) {
            context.getSource().method_9226(() -> class_2561.method_43470("No hay zonas seguras de spawn."), false);
            return 0;
        }

        context.getSource().method_9226(() -> class_2561.method_43470("Zonas seguras de spawn: " + zones.size()), false);
        for (McExtremoProtectionManager.SpawnZone zone : zones) {
            context.getSource().method_9226(() -> class_2561.method_43470(
                "- " + zone.id() + " " + zone.dimensionId() + " " + formatBox(zone)
            ), false);
        }
        return zones.size();
    }

    /**
     * The rule name is normalized before use, and a blank result counts as unrecognized. This
     * check runs before the zone lookup, so a bad rule is reported even when the id is also wrong.
     * Feedback goes to operators only when a change succeeds.
     */
    private static int setRule(CommandContext<class_2168> context, boolean enabled) {
        String id = StringArgumentType.getString(context, "id");
        String rule = McExtremoProtectedAreaBridge.normalizeRuleName(StringArgumentType.getString(context, "rule"));
        if (rule.isBlank()) {
            context.getSource().method_9226(() -> class_2561.method_43470(
                "Regla invalida. Usa /mcextremo3 spawn rules list para ver reglas."
            ), false);
            return 0;
        }

        McExtremoProtectionManager.SpawnZone zone = McExtremoProtectionManager.setRule(
            context.getSource().method_9211(),
            id,
            rule,
            enabled
        );
        // The manager returns null for an unknown id, and then nothing is changed.
        if (zone == null) {
            context.getSource().method_9226(() -> class_2561.method_43470(
                "No existe una zona segura con id '" + id + "'."
            ), false);
            return 0;
        }

        context.getSource().method_9226(() -> class_2561.method_43470(
            "Regla " + rule + " de spawn/" + zone.id() + " cambiada a " + enabled + "."
        ), true);
        return 1;
    }

    /**
     * Every known rule is printed, but the command result counts only the rules enabled in the
     * zone. For example, 3 enabled out of 10 prints 10 lines and returns 3.
     */
    private static int listRules(CommandContext<class_2168> context) {
        String id = StringArgumentType.getString(context, "id");
        McExtremoProtectionManager.SpawnZone zone = McExtremoProtectionManager.spawnZone(id);
        if (zone == null) {
            context.getSource().method_9226(() -> class_2561.method_43470(
                "No existe una zona segura con id '" + id + "'."
            ), false);
            return 0;
        }

        sendRules(context, zone.rules().protectedAreaRules());
        return zone.rules().protectedAreaRules().size();
    }

    private static int listAllRules(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_43470("Reglas disponibles de ProtectedArea:"), false);
        for (String rule : McExtremoProtectedAreaBridge.areaRuleNames()) {
            context.getSource().method_9226(() -> class_2561.method_43470("- " + rule), false);
        }
        return McExtremoProtectedAreaBridge.areaRuleNames().size();
    }

    /**
     * Lines follow the bridge's rule list, not the zone's set, so a stored name missing from
     * areaRuleNames is never shown.
     */
    private static void sendRules(CommandContext<class_2168> context, Set<String> enabledRules) {
        context.getSource().method_9226(() -> class_2561.method_43470("Reglas activas:"), false);
        for (String rule : McExtremoProtectedAreaBridge.areaRuleNames()) {
            boolean enabled = enabledRules.contains(rule);
            context.getSource().method_9226(() -> class_2561.method_43470("- " + rule + ": " + enabled), false);
        }
    }

    /**
     * Offers every stored zone id that matches the typed prefix, each with the same tooltip.
     */
    private static CompletableFuture<Suggestions> suggestSpawnZoneIds(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder
    ) {
        for (McExtremoProtectionManager.SpawnZone zone : McExtremoProtectionManager.spawnZones()) {
            suggestIfMatches(builder, zone.id(), "Zona segura de spawn.");
        }
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestProtectedAreaRules(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder
    ) {
        for (String rule : McExtremoProtectedAreaBridge.areaRuleNames()) {
            suggestIfMatches(builder, rule, "Regla de ProtectedArea.");
        }
        return builder.buildFuture();
    }

    /**
     * Matching is a case-insensitive prefix test on the lowercased remaining input. An empty or
     * blank input matches every value, so all options are suggested. The return value tells
     * whether the value was suggested.
     */
    private static boolean suggestIfMatches(SuggestionsBuilder builder, String value, String tooltip) {
        String remaining = builder.getRemainingLowerCase();
        if (!remaining.isBlank() && !value.toLowerCase(Locale.ROOT).startsWith(remaining)) {
            return false;
        }

        builder.suggest(value, class_2561.method_43470(tooltip));
        return true;
    }

    /**
     * Prints the zone's stored min corner and then its max corner, in the form (x, y, z) -> (x, y,
     * z).
     */
    private static String formatBox(McExtremoProtectionManager.SpawnZone zone) {
        return "(" + zone.minX() + ", " + zone.minY() + ", " + zone.minZ() + ") -> ("
            + zone.maxX() + ", " + zone.maxY() + ", " + zone.maxZ() + ")";
    }
}
