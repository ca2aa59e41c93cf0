package velvavio.modrith.mcextremo3;

import net.fabricmc.api.ModInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import velvavio.modrith.mcextremo3.command.McExtremoCommands;
import velvavio.modrith.mcextremo3.command.McExtremoNexoCommands;
import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.config.McExtremoItemsConfig;
import velvavio.modrith.mcextremo3.event.McExtremoBlockedItemsManager;
import velvavio.modrith.mcextremo3.event.McExtremoDeathEvents;
import velvavio.modrith.mcextremo3.event.McExtremoPvpRules;
import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachines;
import velvavio.modrith.mcextremo3.network.McExtremoNetworking;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;
import velvavio.modrith.mcextremo3.peluches.McExtremoPlushies;
import velvavio.modrith.mcextremo3.pozo.McExtremoPozos;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;
import velvavio.modrith.mcextremo3.sound.McExtremoSounds;
import velvavio.modrith.mcextremo3.state.McExtremoArmorBonusManager;
import velvavio.modrith.mcextremo3.state.McExtremoDangerSystem;
import velvavio.modrith.mcextremo3.state.McExtremoDifficultyChangeManager;
import velvavio.modrith.mcextremo3.state.McExtremoEliminationManager;
import velvavio.modrith.mcextremo3.state.McExtremoFogManager;
import velvavio.modrith.mcextremo3.state.McExtremoKeepInventoryManager;
import velvavio.modrith.mcextremo3.state.McExtremoMissionManager;
import velvavio.modrith.mcextremo3.state.McExtremoPermanentHealthManager;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;
import velvavio.modrith.mcextremo3.state.McExtremoVengeanceManager;

/**
 * Common entry point, run on both the dedicated server and the client. It loads the config and
 * state files, registers the mod's content and payloads, then hooks the events and commands.
 */
public class Mcextremo3 implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("mcextremo3");

    @Override
    public void onInitialize() {
        LOGGER.info("[MC EXTREMO 3] Cargando configuracion, estado, registros, eventos y comandos...");

        // The config goes first, because loadState reads config values (max lives, armor bonus,
        // PvP interval) while it loads. The rest follows the order of /mcextremo3 reload.
        McExtremoConfig.load();
        McExtremoItemsConfig.load();
        McExtremoDifficultyChangeManager.load();
        McExtremoServerState.loadState();
        // Loaded before its registerEvents below, because SERVER_STARTED pushes the loaded zones.
        McExtremoProtectionManager.load();
        McExtremoFogManager.load();
        McExtremoMissionManager.load();

        // Items, the Nexo, the pozo, the trade machine, the plush and the sounds register when their
        // classes load, so these calls must run during initialization, before the registries are used.
        McExtremoItems.registerAll();
        McExtremoNexos.registerAll();
        McExtremoPozos.registerAll();
        McExtremoTradeMachines.registerAll();
        McExtremoPlushies.registerAll();
        McExtremoSounds.register();

        // Payload types are registered before anything can send or receive them.
        McExtremoNetworking.registerPayloads();

        McExtremoServerState.registerEvents();
        McExtremoEliminationManager.registerEvents();
        McExtremoKeepInventoryManager.registerEvents();
        // ALLOW_DAMAGE stops at the first listener that returns false. Protection and PvP rules
        // are registered before the death events, so a hit they cancel is never recorded as a
        // pusher or an assist.
        McExtremoProtectionManager.registerEvents();
        McExtremoPvpRules.register();
        McExtremoDeathEvents.register();
        McExtremoBlockedItemsManager.registerEvents();
        McExtremoDifficultyChangeManager.registerEvents();
        McExtremoMissionManager.registerEvents();
        McExtremoVengeanceManager.registerEvents();
        McExtremoDangerSystem.registerEvents();
        McExtremoFogManager.registerEvents();
        McExtremoArmorBonusManager.registerEvents();
        McExtremoPermanentHealthManager.registerEvents();

        // Commands are only added to CommandRegistrationCallback here; the tree is built later.
        McExtremoCommands.register();
        McExtremoNexoCommands.registerOwnerCommands();

        LOGGER.info("[MC EXTREMO 3] Cargado correctamente.");
    }
}
