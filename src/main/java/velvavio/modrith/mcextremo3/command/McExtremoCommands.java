/*
 * Builds one Brigadier command tree of admin subcommands and registers it under several root names
 * when Fabric fires CommandRegistrationCallback. Each executor reads its parsed arguments and
 * passes them to a state, config, bridge or network class such as McExtremoServerState,
 * McExtremoItemsConfig, McExtremoMissionManager, McExtremoFogManager or
 * McExtremoProtectedAreaBridge. It then reports a line of text through method_9226 and returns a
 * count, or 1 or 0, as the command result. Suggestion providers feed tab completion from fixed
 * lists, registries, saved config and loaded Nexo entities, filtered by the typed prefix. Nexo
 * removal builds a fresh index of loaded Nexos, keyed by normalized names and ids, on each call.
 */
package velvavio.modrith.mcextremo3.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2248;
import net.minecraft.class_2257;
import net.minecraft.class_2262;
import net.minecraft.class_2287;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.compat.McExtremoProtectedAreaBridge;
import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;
import velvavio.modrith.mcextremo3.network.AnnouncementPayload;
import velvavio.modrith.mcextremo3.network.FogZonesPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;
import velvavio.modrith.mcextremo3.state.McExtremoArmorBonusManager;
import velvavio.modrith.mcextremo3.state.McExtremoDifficultyChangeManager;
import velvavio.modrith.mcextremo3.state.McExtremoEliminationManager;
import velvavio.modrith.mcextremo3.state.McExtremoFogManager;
import velvavio.modrith.mcextremo3.state.McExtremoMissionManager;
import velvavio.modrith.mcextremo3.state.McExtremoPermanentHealthManager;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;
import velvavio.modrith.mcextremo3.state.McExtremoVengeanceManager;

/**
 * Holds only static builders and executors; the private constructor keeps it from being
 * instantiated.
 */
public final class McExtremoCommands {
	private McExtremoCommands() {
	}

	/**
	 * Call once during mod setup. The callback then runs each time it fires and rebuilds the whole
	 * tree from scratch with the registryAccess it is given. Four roots carry the full tree
	 * directly. The 'mcextremo' root is a full tree from commandRoot and also gets a literal '3'
	 * child that holds a second full tree. So both '/mcextremo pvp on' and '/mcextremo 3 pvp on'
	 * reach setPvp.
	 */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			dispatcher.register(commandRoot("mcextremo3", registryAccess));
			dispatcher.register(commandRoot("mc_extremo3", registryAccess));
			dispatcher.register(commandRoot("mc-extremo3", registryAccess));
			dispatcher.register(commandRoot("mce3", registryAccess));

			LiteralArgumentBuilder<class_2168> spacedRoot = commandRoot("mcextremo", registryAccess);
			// mainCommands puts the same method_9259(2) requirement on this '3' literal.
			// Brigadier's then() builds the child at the moment it is called, so spacedRoot is
			// registered only after the child is in place.
			spacedRoot.then(mainCommands(class_2170.method_9247("3"), registryAccess));
			dispatcher.register(spacedRoot);
		});
	}

	/**
	 * Applies the method_9259(2) requirement, and mainCommands then applies it again. Brigadier's
	 * requires() replaces the predicate rather than combining it, so the later call is the one
	 * kept; both are the same check.
	 */
	private static LiteralArgumentBuilder<class_2168> commandRoot(String name, class_7157 registryAccess) {
		return mainCommands(class_2170.method_9247(name)
				.requires(source -> source.method_9259(2)), registryAccess);
	}

	/**
	 * Attaches every subcommand group to the given literal and returns that same builder, so the
	 * caller decides whether it becomes a dispatcher root or a child node. Several groups are
	 * built in other classes (trade machine, Nexo spawn, pozo, spawn protection) and are only
	 * linked here.
	 */
	private static LiteralArgumentBuilder<class_2168> mainCommands(
			LiteralArgumentBuilder<class_2168> root,
			class_7157 registryAccess
	) {
		// Aliases share executors: 'mision' and 'misiones' build identical trees, and 'anuncio
		// dificultad' and 'anuncio cambiodificultad' both send TYPE_DIFFICULTY. 'segundos' accepts
		// 0 at parse time, so the one-argument setPvpAuto has to reject zero. 'pvp auto false'
		// skips that check by passing 0 straight to the two-argument overload, which turns auto
		// PvP off. Each announcement type takes a greedy string, so the message is the rest of the
		// input, spaces included.
		return root
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("pvp")
						.then(class_2170.method_9247("on")
								.executes(context -> setPvp(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setPvp(context, false)))
						.then(class_2170.method_9247("auto")
								.executes(McExtremoCommands::pvpAutoStatus)
								.then(class_2170.method_9247("true")
										.then(class_2170.method_9244("segundos", IntegerArgumentType.integer(0))
												.executes(McExtremoCommands::setPvpAuto)))
								.then(class_2170.method_9247("false")
										.executes(context -> setPvpAuto(context, 0)))))
				.then(class_2170.method_9247("venganza")
						.then(class_2170.method_9247("on")
								.executes(context -> setVengeanceSystem(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setVengeanceSystem(context, false))))
				.then(McExtremoTradeMachineCommands.commands(registryAccess))
				.then(nexoCommands())
				.then(McExtremoPozoCommands.commands())
				.then(McExtremoSpawnProtectionCommands.commands())
				.then(bloqueosCommands(registryAccess))
				.then(class_2170.method_9247("cambio")
						.then(difficultyChangeCommands("dificultad")))
				.then(missionCommands("mision"))
				.then(missionCommands("misiones"))
				.then(menuCommands())
				.then(fogCommands("niebla"))
				.then(class_2170.method_9247("reload")
						.executes(McExtremoCommands::reload))
				.then(class_2170.method_9247("anuncio")
						.then(class_2170.method_9247("notificacion")
								.then(class_2170.method_9244("mensaje", StringArgumentType.greedyString())
										.executes(context -> sendAnnouncement(context, AnnouncementPayload.TYPE_NOTIFICATION))))
						.then(class_2170.method_9247("rapido")
								.then(class_2170.method_9244("mensaje", StringArgumentType.greedyString())
										.executes(context -> sendAnnouncement(context, AnnouncementPayload.TYPE_QUICK))))
						.then(class_2170.method_9247("dificultad")
								.then(class_2170.method_9244("mensaje", StringArgumentType.greedyString())
										.executes(context -> sendAnnouncement(context, AnnouncementPayload.TYPE_DIFFICULTY))))
						.then(class_2170.method_9247("cambiodificultad")
								.then(class_2170.method_9244("mensaje", StringArgumentType.greedyString())
										.executes(context -> sendAnnouncement(context, AnnouncementPayload.TYPE_DIFFICULTY)))))
				.then(livesCommands())
		;
	}

	/**
	 * 'set' and 'add' are two names for the same subtree from fogSetCommand, so both create or
	 * overwrite a zone by id. 'edit' only replaces the shape of an existing zone, and 'remove'
	 * takes a single-word id.
	 */
	private static LiteralArgumentBuilder<class_2168> fogCommands(String name) {
		return class_2170.method_9247(name)
				.then(fogSetCommand("set"))
				.then(fogSetCommand("add"))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("id", StringArgumentType.word())
								.executes(McExtremoCommands::removeFogZone)))
				.then(class_2170.method_9247("edit")
						.then(class_2170.method_9244("id", StringArgumentType.word())
								.then(class_2170.method_9244("shape", StringArgumentType.word())
										.executes(McExtremoCommands::editFogZone))))
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listFogZones));
	}

	/**
	 * Both branches reach setMenuLocked; only the flag differs.
	 */
	private static LiteralArgumentBuilder<class_2168> menuCommands() {
		return class_2170.method_9247("menu")
				.then(class_2170.method_9247("lock")
						.executes(context -> setMenuLocked(context, true)))
				.then(class_2170.method_9247("unlock")
						.executes(context -> setMenuLocked(context, false)));
	}

	/**
	 * Groups the lives-related switches. 'max' and 'setmax' are aliases whose 'cantidad' is
	 * limited to 1..5 by the parser, so setMaxLivesForAll never sees a value outside that range.
	 * 'armadura' and 'vidasextra' both toggle setArmorBonusSystem. 'corazones' and 'slots' build
	 * the same reset subtree and reach the same executors, whichever name was typed. 'add' and
	 * 'remove' take one player target, while the reset commands accept several.
	 */
	private static LiteralArgumentBuilder<class_2168> livesCommands() {
		return class_2170.method_9247("vidas")
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("target", class_2186.method_9305())
								.executes(context -> changeLives(context, true))))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("target", class_2186.method_9305())
								.executes(context -> changeLives(context, false))))
				.then(class_2170.method_9247("max")
						.then(class_2170.method_9244("cantidad", IntegerArgumentType.integer(1, 5))
								.executes(McExtremoCommands::setMaxLivesForAll)))
				.then(class_2170.method_9247("setmax")
						.then(class_2170.method_9244("cantidad", IntegerArgumentType.integer(1, 5))
								.executes(McExtremoCommands::setMaxLivesForAll)))
				.then(class_2170.method_9247("peligro")
						.then(class_2170.method_9247("on")
								.executes(context -> setDangerSystem(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setDangerSystem(context, false)))
						.then(resetDangerCommands()))
				.then(class_2170.method_9247("armadura")
						.then(class_2170.method_9247("on")
								.executes(context -> setArmorBonusSystem(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setArmorBonusSystem(context, false))))
				.then(class_2170.method_9247("vidasextra")
						.then(class_2170.method_9247("on")
								.executes(context -> setArmorBonusSystem(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setArmorBonusSystem(context, false))))
				.then(class_2170.method_9247("killtop")
						.then(class_2170.method_9247("on")
								.executes(context -> setKillTop(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setKillTop(context, false)))
						.then(class_2170.method_9247("reset")
								.executes(McExtremoCommands::resetKillTop)))
				.then(resetPermanentPenaltyCommands("corazones"))
				.then(resetPermanentPenaltyCommands("slots"));
	}

	/**
	 * Under 'rules', the literal 'list' sits beside the 'regla' word argument. Brigadier chooses a
	 * literal child whenever the input matches it, so no rule can be toggled under the name
	 * 'list'. Each rule accepts true/on and false/off. 'remove' takes a greedy string, so an owner
	 * name containing spaces can be typed whole; removeNexoProtectionTarget normalizes it later.
	 */
	private static LiteralArgumentBuilder<class_2168> nexoCommands() {
		return class_2170.method_9247("nexo")
				.then(McExtremoNexoCommands.spawnCommand())
				.then(class_2170.method_9247("rules")
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listNexoProtectionRules))
				.then(class_2170.method_9244("regla", StringArgumentType.word())
						.suggests(McExtremoCommands::suggestNexoProtectionRules)
						.then(class_2170.method_9247("true")
								.executes(context -> setNexoProtectionRule(context, true)))
						.then(class_2170.method_9247("false")
								.executes(context -> setNexoProtectionRule(context, false)))
						.then(class_2170.method_9247("on")
								.executes(context -> setNexoProtectionRule(context, true)))
						.then(class_2170.method_9247("off")
								.executes(context -> setNexoProtectionRule(context, false)))))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("target", StringArgumentType.greedyString())
								.suggests(McExtremoCommands::suggestNexoProtectionRemoveTargets)
								.executes(McExtremoCommands::removeNexoProtectionTarget)))
		;
	}

	/**
	 * The 'nether', 'end' and 'villagers' shortcuts bind fixed identifiers and display labels.
	 * They edit the same dimension and entity lists that 'dimension' and 'entidad' edit by
	 * explicit id.
	 */
	private static LiteralArgumentBuilder<class_2168> bloqueosCommands(class_7157 registryAccess) {
		return class_2170.method_9247("bloqueos")
				.then(itemLockItemCommands("item", registryAccess))
				.then(itemLockBlockCommands("bloques", registryAccess))
				.then(itemLockEntityCommands("entidad"))
				.then(itemLockDimensionCommands("dimension"))
				.then(itemLockDimensionShortcut("nether", class_2960.method_60655("minecraft", "the_nether"), "Nether"))
				.then(itemLockDimensionShortcut("end", class_2960.method_60655("minecraft", "the_end"), "End"))
				.then(itemLockEntityShortcut("villagers", class_2960.method_60655("minecraft", "villager"), "Villagers"));
	}

	/**
	 * Each toggle branch comes from difficultyToggleCommands with a DifficultyToggle method
	 * reference. A further switch needs another line here plus an executor with the (context,
	 * boolean) shape.
	 */
	private static LiteralArgumentBuilder<class_2168> difficultyChangeCommands(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listDifficultyChanges))
				.then(difficultyDamageCommands("daño"))
				.then(difficultyToggleCommands("lluvia-acida", McExtremoCommands::setAcidRain))
				.then(difficultyToggleCommands("mobs-encantados", McExtremoCommands::setEnchantedUndead))
				.then(difficultyToggleCommands("creepers-electricos", McExtremoCommands::setChargedCreepers));
	}

	/**
	 * 'off', 'normal' and 'x1' all pass multiplier 1, which setDifficultyDamage reports as
	 * disabled; 'x2' to 'x4' pass 2 to 4. The command offers no other multiplier.
	 */
	private static LiteralArgumentBuilder<class_2168> difficultyDamageCommands(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("off")
						.executes(context -> setDifficultyDamage(context, 1)))
				.then(class_2170.method_9247("normal")
						.executes(context -> setDifficultyDamage(context, 1)))
				.then(class_2170.method_9247("x1")
						.executes(context -> setDifficultyDamage(context, 1)))
				.then(class_2170.method_9247("x2")
						.executes(context -> setDifficultyDamage(context, 2)))
				.then(class_2170.method_9247("x3")
						.executes(context -> setDifficultyDamage(context, 3)))
				.then(class_2170.method_9247("x4")
						.executes(context -> setDifficultyDamage(context, 4)));
	}

	/**
	 * Builds '<name> true' and '<name> false' branches that forward the boolean to the supplied
	 * toggle. There is no status branch, so '<name>' alone does not execute.
	 */
	private static LiteralArgumentBuilder<class_2168> difficultyToggleCommands(String name, DifficultyToggle toggle) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("true")
						.executes(context -> toggle.set(context, true)))
				.then(class_2170.method_9247("false")
						.executes(context -> toggle.set(context, false)));
	}

	/**
	 * Builds the tree bottom-up because Brigadier's then() builds its child when called. The whole
	 * argument chain must hang off 'category' before create.then(category), and 'create' must be
	 * complete before root.then(create); otherwise later additions would be missing from the
	 * registered tree. Only the final 'obligatorio' node executes, so every argument is required.
	 * Example: mision create mob id z1 minecraft:zombie "Matar zombies" 10 50 obligatorio.
	 */
	private static LiteralArgumentBuilder<class_2168> missionCommands(String name) {
		LiteralArgumentBuilder<class_2168> root = class_2170.method_9247(name);
		LiteralArgumentBuilder<class_2168> create = class_2170.method_9247("create");
		RequiredArgumentBuilder<class_2168, String> category = class_2170.method_9244("categoria", StringArgumentType.word())
				.suggests(McExtremoCommands::suggestMissionCategories);
		// A literal 'id' keyword comes before the id value itself. 'titulo' uses
		// StringArgumentType.string(), so a title with spaces must be quoted. The parser requires
		// 'cantidad' to be at least 1 and 'recompensa' at least 0.
		category.then(class_2170.method_9247("id")
				.then(class_2170.method_9244("id", StringArgumentType.word())
						.then(class_2170.method_9244("objetivo", class_2232.method_9441())
								.suggests(McExtremoCommands::suggestMissionTargets)
								.then(class_2170.method_9244("titulo", StringArgumentType.string())
										.then(class_2170.method_9244("cantidad", IntegerArgumentType.integer(1))
												.then(class_2170.method_9244("recompensa", IntegerArgumentType.integer(0))
														.then(missionRequiredArgument())))))));
		// The category subtree is complete at this point, so attaching it now keeps every node
		// below it.
		create.then(category);
		root.then(create);
		root.then(class_2170.method_9247("remove")
				.then(class_2170.method_9244("id", StringArgumentType.word())
						.suggests(McExtremoCommands::suggestMissionIds)
						.executes(McExtremoCommands::removeMission)));
		root.then(class_2170.method_9247("list")
				.executes(McExtremoCommands::listMissions));
		return root;
	}

	/**
	 * Ends the create chain. Its executor reads every earlier argument by name, so renaming an
	 * argument in missionCommands must be mirrored in createMissionWithId.
	 */
	private static ArgumentBuilder<class_2168, ?> missionRequiredArgument() {
		return class_2170.method_9244("obligatorio", StringArgumentType.word())
				.suggests(McExtremoCommands::suggestMissionObligatory)
				.executes(McExtremoCommands::createMissionWithId);
	}

	/**
	 * Add and remove parse the item with the same class_2287 argument built from registryAccess,
	 * so both resolve to the same registry key in their executors.
	 */
	private static LiteralArgumentBuilder<class_2168> itemLockItemCommands(String name, class_7157 registryAccess) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
								.executes(McExtremoCommands::addItemLock)))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
								.executes(McExtremoCommands::removeItemLock)))
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listItemLocks));
	}

	private static LiteralArgumentBuilder<class_2168> itemLockBlockCommands(String name, class_7157 registryAccess) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("block", class_2257.method_9653(registryAccess))
								.executes(McExtremoCommands::addBlockLock)))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("block", class_2257.method_9653(registryAccess))
								.executes(McExtremoCommands::removeBlockLock)))
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listBlockLocks));
	}

	/**
	 * Entity ids are offered through suggestions only; addEntityLock checks the id against
	 * class_7923.field_41177 itself. Removal suggests from the saved list, so ids that are already
	 * stored can be picked.
	 */
	private static LiteralArgumentBuilder<class_2168> itemLockEntityCommands(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("entity", class_2232.method_9441())
								.suggests(McExtremoCommands::suggestEntityTypeIds)
								.executes(McExtremoCommands::addEntityLock)))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("entity", class_2232.method_9441())
								.suggests(McExtremoCommands::suggestBlockedEntityIds)
								.executes(McExtremoCommands::removeEntityLock)))
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listEntityLocks));
	}

	/**
	 * Suggestions offer three vanilla dimension ids for adding and the saved list for removal.
	 * Neither executor looks the id up in a registry, so any id that parses is stored as given.
	 */
	private static LiteralArgumentBuilder<class_2168> itemLockDimensionCommands(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9244("dimension", class_2232.method_9441())
								.suggests(McExtremoCommands::suggestDimensionIds)
								.executes(McExtremoCommands::addDimensionLock)))
				.then(class_2170.method_9247("remove")
						.then(class_2170.method_9244("dimension", class_2232.method_9441())
								.suggests(McExtremoCommands::suggestBlockedDimensionIds)
								.executes(McExtremoCommands::removeDimensionLock)))
				.then(class_2170.method_9247("list")
						.executes(McExtremoCommands::listDimensionLocks));
	}

	/**
	 * Four literals map to two outcomes: 'on'/'true' lock the dimension and 'off'/'false' unlock
	 * it. The label is used only in the feedback text.
	 */
	private static LiteralArgumentBuilder<class_2168> itemLockDimensionShortcut(String name, class_2960 id, String label) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("on")
						.executes(context -> setDimensionLock(context, id, label, true)))
				.then(class_2170.method_9247("off")
						.executes(context -> setDimensionLock(context, id, label, false)))
				.then(class_2170.method_9247("true")
						.executes(context -> setDimensionLock(context, id, label, true)))
				.then(class_2170.method_9247("false")
						.executes(context -> setDimensionLock(context, id, label, false)));
	}

	/**
	 * Uses the same on/true and off/false mapping as the dimension shortcut, applied to the entity
	 * lock list.
	 */
	private static LiteralArgumentBuilder<class_2168> itemLockEntityShortcut(String name, class_2960 id, String label) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("on")
						.executes(context -> setEntityLock(context, id, label, true)))
				.then(class_2170.method_9247("off")
						.executes(context -> setEntityLock(context, id, label, false)))
				.then(class_2170.method_9247("true")
						.executes(context -> setEntityLock(context, id, label, true)))
				.then(class_2170.method_9247("false")
						.executes(context -> setEntityLock(context, id, label, false)));
	}

	/**
	 * 'all' is a literal beside the 'targets' argument, so typing 'all' reaches resetDangerAll,
	 * and any other input is parsed as the player selection.
	 */
	private static LiteralArgumentBuilder<class_2168> resetDangerCommands() {
		return class_2170.method_9247("reset")
				.then(class_2170.method_9247("all")
						.executes(McExtremoCommands::resetDangerAll))
				.then(class_2170.method_9244("targets", class_2186.method_9308())
						.executes(McExtremoCommands::resetDangerTargets));
	}

	/**
	 * Shared by 'corazones' and 'slots'. The reset executors also call applyPenalty, so each
	 * player's attributes are refreshed right after the reset.
	 */
	private static LiteralArgumentBuilder<class_2168> resetPermanentPenaltyCommands(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9247("reset")
						.then(class_2170.method_9247("all")
								.executes(McExtremoCommands::resetPermanentPenaltiesAll))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.executes(McExtremoCommands::resetPermanentPenaltiesTargets)));
	}

	/**
	 * Gives four forms after '<id> <from> <to>': nothing (density 70, square), a density, a
	 * density then a shape, or a shape alone (density 70). Example: 'set lago 0 60 0 20 70 20 40'
	 * stores density 40 with SHAPE_SQUARE. The parser limits density to 1..100, and setFogZone
	 * normalizes the shape word.
	 */
	private static LiteralArgumentBuilder<class_2168> fogSetCommand(String name) {
		return class_2170.method_9247(name)
				.then(class_2170.method_9244("id", StringArgumentType.word())
						.then(class_2170.method_9244("from", class_2262.method_9698())
								.then(class_2170.method_9244("to", class_2262.method_9698())
										.executes(context -> setFogZone(context, 70, FogZonesPayload.Zone.SHAPE_SQUARE))
										.then(class_2170.method_9244("density", IntegerArgumentType.integer(1, 100))
												.executes(context -> setFogZone(context, IntegerArgumentType.getInteger(context, "density"), FogZonesPayload.Zone.SHAPE_SQUARE))
												.then(class_2170.method_9244("shape", StringArgumentType.word())
														.executes(context -> setFogZone(context, IntegerArgumentType.getInteger(context, "density"), StringArgumentType.getString(context, "shape")))))
										.then(class_2170.method_9244("shape", StringArgumentType.word())
												.executes(context -> setFogZone(context, 70, StringArgumentType.getString(context, "shape")))))));
	}

	/**
	 * Only switching PvP on is gated by the activation cooldown; switching it off is not. The
	 * remaining time is rounded up, so a partial second still shows: 12300 ms gives ceil(12.3) =
	 * 13 s. Returns 0 when refused and 1 otherwise, even when the state was already as requested;
	 * in that case the message gains ' (sin cambios)'.
	 */
	private static int setPvp(CommandContext<class_2168> context, boolean enabled) {
		if (enabled && !McExtremoServerState.canActivatePvp()) {
			long remainingSeconds = (long) Math.ceil(McExtremoServerState.getPvpActivationCooldownRemainingMillis() / 1000.0D);
			context.getSource().method_9226(() -> class_2561.method_43470("No puedes activar PVP todavia. Espera " + remainingSeconds + "s."), false);
			return 0;
		}

		boolean changed = McExtremoServerState.setPvpEnabled(context.getSource().method_9211(), enabled);
		String status = enabled ? "PVP Activado" : "PVP Desactivado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * Needed because 'segundos' accepts 0 at parse time. A zero here is refused with the usage
	 * text instead of turning auto PvP off, which only the 'false' branch does.
	 */
	private static int setPvpAuto(CommandContext<class_2168> context) {
		int seconds = IntegerArgumentType.getInteger(context, "segundos");
		if (seconds <= 0) {
			context.getSource().method_9226(() -> class_2561.method_43470("Usa /mcextremo3 pvp auto true <segundos> con segundos mayor a 0."), false);
			return 0;
		}

		return setPvpAuto(context, seconds);
	}

	/**
	 * Reports the interval that setPvpAutoIntervalSeconds returns, not the requested one, so the
	 * message matches what was stored. A result of 0 or less, as from the 'false' branch passing
	 * 0, is reported as disabled.
	 */
	private static int setPvpAuto(CommandContext<class_2168> context, int seconds) {
		int interval = McExtremoServerState.setPvpAutoIntervalSeconds(context.getSource().method_9211(), seconds);
		if (interval <= 0) {
			context.getSource().method_9226(() -> class_2561.method_43470("PvP automatico desactivado."), true);
			return 1;
		}

		context.getSource().method_9226(() -> class_2561.method_43470("PvP automatico activado cada " + interval + " segundos. Avisara a los OPs cuando falten 10 segundos."), true);
		return 1;
	}

	/**
	 * Returns the interval itself as the command result, e.g. 300 for a 300-second cycle, and 0
	 * when auto PvP is disabled.
	 */
	private static int pvpAutoStatus(CommandContext<class_2168> context) {
		int interval = McExtremoServerState.getPvpAutoIntervalSeconds();
		if (interval <= 0) {
			context.getSource().method_9226(() -> class_2561.method_43470("PvP automatico: desactivado."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470("PvP automatico: cada " + interval + " segundos."), false);
		return interval;
	}

	/**
	 * clearAll or syncAll runs on every call, even when setVengeanceSystemEnabled reports no
	 * change.
	 */
	private static int setVengeanceSystem(CommandContext<class_2168> context, boolean enabled) {
		boolean changed = McExtremoServerState.setVengeanceSystemEnabled(enabled);
		if (!enabled) {
			McExtremoVengeanceManager.clearAll(context.getSource().method_9211());
		} else {
			McExtremoVengeanceManager.syncAll(context.getSource().method_9211());
		}

		String status = enabled ? "Sistema de venganza Activado" : "Sistema de venganza Desactivado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * The flag is stored first and syncAll runs afterwards, so the sync already carries the new
	 * value. The sync also runs when nothing changed.
	 */
	private static int setDangerSystem(CommandContext<class_2168> context, boolean enabled) {
		boolean changed = McExtremoServerState.setDangerSystemEnabled(enabled);
		McExtremoServerState.syncAll(context.getSource().method_9211());
		String status = enabled ? "Sistema de peligro Activado" : "Sistema de peligro Desactivado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * Unlike the danger flag, this flag is set through McExtremoArmorBonusManager with the server.
	 * McExtremoServerState.syncAll then follows, as it does for danger.
	 */
	private static int setArmorBonusSystem(CommandContext<class_2168> context, boolean enabled) {
		boolean changed = McExtremoArmorBonusManager.setEnabled(context.getSource().method_9211(), enabled);
		McExtremoServerState.syncAll(context.getSource().method_9211());
		String status = enabled
				? "Sistema de corazones extra por armadura Activado"
				: "Sistema de corazones extra por armadura Desactivado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * Returns 1 whether or not the flag changed; only the text shows ' (sin cambios)'.
	 */
	private static int setKillTop(CommandContext<class_2168> context, boolean enabled) {
		boolean changed = McExtremoServerState.setKillTopEnabled(context.getSource().method_9211(), enabled);
		String status = enabled ? "Top de kills Activado" : "Top de kills Desactivado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * Returns the number of players whose kills were cleared, so 0 means there was nothing to
	 * reset.
	 */
	private static int resetKillTop(CommandContext<class_2168> context) {
		int changed = McExtremoServerState.resetKills(context.getSource().method_9211());
		context.getSource().method_9226(() -> class_2561.method_43470("Kills reseteadas (" + changed + " jugador(es) limpiados)."), true);
		return changed;
	}

	/**
	 * Uses the same changed/unchanged reporting as the other switches; the lock state is held by
	 * McExtremoServerState.
	 */
	private static int setMenuLocked(CommandContext<class_2168> context, boolean locked) {
		boolean changed = McExtremoServerState.setMenuLocked(context.getSource().method_9211(), locked);
		String status = locked ? "Menu bloqueado" : "Menu desbloqueado";
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? status : status + " (sin cambios)"), true);
		return 1;
	}

	/**
	 * Turns the parsed item argument into a class_1792 and then into its class_2960 key in
	 * class_7923.field_41178. McExtremoItemsConfig stores that key, so add and remove of the same
	 * item match. Returns 1 only when the list changed.
	 */
	private static int addItemLock(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_1792 item = class_2287.method_9777(context, "item").method_9781(1, false).method_7909();
		class_2960 id = class_7923.field_41178.method_10221(item);
		boolean changed = McExtremoItemsConfig.addBlockedItem(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Item bloqueado: " + id : "El item ya estaba bloqueado: " + id), true);
		return changed ? 1 : 0;
	}

	private static int removeItemLock(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_1792 item = class_2287.method_9777(context, "item").method_9781(1, false).method_7909();
		class_2960 id = class_7923.field_41178.method_10221(item);
		boolean changed = McExtremoItemsConfig.removeBlockedItem(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Item desbloqueado: " + id : "El item no estaba bloqueado: " + id), true);
		return changed ? 1 : 0;
	}

	private static int listItemLocks(CommandContext<class_2168> context) {
		return listLocks(context, "Items bloqueados", McExtremoItemsConfig.blockedItems());
	}

	/**
	 * Same flow as addItemLock, but through the block argument and class_7923.field_41175. Blocks
	 * are kept by block key in a list apart from items.
	 */
	private static int addBlockLock(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_2248 block = class_2257.method_9655(context, "block").method_9494().method_26204();
		class_2960 id = class_7923.field_41175.method_10221(block);
		boolean changed = McExtremoItemsConfig.addBlockedBlock(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Bloque bloqueado: " + id : "El bloque ya estaba bloqueado: " + id), true);
		return changed ? 1 : 0;
	}

	private static int removeBlockLock(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_2248 block = class_2257.method_9655(context, "block").method_9494().method_26204();
		class_2960 id = class_7923.field_41175.method_10221(block);
		boolean changed = McExtremoItemsConfig.removeBlockedBlock(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Bloque desbloqueado: " + id : "El bloque no estaba bloqueado: " + id), true);
		return changed ? 1 : 0;
	}

	private static int listBlockLocks(CommandContext<class_2168> context) {
		return listLocks(context, "Bloques bloqueados", McExtremoItemsConfig.blockedBlocks());
	}

	/**
	 * The parsed id is checked against class_7923.field_41177 here. An id missing from it is
	 * reported, nothing is stored, and the result is 0.
	 */
	private static int addEntityLock(CommandContext<class_2168> context) {
		class_2960 id = class_2232.method_9443(context, "entity");
		if (!class_7923.field_41177.method_10250(id)) {
			context.getSource().method_9226(() -> class_2561.method_43470("No existe una entidad con id: " + id), false);
			return 0;
		}

		boolean changed = McExtremoItemsConfig.addBlockedEntity(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Entidad bloqueada: " + id : "La entidad ya estaba bloqueada: " + id), true);
		return changed ? 1 : 0;
	}

	/**
	 * No registry check here, so an id stored earlier can be removed even if it is no longer in
	 * the registry.
	 */
	private static int removeEntityLock(CommandContext<class_2168> context) {
		class_2960 id = class_2232.method_9443(context, "entity");
		boolean changed = McExtremoItemsConfig.removeBlockedEntity(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Entidad desbloqueada: " + id : "La entidad no estaba bloqueada: " + id), true);
		return changed ? 1 : 0;
	}

	private static int listEntityLocks(CommandContext<class_2168> context) {
		return listLocks(context, "Entidades bloqueadas", McExtremoItemsConfig.blockedEntities());
	}

	/**
	 * Stores the id without any registry lookup. The suggestions list only three dimension ids,
	 * but any parsed id is accepted.
	 */
	private static int addDimensionLock(CommandContext<class_2168> context) {
		class_2960 id = class_2232.method_9443(context, "dimension");
		boolean changed = McExtremoItemsConfig.addBlockedDimension(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Dimension bloqueada: " + id : "La dimension ya estaba bloqueada: " + id), true);
		return changed ? 1 : 0;
	}

	private static int removeDimensionLock(CommandContext<class_2168> context) {
		class_2960 id = class_2232.method_9443(context, "dimension");
		boolean changed = McExtremoItemsConfig.removeBlockedDimension(id);
		context.getSource().method_9226(() -> class_2561.method_43470(changed ? "Dimension desbloqueada: " + id : "La dimension no estaba bloqueada: " + id), true);
		return changed ? 1 : 0;
	}

	private static int listDimensionLocks(CommandContext<class_2168> context) {
		return listLocks(context, "Dimensiones bloqueadas", McExtremoItemsConfig.blockedDimensions());
	}

	/**
	 * Shared by the nether and end shortcuts. The label feeds a singular message such as 'Nether
	 * bloqueado.' or 'End desbloqueado (sin cambios).'.
	 */
	private static int setDimensionLock(CommandContext<class_2168> context, class_2960 id, String label, boolean blocked) {
		boolean changed = blocked
				? McExtremoItemsConfig.addBlockedDimension(id)
				: McExtremoItemsConfig.removeBlockedDimension(id);
		context.getSource().method_9226(() -> class_2561.method_43470(label + (blocked ? " bloqueado" : " desbloqueado") + (changed ? "." : " (sin cambios).")), true);
		return changed ? 1 : 0;
	}

	/**
	 * The plural wording fits the 'Villagers' label, as in 'Villagers bloqueados.'. Returns 1 only
	 * when the list actually changed.
	 */
	private static int setEntityLock(CommandContext<class_2168> context, class_2960 id, String label, boolean blocked) {
		boolean changed = blocked
				? McExtremoItemsConfig.addBlockedEntity(id)
				: McExtremoItemsConfig.removeBlockedEntity(id);
		context.getSource().method_9226(() -> class_2561.method_43470(label + (blocked ? " bloqueados" : " desbloqueados") + (changed ? "." : " (sin cambios).")), true);
		return changed ? 1 : 0;
	}

	/**
	 * Prints a header with the count, then one message per id in list order. Returns the number of
	 * ids, or 0 when empty; three locked items give a result of 3.
	 */
	private static int listLocks(CommandContext<class_2168> context, String title, List<class_2960> ids) {
		if (ids.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470(title + ": ninguno."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470(title + ": " + ids.size()), false);
		for (class_2960 id : ids) {
			context.getSource().method_9226(() -> class_2561.method_43470("- " + id), false);
		}
		return ids.size();
	}

	/**
	 * Normalizes the typed rule through the bridge and treats a blank result as unknown. The rule
	 * is saved first and then every Nexo is resynced, even when nothing changed. When
	 * isAvailable() is false the message only says the rule was saved; synced is still computed
	 * but not shown. Returns 1 for any accepted rule name.
	 */
	private static int setNexoProtectionRule(CommandContext<class_2168> context, boolean enabled) {
		String rule = McExtremoProtectedAreaBridge.normalizeRuleName(StringArgumentType.getString(context, "regla"));
		if (rule.isBlank()) {
			context.getSource().method_9226(() -> class_2561.method_43470("Regla invalida. Usa /mcextremo3 nexo rules list para ver las reglas."), false);
			return 0;
		}

		boolean changed = McExtremoProtectedAreaBridge.setNexoRuleEnabled(rule, enabled);
		int synced = McExtremoProtectedAreaBridge.syncAllNexos(context.getSource().method_9211());
		boolean protectedAreaAvailable = McExtremoProtectedAreaBridge.isAvailable();
		String status = enabled ? "activada" : "desactivada";
		String changedText = changed ? "" : " (sin cambios)";
		String syncText = protectedAreaAvailable
				? ". Nexos resincronizados con ProtectedArea: " + synced + "."
				: ". ProtectedArea no esta instalado o no cargo; la regla quedo guardada para cuando este disponible.";
		context.getSource().method_9226(() -> class_2561.method_43470("Regla " + rule + " " + status + " para todos los Nexos" + changedText + syncText), true);
		return 1;
	}

	/**
	 * Walks every known rule name and marks whether it is in the enabled set. The result is the
	 * size of that set, not the number of lines printed.
	 */
	private static int listNexoProtectionRules(CommandContext<class_2168> context) {
		Set<String> enabledRules = McExtremoProtectedAreaBridge.enabledNexoRuleNames();
		context.getSource().method_9226(() -> class_2561.method_43470("Reglas globales de Nexo en ProtectedArea:"), false);
		for (String rule : McExtremoProtectedAreaBridge.areaRuleNames()) {
			boolean enabled = enabledRules.contains(rule);
			context.getSource().method_9226(() -> class_2561.method_43470("- " + rule + ": " + enabled), false);
		}
		return enabledRules.size();
	}

	/**
	 * 'all', in any letter case, removes every loaded Nexo entity and then every Nexo area in
	 * ProtectedArea. Any other text is normalized and looked up in the index from
	 * loadedNexosByTarget, and the matching entities are removed with method_31472. Owner areas
	 * are then cleared using the trimmed text as typed, not the normalized key. The result counts
	 * removed entities, not areas.
	 */
	private static int removeNexoProtectionTarget(CommandContext<class_2168> context) {
		String target = StringArgumentType.getString(context, "target").trim();
		String targetKey = normalizeNexoProtectionTarget(target);
		MinecraftServer server = context.getSource().method_9211();
		int removedAreas = 0;
		int removedNexos = 0;

		if ("all".equalsIgnoreCase(target)) {
			for (McExtremoNexoEntity nexo : loadedNexos(server)) {
				nexo.method_31472();
				removedNexos++;
			}
			removedAreas = McExtremoProtectedAreaBridge.removeAllNexoAreas();
		} else {
			Map<String, List<McExtremoNexoEntity>> byTarget = loadedNexosByTarget(server);
			List<McExtremoNexoEntity> nexos = byTarget.get(targetKey);
			// With no loaded match, areas are still cleared by the raw target, so an owner whose
			// Nexo is not loaded can be cleaned up. The command then returns the area count, or 0
			// with a hint when nothing was found.
			if (nexos == null || nexos.isEmpty()) {
				removedAreas = McExtremoProtectedAreaBridge.removeNexoOwnerAreas(target);
				if (removedAreas > 0) {
					int removedAreasCopy = removedAreas;
					context.getSource().method_9226(() -> class_2561.method_43470("No habia Nexo cargado para '" + target + "', pero se limpiaron " + removedAreasCopy + " area(s) de ProtectedArea."), true);
					return removedAreas;
				}
				context.getSource().method_9226(() -> class_2561.method_43470("No existe un Nexo cargado con target '" + target + "'. Usa /mcextremo3 nexo remove all o mira las sugerencias del comando."), false);
				return 0;
			}

			for (McExtremoNexoEntity nexo : nexos) {
				nexo.method_31472();
				removedNexos++;
			}
			removedAreas = McExtremoProtectedAreaBridge.removeNexoOwnerAreas(target);
		}

		// Copies the counters into effectively final locals, because the message lambda cannot
		// capture variables that were modified.
		int removedNexosCopy = removedNexos;
		int removedAreasCopy = removedAreas;
		context.getSource().method_9226(() -> class_2561.method_43470("Nexos eliminados: " + removedNexosCopy + ". Areas extra limpiadas en ProtectedArea: " + removedAreasCopy + "."), true);
		return removedNexos;
	}

	/**
	 * Queries each world from method_3738 with a box from -30,000,000 to 30,000,000 on X and Z and
	 * from -2048 to 4096 on Y, so position does not narrow the search within those bounds. Only
	 * entities not flagged by method_31481 are kept. A null server yields an empty list.
	 */
	private static List<McExtremoNexoEntity> loadedNexos(MinecraftServer server) {
		List<McExtremoNexoEntity> nexos = new ArrayList<>();
		if (server == null) {
			return nexos;
		}

		class_238 allWorld = new class_238(-30_000_000, -2048, -30_000_000, 30_000_000, 4096, 30_000_000);
		for (class_3218 world : server.method_3738()) {
			nexos.addAll(world.method_18023(
					McExtremoNexos.NEXO,
					allWorld,
					nexo -> !nexo.method_31481()
			));
		}
		return nexos;
	}

	/**
	 * Rebuilt from loaded entities on each call; nothing is cached. Each owned Nexo is filed under
	 * up to four keys: the 'nexo/' form, which normalization strips back to the owner key, the
	 * normalized owner name, the lower-cased short id and the lower-cased full id. Example: owner
	 * 'Dark Knight' with short id 'ab12' gives 'dark_knight', 'ab12' and the full id. Nexos
	 * without an owner are skipped, so this command reaches them only through 'all'.
	 */
	private static Map<String, List<McExtremoNexoEntity>> loadedNexosByTarget(MinecraftServer server) {
		Map<String, List<McExtremoNexoEntity>> byTarget = new LinkedHashMap<>();

		for (McExtremoNexoEntity nexo : loadedNexos(server)) {
			if (!nexo.hasOwner()) {
				continue;
			}

			addNexoProtectionTarget(byTarget, normalizeNexoProtectionTarget(nexoProtectionTarget(nexo)), nexo);
			addNexoProtectionTarget(byTarget, normalizeNexoProtectionTarget(nexo.ownerName()), nexo);
			addNexoProtectionTarget(byTarget, nexo.shortNexoId().toLowerCase(Locale.ROOT), nexo);
			addNexoProtectionTarget(byTarget, nexo.nexoId().toString().toLowerCase(Locale.ROOT), nexo);
		}

		return byTarget;
	}

	/**
	 * Ignores null or blank keys and lists each Nexo once per key. The first two keys are
	 * identical whenever the owner name is non-blank, and would otherwise list the same entity
	 * twice.
	 */
	private static void addNexoProtectionTarget(
			Map<String, List<McExtremoNexoEntity>> byTarget,
			String target,
			McExtremoNexoEntity nexo
	) {
		if (target == null || target.isBlank()) {
			return;
		}

		List<McExtremoNexoEntity> nexos = byTarget.computeIfAbsent(target, ignored -> new ArrayList<>());
		if (!nexos.contains(nexo)) {
			nexos.add(nexo);
		}
	}

	/**
	 * Falls back to the short id when the owner name is null or blank. Example: owner 'Dark
	 * Knight' gives 'nexo/dark_knight'. The same string is offered as a suggestion and, after
	 * normalization, serves as an index key.
	 */
	private static String nexoProtectionTarget(McExtremoNexoEntity nexo) {
		String owner = nexo.ownerName();
		String safeOwner = normalizeNexoProtectionTarget(owner == null || owner.isBlank() ? nexo.shortNexoId() : owner);
		return "nexo/" + safeOwner;
	}

	/**
	 * Null becomes empty, then the text is trimmed and a leading 'nexo/' is dropped in any case.
	 * It is then lower-cased with Locale.ROOT, each whitespace run becomes one '_', and every
	 * character outside a-z, 0-9, '_' and '-' becomes '_'. Example: '  NEXO/Dark Knight!' becomes
	 * 'dark_knight_'. The short and full id keys are only lower-cased, not passed through here.
	 */
	private static String normalizeNexoProtectionTarget(String target) {
		String normalized = target == null ? "" : target.trim();
		if (normalized.regionMatches(true, 0, "nexo/", 0, "nexo/".length())) {
			normalized = normalized.substring("nexo/".length());
		}

		normalized = normalized.toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
		normalized = normalized.replaceAll("[^a-z0-9_\\-]", "_");
		return normalized;
	}

	/**
	 * Checks run in a fixed order: duplicate id, then the obligatorio word, then the armor
	 * material when the normalized category is 'armadura'. Only after that is the category itself
	 * judged, found invalid when createMission returns null. So a duplicate id is reported even if
	 * the category is also wrong. targetId is the parsed identifier as text, e.g.
	 * 'minecraft:zombie'.
	 */
	private static int createMissionWithId(CommandContext<class_2168> context) {
		String category = StringArgumentType.getString(context, "categoria");
		String id = StringArgumentType.getString(context, "id");
		String targetId = class_2232.method_9443(context, "objetivo").toString();
		String title = StringArgumentType.getString(context, "titulo");
		int amount = IntegerArgumentType.getInteger(context, "cantidad");
		int reward = IntegerArgumentType.getInteger(context, "recompensa");
		Boolean obligatory = parseMissionObligatory(StringArgumentType.getString(context, "obligatorio"));

		if (McExtremoMissionManager.mission(id) != null) {
			context.getSource().method_9226(() -> class_2561.method_43470("Este id ya esta asignada a una mision."), false);
			return 0;
		}

		if (obligatory == null) {
			context.getSource().method_9226(() -> class_2561.method_43470("Usa obligatorio, opcional, no_obligatorio, true/false o si/no."), false);
			return 0;
		}

		if ("armadura".equals(McExtremoMissionManager.normalizedCategory(category)) && !McExtremoMissionManager.isArmorMaterialTarget(targetId)) {
			context.getSource().method_9226(() -> class_2561.method_43470("Material de armadura invalido. Usa cuero, cadena, hierro, oro, diamante o netherite."), false);
			return 0;
		}

		McExtremoMissionManager.Mission mission = McExtremoMissionManager.createMission(
				context.getSource().method_9211(),
				category,
				id,
				targetId,
				title,
				amount,
				reward,
				obligatory
		);

		if (mission == null) {
			context.getSource().method_9226(() -> class_2561.method_43470("Categoria invalida. Usa crafteo, conseguir, mob o armadura."), false);
			return 0;
		}

		// The message reads from the returned Mission, so it shows the values as the manager
		// stored them.
		context.getSource().method_9226(() -> class_2561.method_43470("Mision creada: " + mission.id()
				+ " [" + mission.category().id() + "] objetivo " + mission.targetId()
				+ ", cantidad " + mission.amount()
				+ ", recompensa " + mission.rewardMinecoins()
				+ " Minecoins, " + (mission.obligatory() ? "obligatoria" : "opcional") + "."), true);
		return 1;
	}

	private static String readableIdentifier(class_2960 id) {
		String path = id == null ? "mision" : id.method_12832();
		String[] pieces = path.replace('-', '_').split("_");
		StringBuilder builder = new StringBuilder();
		for (String piece : pieces) {
			if (piece.isBlank()) {
				continue;
			}
			if (!builder.isEmpty()) {
				builder.append(' ');
			}
			builder.append(piece.substring(0, 1).toUpperCase(Locale.ROOT));
			if (piece.length() > 1) {
				builder.append(piece.substring(1));
			}
		}
		return builder.isEmpty() ? "Mision" : builder.toString();
	}

	/**
	 * Returns 1 when a mission with that id was removed and 0 otherwise; a message is sent in both
	 * cases.
	 */
	private static int removeMission(CommandContext<class_2168> context) {
		String id = StringArgumentType.getString(context, "id");
		boolean removed = McExtremoMissionManager.removeMission(context.getSource().method_9211(), id);
		context.getSource().method_9226(() -> class_2561.method_43470(removed ? "Mision eliminada: " + id : "No existe una mision con id '" + id + "'."), true);
		return removed ? 1 : 0;
	}

	/**
	 * Prints a header and one line per mission, in the iteration order of
	 * McExtremoMissionManager.missions(). Returns the count, or 0 when there are none.
	 */
	private static int listMissions(CommandContext<class_2168> context) {
		Collection<McExtremoMissionManager.Mission> missions = McExtremoMissionManager.missions();
		if (missions.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470("No hay misiones creadas."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470("Misiones: " + missions.size()), false);
		for (McExtremoMissionManager.Mission mission : missions) {
			context.getSource().method_9226(() -> class_2561.method_43470("- " + mission.id()
					+ " [" + mission.category().id() + "] " + mission.title()
					+ " objetivo " + mission.targetId()
					+ " " + mission.amount() + "x, +" + mission.rewardMinecoins()
					+ " Minecoins, " + (mission.obligatory() ? "obligatoria" : "opcional")), false);
		}
		return missions.size();
	}

	/**
	 * Maps the typed word, trimmed and lower-cased, to true or false. Anything else, including
	 * null or empty, gives null, which createMissionWithId reports as invalid. It accepts more
	 * spellings than suggestMissionObligatory offers: 'Si' and 'yes' give true, and 'optional'
	 * gives false.
	 */
	private static Boolean parseMissionObligatory(String value) {
		String normalized = value == null ? "" : value.trim().toLowerCase();
		return switch (normalized) {
			case "obligatorio", "obligatoria", "true", "si", "yes", "required" -> true;
			case "no_obligatorio", "no-obligatorio", "opcional", "optional", "false", "no" -> false;
			default -> null;
		};
	}

	/**
	 * A fixed list of the four categories named in createMissionWithId's invalid-category message;
	 * each is offered only when it starts with the typed prefix.
	 */
	private static CompletableFuture<Suggestions> suggestMissionCategories(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		suggestIfMatches(builder, "crafteo", "Mision de craftear items.");
		suggestIfMatches(builder, "conseguir", "Mision de conseguir items o romper bloques.");
		suggestIfMatches(builder, "mob", "Mision de matar mobs, no jugadores.");
		suggestIfMatches(builder, "armadura", "Mision de ponerse un set completo.");
		return builder.buildFuture();
	}

	/**
	 * Offers three of the words parseMissionObligatory accepts; 'no_obligatorio' is described as
	 * another spelling of 'opcional'.
	 */
	private static CompletableFuture<Suggestions> suggestMissionObligatory(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		suggestIfMatches(builder, "obligatorio", "La mision cuenta como obligatoria.");
		suggestIfMatches(builder, "opcional", "La mision no es obligatoria.");
		suggestIfMatches(builder, "no_obligatorio", "Igual que opcional.");
		return builder.buildFuture();
	}

	/**
	 * Offers existing mission ids with their titles as tooltips, so 'remove' completes to ids that
	 * exist.
	 */
	private static CompletableFuture<Suggestions> suggestMissionIds(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		for (McExtremoMissionManager.Mission mission : McExtremoMissionManager.missions()) {
			suggestIfMatches(builder, mission.id(), mission.title());
		}
		return builder.buildFuture();
	}

	/**
	 * Chooses candidates from the category already typed: armor materials for 'armadura', entity
	 * type ids for 'mob', and item ids otherwise, with block ids added for 'conseguir'. A blank or
	 * unrecognized category, including the '' from getMissionCategoryArgument, falls into the item
	 * branch.
	 */
	private static CompletableFuture<Suggestions> suggestMissionTargets(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		String category = getMissionCategoryArgument(context);
		if ("armadura".equals(category)) {
			for (String material : McExtremoMissionManager.armorMaterialSuggestions()) {
				suggestIfMatches(builder, material, "Set completo de armadura.");
			}
		} else if ("mob".equals(category)) {
			for (class_2960 id : class_7923.field_41177.method_10235()) {
				suggestIdentifierIfMatches(builder, id, "Mob para matar.");
			}
		} else {
			for (class_2960 id : class_7923.field_41178.method_10235()) {
				suggestIdentifierIfMatches(builder, id, "Item objetivo.");
			}

			if ("conseguir".equals(category)) {
				for (class_2960 id : class_7923.field_41175.method_10235()) {
					suggestIdentifierIfMatches(builder, id, "Bloque objetivo.");
				}
			}
		}
		return builder.buildFuture();
	}

	/**
	 * Offers every registered entity type id; suggestIdentifierIfMatches matches each one by full
	 * id or by path.
	 */
	private static CompletableFuture<Suggestions> suggestEntityTypeIds(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		for (class_2960 id : class_7923.field_41177.method_10235()) {
			suggestIdentifierIfMatches(builder, id, "Entidad para bloquear.");
		}
		return builder.buildFuture();
	}

	/**
	 * Completes only ids already in the saved entity list, which are the ones removal can act on.
	 */
	private static CompletableFuture<Suggestions> suggestBlockedEntityIds(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		for (class_2960 id : McExtremoItemsConfig.blockedEntities()) {
			suggestIdentifierIfMatches(builder, id, "Entidad bloqueada.");
		}
		return builder.buildFuture();
	}

	/**
	 * Offers three fixed vanilla ids, overworld included, although the executor accepts other ids
	 * too.
	 */
	private static CompletableFuture<Suggestions> suggestDimensionIds(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		suggestIdentifierIfMatches(builder, class_2960.method_60655("minecraft", "the_nether"), "Bloquear Nether.");
		suggestIdentifierIfMatches(builder, class_2960.method_60655("minecraft", "the_end"), "Bloquear End.");
		suggestIdentifierIfMatches(builder, class_2960.method_60655("minecraft", "overworld"), "Overworld.");
		return builder.buildFuture();
	}

	/**
	 * Completes only dimension ids already in the saved list.
	 */
	private static CompletableFuture<Suggestions> suggestBlockedDimensionIds(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		for (class_2960 id : McExtremoItemsConfig.blockedDimensions()) {
			suggestIdentifierIfMatches(builder, id, "Dimension bloqueada.");
		}
		return builder.buildFuture();
	}

	/**
	 * Offers the same rule names that listNexoProtectionRules prints, as completion for the
	 * 'regla' argument.
	 */
	private static CompletableFuture<Suggestions> suggestNexoProtectionRules(
			CommandContext<class_2168> context,
			SuggestionsBuilder builder
	) {
		for (String rule : McExtremoProtectedAreaBridge.areaRuleNames()) {
			suggestIfMatches(builder, rule, "Regla de ProtectedArea para todos los Nexos.");
		}
		return builder.buildFuture();
	}

	/**
	 * Offers 'all' and, for each loaded Nexo with an owner, its 'nexo/...' form, owner name and
	 * short id. Every completion request scans all worlds through loadedNexos.
	 */
	private static CompletableFuture<Suggestions> suggestNexoProtectionRemoveTargets(
			CommandContext<class_2168> context,
			SuggestionsBuilder builder
	) {
		suggestIfMatches(builder, "all", "Elimina todos los Nexos cargados y limpia ProtectedArea.");

		for (McExtremoNexoEntity nexo : loadedNexos(context.getSource().method_9211())) {
			if (nexo.hasOwner()) {
				suggestIfMatches(builder, nexoProtectionTarget(nexo), "Nexo de " + nexo.ownerName() + ".");
				suggestIfMatches(builder, nexo.ownerName(), "Dueno del Nexo.");
				suggestIfMatches(builder, nexo.shortNexoId(), "ID corto del Nexo.");
			}
		}

		return builder.buildFuture();
	}

	/**
	 * Reads the category already typed through the manager's normalizer.
	 * StringArgumentType.getString throws IllegalArgumentException when the context has no
	 * argument of that name. That case becomes '', so the caller falls back to item suggestions.
	 */
	private static String getMissionCategoryArgument(CommandContext<class_2168> context) {
		try {
			return McExtremoMissionManager.normalizedCategory(StringArgumentType.getString(context, "categoria"));
		} catch (IllegalArgumentException ignored) {
			return "";
		}
	}

	/**
	 * A blank remainder offers every value; otherwise the lower-cased value must start with the
	 * lower-cased remainder. Example: with 'AR' typed, getRemainingLowerCase gives 'ar' and
	 * 'armadura' is offered. Returns whether a suggestion was added.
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
	 * Matches on either the full id or just its path, but inserts the full id. Example: typing
	 * 'zom' matches 'minecraft:zombie' by its path 'zombie', and the suggestion fills in
	 * 'minecraft:zombie'.
	 */
	private static boolean suggestIdentifierIfMatches(SuggestionsBuilder builder, class_2960 id, String tooltip) {
		String remaining = builder.getRemainingLowerCase();
		String value = id.toString();
		String path = id.method_12832();
		if (!remaining.isBlank()
				&& !value.toLowerCase(Locale.ROOT).startsWith(remaining)
				&& !path.toLowerCase(Locale.ROOT).startsWith(remaining)) {
			return false;
		}

		builder.suggest(value, class_2561.method_43470(tooltip));
		return true;
	}

	/**
	 * Returns the number of records McExtremoServerState reports as cleared across all players.
	 */
	private static int resetDangerAll(CommandContext<class_2168> context) {
		int changed = McExtremoServerState.resetAllDanger(context.getSource().method_9211());
		context.getSource().method_9226(() -> class_2561.method_43470("Peligro reseteado para todos (" + changed + " registro(s) limpiados)."), true);
		return changed;
	}

	/**
	 * Counts how many selected players actually had danger to clear, but the command result is the
	 * number selected: 3 targets with 1 change return 3.
	 */
	private static int resetDangerTargets(CommandContext<class_2168> context) throws CommandSyntaxException {
		Collection<class_3222> targets = class_2186.method_9312(context, "targets");
		int changed = 0;
		for (class_3222 target : targets) {
			if (McExtremoServerState.resetDanger(target)) {
				changed++;
			}
		}

		int targetCount = targets.size();
		int changedCount = changed;
		context.getSource().method_9226(() -> class_2561.method_43470("Peligro reseteado para " + targetCount + " jugador(es), cambios: " + changedCount + "."), true);
		return targetCount;
	}

	/**
	 * Resets the stored penalties first, then reapplies the penalty to each player in the
	 * method_3760().method_14571() list so their attributes follow the cleared values.
	 */
	private static int resetPermanentPenaltiesAll(CommandContext<class_2168> context) {
		int changed = McExtremoServerState.resetAllPermanentPenalties(context.getSource().method_9211());
		for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
			McExtremoPermanentHealthManager.applyPenalty(player);
		}
		context.getSource().method_9226(() -> class_2561.method_43470("Corazones y slots permanentes reseteados para todos (" + changed + " registro(s) limpiados)."), true);
		return changed;
	}

	/**
	 * applyPenalty runs for every target, changed or not, and the result is the target count
	 * rather than the changed count.
	 */
	private static int resetPermanentPenaltiesTargets(CommandContext<class_2168> context) throws CommandSyntaxException {
		Collection<class_3222> targets = class_2186.method_9312(context, "targets");
		int changed = 0;
		for (class_3222 target : targets) {
			if (McExtremoServerState.resetPermanentPenalties(target)) {
				changed++;
			}
			McExtremoPermanentHealthManager.applyPenalty(target);
		}

		int targetCount = targets.size();
		int changedCount = changed;
		context.getSource().method_9226(() -> class_2561.method_43470("Corazones y slots permanentes reseteados para " + targetCount + " jugador(es), cambios: " + changedCount + "."), true);
		return targetCount;
	}

	/**
	 * The message uses the value McExtremoConfig.setMaxLives returns, so it reports what the
	 * config kept. The new maximum is applied to all players before refreshLivesAttributes, which
	 * reads the new lives to decide whose pending elimination to cancel.
	 */
	private static int setMaxLivesForAll(CommandContext<class_2168> context) {
		int maxLives = McExtremoConfig.setMaxLives(IntegerArgumentType.getInteger(context, "cantidad"));
		int changedPlayers = McExtremoServerState.applyConfiguredMaxLivesToAll(context.getSource().method_9211());
		refreshLivesAttributes(context.getSource().method_9211());
		context.getSource().method_9226(() -> class_2561.method_43470("Maximo de vidas establecido en " + maxLives + ". Jugadores reseteados: " + changedPlayers + "."), true);
		return changedPlayers;
	}

	/**
	 * Only prints the manager's status line and returns 1.
	 */
	private static int listDifficultyChanges(CommandContext<class_2168> context) {
		context.getSource().method_9226(() -> class_2561.method_43470("Cambio de dificultad: " + McExtremoDifficultyChangeManager.statusLine()), false);
		return 1;
	}

	/**
	 * Any multiplier of 1 or less is reported as turning the damage boost off; the command tree
	 * only passes 1 to 4.
	 */
	private static int setDifficultyDamage(CommandContext<class_2168> context, int multiplier) {
		McExtremoDifficultyChangeManager.setMobDamageMultiplier(context.getSource().method_9211(), multiplier);
		context.getSource().method_9226(
				() -> class_2561.method_43470(multiplier <= 1
						? "Multiplicador de dano de mobs desactivado."
						: "Multiplicador de dano de mobs cambiado a x" + multiplier + "."),
				true
		);
		return 1;
	}

	/**
	 * Each of the three difficulty toggles returns 1 and prints the requested state without
	 * comparing it with the previous one.
	 */
	private static int setAcidRain(CommandContext<class_2168> context, boolean enabled) {
		McExtremoDifficultyChangeManager.setAcidRainEnabled(context.getSource().method_9211(), enabled);
		context.getSource().method_9226(() -> class_2561.method_43470("Lluvia acida " + (enabled ? "activada." : "desactivada.")), true);
		return 1;
	}

	private static int setEnchantedUndead(CommandContext<class_2168> context, boolean enabled) {
		McExtremoDifficultyChangeManager.setEnchantedUndeadEnabled(context.getSource().method_9211(), enabled);
		context.getSource().method_9226(() -> class_2561.method_43470("Zombies y esqueletos con equipo encantado " + (enabled ? "activados." : "desactivados.")), true);
		return 1;
	}

	private static int setChargedCreepers(CommandContext<class_2168> context, boolean enabled) {
		McExtremoDifficultyChangeManager.setChargedCreepersEnabled(context.getSource().method_9211(), enabled);
		context.getSource().method_9226(() -> class_2561.method_43470("Creepers electricos " + (enabled ? "activados." : "desactivados.")), true);
		return 1;
	}

	/**
	 * Reloads the three config sources before any sync, so every sync below pushes values read
	 * from the files. When the max-lives reset applies, it runs before
	 * McExtremoServerState.syncAll, so the synced state includes the reset lives. Fog and mission
	 * data are each loaded right before their own syncAll.
	 */
	private static int reload(CommandContext<class_2168> context) {
		// Read before loading, so lives are reset only when the reloaded maximum differs.
		// Otherwise players keep their lives across a reload, as they do when the file could not
		// be read and the default stands in for it.
		int previousMaxLives = McExtremoConfig.getMaxLives();
		boolean configRead = McExtremoConfig.load();
		McExtremoItemsConfig.load();
		McExtremoDifficultyChangeManager.load();
		int currentMaxLives = McExtremoConfig.getMaxLives();
		int resetLives = 0;
		if (configRead && previousMaxLives != currentMaxLives) {
			resetLives = McExtremoServerState.applyConfiguredMaxLivesToAll(context.getSource().method_9211());
			refreshLivesAttributes(context.getSource().method_9211());
		}
		McExtremoServerState.syncAll(context.getSource().method_9211());
		McExtremoServerState.syncKillTop(context.getSource().method_9211());
		McExtremoArmorBonusManager.syncAll(context.getSource().method_9211());
		McExtremoVengeanceManager.syncAll(context.getSource().method_9211());
		McExtremoFogManager.load();
		McExtremoFogManager.syncAll(context.getSource().method_9211());
		McExtremoMissionManager.load();
		McExtremoMissionManager.syncAll(context.getSource().method_9211());
		// Nexo rules are reloaded last, after every other sync.
		McExtremoProtectedAreaBridge.reloadNexoRules(context.getSource().method_9211());
		// An effectively final copy for the message lambda.
		int appliedLives = resetLives;
		context.getSource().method_9226(() -> class_2561.method_43470(appliedLives > 0
				? "McExtremo3 recargado. Maximo de vidas aplicado: " + currentMaxLives + " (" + appliedLives + " jugador(es) reseteados)."
				: "McExtremo3 recargado."), true);
		return 1;
	}

	/**
	 * Reapplies the permanent penalty to each listed player and cancels the pending elimination of
	 * those with lives again, as changeLives does. Then updates armor bonuses for the whole server.
	 */
	private static void refreshLivesAttributes(MinecraftServer server) {
		for (class_3222 player : server.method_3760().method_14571()) {
			McExtremoPermanentHealthManager.applyPenalty(player);
			if (McExtremoServerState.getLives(player) > 0) {
				McExtremoEliminationManager.cancel(player);
			}
		}
		// Runs once after the loop rather than once per player, so bonuses are updated after every
		// penalty has been applied.
		McExtremoArmorBonusManager.updateAll(server);
	}

	/**
	 * Reads both corners with class_2262.method_48299 and passes the source's method_9225 value
	 * along with the server. The shape is normalized before saving. The message echoes the zone
	 * McExtremoFogManager returns, with its min and max corners and dimension id, so the corners
	 * show as stored rather than as typed.
	 */
	private static int setFogZone(CommandContext<class_2168> context, int density, String shape) throws CommandSyntaxException {
		String id = StringArgumentType.getString(context, "id");
		class_2338 from = class_2262.method_48299(context, "from");
		class_2338 to = class_2262.method_48299(context, "to");
		String normalizedShape = FogZonesPayload.Zone.normalizeShape(shape);
		FogZonesPayload.Zone zone = McExtremoFogManager.setZone(
				context.getSource().method_9211(),
				context.getSource().method_9225(),
				id,
				from,
				to,
				density,
				normalizedShape
		);
		context.getSource().method_9226(() -> class_2561.method_43470("Niebla '" + zone.id() + "' guardada en "
				+ zone.dimensionId() + " (" + zone.minX() + ", " + zone.minY() + ", " + zone.minZ()
				+ ") -> (" + zone.maxX() + ", " + zone.maxY() + ", " + zone.maxZ() + "), densidad "
				+ zone.density() + ", forma " + zone.shape() + "."), true);
		return 1;
	}

	/**
	 * Returns 1 only when a zone with this id existed; a message is sent either way.
	 */
	private static int removeFogZone(CommandContext<class_2168> context) {
		String id = StringArgumentType.getString(context, "id");
		boolean removed = McExtremoFogManager.removeZone(context.getSource().method_9211(), id);
		context.getSource().method_9226(() -> class_2561.method_43470(removed ? "Niebla '" + id + "' eliminada." : "No existe una niebla con id '" + id + "'."), true);
		return removed ? 1 : 0;
	}

	/**
	 * The raw shape word goes to McExtremoFogManager.editZoneShape, which returns null for an
	 * unknown id. The printed shape comes from the returned zone.
	 */
	private static int editFogZone(CommandContext<class_2168> context) {
		String id = StringArgumentType.getString(context, "id");
		String shape = StringArgumentType.getString(context, "shape");
		FogZonesPayload.Zone zone = McExtremoFogManager.editZoneShape(context.getSource().method_9211(), id, shape);
		if (zone == null) {
			context.getSource().method_9226(() -> class_2561.method_43470("No existe una niebla con id '" + id + "'."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470("Niebla '" + zone.id() + "' cambiada a forma " + zone.shape() + "."), true);
		return 1;
	}

	/**
	 * Prints one header plus one line per zone. Returns the zone count, or 0 when empty.
	 */
	private static int listFogZones(CommandContext<class_2168> context) {
		List<FogZonesPayload.Zone> zones = McExtremoFogManager.zones();
		if (zones.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470("No hay zonas de niebla creadas."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470("Zonas de niebla: " + zones.size()), false);
		for (FogZonesPayload.Zone zone : zones) {
			context.getSource().method_9226(() -> class_2561.method_43470("- " + zone.id() + " " + zone.dimensionId()
					+ " (" + zone.minX() + ", " + zone.minY() + ", " + zone.minZ()
					+ ") -> (" + zone.maxX() + ", " + zone.maxY() + ", " + zone.maxZ()
					+ "), densidad " + zone.density() + ", forma " + zone.shape()), false);
		}
		return zones.size();
	}

	/**
	 * Trims the greedy message and refuses it when nothing remains, so a message of only spaces is
	 * not sent. The type constant chosen in the command tree travels in AnnouncementPayload to the
	 * recipients of sendToAll.
	 */
	private static int sendAnnouncement(CommandContext<class_2168> context, int type) {
		String message = StringArgumentType.getString(context, "mensaje").trim();
		if (message.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470("El mensaje no puede estar vacio."), false);
			return 0;
		}

		AnnouncementPayload payload = new AnnouncementPayload(type, message);
		McExtremoNetworkSender.sendToAll(context.getSource().method_9211(), payload);
		context.getSource().method_9226(() -> class_2561.method_43470("Anuncio enviado."), true);
		return 1;
	}

	/**
	 * Adds or removes one life, then updates armor bonuses for the server before reading the count
	 * back. A count of 0 or below calls eliminate(target, true); any positive count calls cancel,
	 * so adding a life back above 0 cancels a pending elimination. The message shows lives over
	 * the player's own maximum, e.g. '(2/3)'. The result is 1 in each case.
	 */
	private static int changeLives(CommandContext<class_2168> context, boolean add) throws CommandSyntaxException {
		class_3222 target = class_2186.method_9315(context, "target");
		if (add) {
			McExtremoServerState.addLife(target);
		} else {
			McExtremoServerState.removeLife(target);
		}
		String action = add ? "agrego" : "quito";
		McExtremoArmorBonusManager.updateAll(context.getSource().method_9211());
		int lives = McExtremoServerState.getLives(target);
		if (lives <= 0) {
			McExtremoEliminationManager.eliminate(target, true);
		} else {
			McExtremoEliminationManager.cancel(target);
		}
		context.getSource().method_9226(() -> class_2561.method_43470("Se " + action + " 1 vida a " + target.method_5477().getString() + " (" + lives + "/" + McExtremoServerState.getMaxLives(target) + ")"), true);
		return 1;
	}

	/**
	 * Lets difficultyToggleCommands take method references such as McExtremoCommands::setAcidRain
	 * through one signature.
	 */
	@FunctionalInterface
	private interface DifficultyToggle {
		int set(CommandContext<class_2168> context, boolean enabled);
	}
}
