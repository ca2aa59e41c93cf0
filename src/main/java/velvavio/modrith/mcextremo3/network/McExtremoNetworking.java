/*
 * Registers every custom payload type the mod sends or receives during play, and attaches the
 * server-side handlers for client requests. Twenty-three types are registered for server-to-client
 * traffic and three for client-to-server traffic, each paired with the codec from its own record.
 * Only the three client-to-server types get receivers. Each receiver passes its work to the
 * server's execute, so the handler runs as a server task with the sending player and the decoded
 * payload.
 */
package velvavio.modrith.mcextremo3.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoHandler;
import velvavio.modrith.mcextremo3.pozo.McExtremoPozoHandler;

/**
 * Static holder only; the private constructor prevents instances.
 */
public final class McExtremoNetworking {
    private McExtremoNetworking() {
    }

    /**
     * Pairs each ID with the codec defined in its own payload record. Both ends need the same
     * pairing to turn the bytes back into the right record, so the ID, codec and field order in
     * each record must stay in step with the other side.
     */
    public static void registerPayloads() {
        PayloadTypeRegistry.playS2C().register(PvpStatePayload.ID, PvpStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LivesStatePayload.ID, LivesStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ArmorBonusPayload.ID, ArmorBonusPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DangerLevelPayload.ID, DangerLevelPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(KillTopPayload.ID, KillTopPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MenuStatePayload.ID, MenuStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AnnouncementPayload.ID, AnnouncementPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DeathNotificationPayload.ID, DeathNotificationPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DeathOverlayPayload.ID, DeathOverlayPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SlotLostPayload.ID, SlotLostPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(EliminatedPayload.ID, EliminatedPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(VengeanceStatePayload.ID, VengeanceStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(VengeanceHuntersPayload.ID, VengeanceHuntersPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FogZonesPayload.ID, FogZonesPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MinecoinBalancePayload.ID, MinecoinBalancePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MissionSyncPayload.ID, MissionSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MissionToastPayload.ID, MissionToastPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ProtectionStatePayload.ID, ProtectionStatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ProtectionViewPayload.ID, ProtectionViewPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(NexoOpenPayload.ID, NexoOpenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(NexoWaypointPayload.ID, NexoWaypointPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PozoOpenPayload.ID, PozoOpenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PozoBalancePayload.ID, PozoBalancePayload.CODEC);
        // The client-to-server types are registered before the receivers below, which are attached
        // under these same IDs.
        PayloadTypeRegistry.playC2S().register(NexoActionPayload.ID, NexoActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(NexoSettingsPayload.ID, NexoSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PozoActionPayload.ID, PozoActionPayload.CODEC);
        // Nexo actions and nexo settings go to the two entry points of McExtremoNexoHandler. The
        // entity id inside each payload is passed on as received, so the handler must resolve it.
        ServerPlayNetworking.registerGlobalReceiver(NexoActionPayload.ID, (payload, context) ->
                context.server().execute(() -> McExtremoNexoHandler.handleAction(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(NexoSettingsPayload.ID, (payload, context) ->
                context.server().execute(() -> McExtremoNexoHandler.handleSettings(context.player(), payload)));
        // Pozo actions go to McExtremoPozoHandler, handed to the server through execute in the
        // same way.
        ServerPlayNetworking.registerGlobalReceiver(PozoActionPayload.ID, (payload, context) ->
                context.server().execute(() -> McExtremoPozoHandler.handleAction(context.player(), payload)));
    }
}
