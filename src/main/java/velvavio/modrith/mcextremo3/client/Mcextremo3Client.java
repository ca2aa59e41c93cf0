/*
 * Sets up the client side of the mod once at startup by registering resource preloaders, entity
 * and block-entity renderers, screen factories, the HUD callback, the fog and protection
 * renderers, compat hooks and a menu key binding. Every server payload receiver hands its work to
 * the client thread through execute, calls markServerSyncReceived, then updates the static
 * McExtremoClientState and sometimes opens a screen or plays a sound. Connection events bracket a
 * session: join starts the sync watch and disconnect calls reset. A tick listener shows the
 * missing-server warning each time consumeMissingServerWarning reports true.
 */
package velvavio.modrith.mcextremo3.client;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import org.lwjgl.glfw.GLFW;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.client.maquina.McExtremoTradeMachineRenderer;
import velvavio.modrith.mcextremo3.client.nexo.McExtremoNexoRenderer;
import velvavio.modrith.mcextremo3.client.peluches.McExtremoPelucheBlockRenderer;
import velvavio.modrith.mcextremo3.client.pozo.McExtremoPozoRenderer;
import velvavio.modrith.mcextremo3.maquina.McExtremoTradeMachines;
import velvavio.modrith.mcextremo3.network.AnnouncementPayload;
import velvavio.modrith.mcextremo3.network.ArmorBonusPayload;
import velvavio.modrith.mcextremo3.network.DangerLevelPayload;
import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.DeathOverlayPayload;
import velvavio.modrith.mcextremo3.network.EliminatedPayload;
import velvavio.modrith.mcextremo3.network.FogZonesPayload;
import velvavio.modrith.mcextremo3.network.KillTopPayload;
import velvavio.modrith.mcextremo3.network.LivesStatePayload;
import velvavio.modrith.mcextremo3.network.MenuStatePayload;
import velvavio.modrith.mcextremo3.network.MinecoinBalancePayload;
import velvavio.modrith.mcextremo3.network.MissionSyncPayload;
import velvavio.modrith.mcextremo3.network.MissionToastPayload;
import velvavio.modrith.mcextremo3.network.NexoOpenPayload;
import velvavio.modrith.mcextremo3.network.NexoWaypointPayload;
import velvavio.modrith.mcextremo3.network.PozoBalancePayload;
import velvavio.modrith.mcextremo3.network.PozoOpenPayload;
import velvavio.modrith.mcextremo3.network.ProtectionStatePayload;
import velvavio.modrith.mcextremo3.network.ProtectionViewPayload;
import velvavio.modrith.mcextremo3.network.PvpStatePayload;
import velvavio.modrith.mcextremo3.network.SlotLostPayload;
import velvavio.modrith.mcextremo3.network.VengeanceHuntersPayload;
import velvavio.modrith.mcextremo3.network.VengeanceStatePayload;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;
import velvavio.modrith.mcextremo3.peluches.McExtremoPlushies;
import velvavio.modrith.mcextremo3.pozo.McExtremoPozos;
import velvavio.modrith.mcextremo3.sound.McExtremoSounds;

/**
 * Entry point for client initialization; all of its members are static, so the menu key and the
 * registrations live for the whole client process.
 */
public class Mcextremo3Client implements ClientModInitializer {

  /**
   * Stays null until registerMenuKey runs; menuKeyLabel checks for that null so callers that run
   * earlier still get a label.
   */
  private static class_304 menuKey;

  @Override
  public void onInitializeClient() {
    Mcextremo3.LOGGER.info("[MC EXTREMO 3] Cliente cargando assets de JD(jdoe): HUD, menus, renderers y animaciones...");
    // Logs any RuntimeException or Error with the full stack trace and then rethrows the same
    // object, so a failed setup still aborts loading and is not silently swallowed.
    try {
      initializeClient();
    } catch (RuntimeException | Error throwable) {
      Mcextremo3.LOGGER.error("[MC EXTREMO 3] ERROR: fallo cargando cliente/assets de JD(jdoe).", throwable);
      throw throwable;
    }
    Mcextremo3.LOGGER.info("[MC EXTREMO 3] Cliente cargado correctamente. Assets de JD(jdoe) listos.");
  }

  /**
   * Each registration runs exactly once. Calling this twice would add a second listener for every
   * event and a second receiver for every payload ID.
   */
  private static void initializeClient() {
    McExtremoGeoResourcePreloader.register();
    McExtremoGifResourcePreloader.register();
    EntityRendererRegistry.register(McExtremoTradeMachines.TRADE_MACHINE, McExtremoTradeMachineRenderer::new);
    EntityRendererRegistry.register(McExtremoNexos.NEXO, McExtremoNexoRenderer::new);
    EntityRendererRegistry.register(McExtremoPozos.POZO, McExtremoPozoRenderer::new);
    // Pairs each deposit screen-handler type with the constructor of its screen, for the nexo and
    // then the pozo deposit screens.
    class_3929.method_17542(McExtremoNexos.NEXO_SCREEN_HANDLER, McExtremoNexoDepositScreen::new);
    class_3929.method_17542(McExtremoPozos.POZO_DEPOSIT_SCREEN_HANDLER, McExtremoPozoDepositScreen::new);
    class_5616.method_32144(McExtremoPlushies.PELUCHE_BLOCK_ENTITY, McExtremoPelucheBlockRenderer::new);
    HudRenderCallback.EVENT.register(McExtremoHud::render);
    McExtremoFogRenderer.register();
    McExtremoProtectionRenderer.register();
    McExtremoAnimorphCompat.register();
    registerMenuKey();

    // Receivers are called off the main thread, so every handler below wraps its work in
    // client.execute and touches client state and screens only on the client thread.
    ClientPlayNetworking.registerGlobalReceiver(PvpStatePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setPvpEnabled(payload.enabled());
      // The enabled flag is stored before the transition is handled, so the stored PVP state is
      // already current when the overlay and sound fire.
      handlePvpTransition(context.client(), payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(LivesStatePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setLives(payload.playerUuid(), payload.lives(), payload.maxLives());
    }));
    ClientPlayNetworking.registerGlobalReceiver(ArmorBonusPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setArmorBonus(payload.playerUuid(), payload.bonusLives(), payload.maxBonusLives());
    }));
    ClientPlayNetworking.registerGlobalReceiver(DangerLevelPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setDangerLevel(payload.playerUuid(), payload.level(), payload.redRemainingSeconds());
    }));
    ClientPlayNetworking.registerGlobalReceiver(KillTopPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setKillTop(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(MenuStatePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setMenuLocked(payload.locked());
    }));
    ClientPlayNetworking.registerGlobalReceiver(AnnouncementPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.showAnnouncement(payload);
      // Announcements of type 3 play no sound
      if (payload.type() != AnnouncementPayload.TYPE_QUICK) {
        // Plays the difficulty-change sound with both float arguments at 1.0, once per
        // announcement that is not quick.
        context.client().method_1483().method_4873(class_1109.method_4757(McExtremoSounds.DIFFICULTY_CHANGE, 1.0F, 1.0F));
      }
    }));
    ClientPlayNetworking.registerGlobalReceiver(DeathNotificationPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.addDeathNotification(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(DeathOverlayPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.showDeathOverlay(payload);
      // The overlay state is set first, and then the sound is picked by comparing the victim UUID
      // with the local player's UUID.
      playDeathSound(context.client(), payload.victimUuid());
    }));
    ClientPlayNetworking.registerGlobalReceiver(SlotLostPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.showSlotLostOverlay(payload);
      playSlotLostSound(context.client(), payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(EliminatedPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      // An elimination follows the same overlay-then-sound order as the death and lost-slot
      // payloads.
      McExtremoClientState.showEliminatedOverlay(payload);
      playEliminatedSound(context.client(), payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(VengeanceStatePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setVengeance(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(VengeanceHuntersPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setIncomingVengeances(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(FogZonesPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setFogZones(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(NexoOpenPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      // Opens a new nexo screen built from the whole payload in place of any current screen.
      // Client state is not changed here apart from the sync mark.
      context.client().method_1507(new McExtremoNexoScreen(payload));
    }));
    ClientPlayNetworking.registerGlobalReceiver(NexoWaypointPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      // The waypoint is handed, together with the client, to the waypoint compat helper.
      McExtremoXaeroWaypointCompat.addNexoWaypoint(context.client(), payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(PozoOpenPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      // The stored balance is written before the screen opens, so the screen and the rest of the
      // client state show the same value.
      McExtremoClientState.setStoredMinecoins(payload.balance());
      context.client().method_1507(new McExtremoPozoScreen(payload.entityId(), payload.balance()));
    }));
    ClientPlayNetworking.registerGlobalReceiver(PozoBalancePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setStoredMinecoins(payload.balance());
      // Only a pozo screen that is currently open gets live updates. With any other screen, or
      // none, only the stored balance changes.
      if (context.client().field_1755 instanceof McExtremoPozoScreen screen) {
        screen.updateBalance(payload.entityId(), payload.balance());
      }
    }));
    // A balance sent outside any pozo screen still updates the stored minecoin count that is used
    // elsewhere.
    ClientPlayNetworking.registerGlobalReceiver(MinecoinBalancePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setStoredMinecoins(payload.storedBalance());
    }));
    ClientPlayNetworking.registerGlobalReceiver(MissionSyncPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.setMissions(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(MissionToastPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.showMissionToast(payload);
    }));
    ClientPlayNetworking.registerGlobalReceiver(ProtectionStatePayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      // setProtectionState reports whether the new state turned dangerous. The overlay and the
      // PVP_ON sound play only when it returns true, and otherwise the state is updated silently.
      boolean becameDangerous = McExtremoClientState.setProtectionState(payload);
      if (becameDangerous) {
        McExtremoClientState.showPvpActivationOverlay(payload.animationTicks());
        context.client().method_1483().method_4873(class_1109.method_4757(McExtremoSounds.PVP_ON, 1.0F, 1.0F));
      }
    }));
    ClientPlayNetworking.registerGlobalReceiver(ProtectionViewPayload.ID, (payload, context) -> context.client().execute(() -> {
      McExtremoClientState.markServerSyncReceived();
      McExtremoClientState.addProtectionView(payload);
    }));

    // Starts the sync watch on each join and passes it the result of client.method_1496(). The
    // markServerSyncReceived calls in the receivers give the state class the other half of that
    // signal.
    ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> McExtremoClientState.beginServerSyncWatch(client.method_1496()));
    // Clears the client state on disconnect so that values from one session do not carry into the
    // next.
    ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> McExtremoClientState.reset());
    // Checked once at the end of every client tick. The method has its own guards for when no
    // player or connection exists.
    ClientTickEvents.END_CLIENT_TICK.register(Mcextremo3Client::tickServerRequirementWarning);
  }

  private static void registerMenuKey() {
    // Default binding is GLFW key G in the mod's own category. The returned binding is kept in
    // menuKey for the tick loop and for menuKeyLabel.
    menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
      "key.mcextremo3.menu",
      class_3675.class_307.field_1668,
      GLFW.GLFW_KEY_G,
      "category.mcextremo3"));
    // A second END_CLIENT_TICK listener, separate from the warning tick. The while loop calls
    // openMenu once for each true result of method_1436, and openMenu ignores extra calls once a
    // screen is open.
    ClientTickEvents.END_CLIENT_TICK.register(client -> {
      while (menuKey.method_1436()) {
        openMenu(client);
      }
    });
  }

  /**
   * Returns the bound key's display text for use in UI strings. Example: before registration, or
   * when the label is null or blank, the result is "G".
   */
  public static String menuKeyLabel() {
    if (menuKey == null) {
      return "G";
    }
    String label = menuKey.method_16007().getString();
    return label == null || label.isBlank() ? "G" : label;
  }

  /**
   * Does nothing with no player or while any screen is open. When the menu is locked it sends a
   * message to the player, with the second argument true, instead of opening the menu.
   */
  private static void openMenu(class_310 client) {
    if (client.field_1724 == null || client.field_1755 != null) {
      return;
    }
    if (McExtremoClientState.isMenuLocked()) {
      client.field_1724.method_7353(class_2561.method_43470("El menu esta bloqueado."), true);
      return;
    }
    client.method_1507(new McExtremoMenuScreen());
  }

  /**
   * Skips ticks with no player or when method_1562 returns null. Unlike the locked-menu message,
   * the warning is sent with the second argument false.
   */
  private static void tickServerRequirementWarning(class_310 client) {
    if (client.field_1724 == null || client.method_1562() == null) {
      return;
    }

    // consumeMissingServerWarning decides both whether to warn and how often; this method sends
    // one message per true result.
    if (McExtremoClientState.consumeMissingServerWarning()) {
      client.field_1724.method_7353(class_2561.method_43470("McExtremo3 debe estar instalado tambien en el servidor para que funcionen comandos, vidas, PVP, trades y killtop."), false);
    }
  }

  /**
   * Plays DEATH_SELF when the victim is the local player and DEATH_OTHERS otherwise. With no
   * player the sound is skipped, but the overlay set by the caller stays.
   */
  private static void playDeathSound(class_310 client, UUID victimUuid) {
    if (client.field_1724 == null) {
      return;
    }
    boolean self = client.field_1724.method_5667().equals(victimUuid);
    class_3414 sound = self ? McExtremoSounds.DEATH_SELF : McExtremoSounds.DEATH_OTHERS;
    client.method_1483().method_4873(class_1109.method_4757(sound, 1.0F, 1.0F));
  }

  /**
   * Same self-versus-others choice as playDeathSound, using the lost-slot sounds.
   */
  private static void playSlotLostSound(class_310 client, SlotLostPayload payload) {
    if (client.field_1724 == null) {
      return;
    }
    boolean self = client.field_1724.method_5667().equals(payload.victimUuid());
    class_3414 sound = self ? McExtremoSounds.SLOT_LOST_SELF : McExtremoSounds.SLOT_LOST_OTHERS;
    client.method_1483().method_4873(class_1109.method_4757(sound, 1.0F, 1.0F));
  }

  /**
   * Only the local player's own elimination has a distinct sound. Another player's elimination
   * reuses DEATH_OTHERS, the same sound as an ordinary death of another player.
   */
  private static void playEliminatedSound(class_310 client, EliminatedPayload payload) {
    if (client.field_1724 == null) {
      return;
    }
    boolean self = client.field_1724.method_5667().equals(payload.victimUuid());
    class_3414 sound = self ? McExtremoSounds.ELIMINATED : McExtremoSounds.DEATH_OTHERS;
    client.method_1483().method_4873(class_1109.method_4757(sound, 1.0F, 1.0F));
  }

  // Transition 1 turns PVP on, 2 turns it off; other values change nothing visible
  private static void handlePvpTransition(class_310 client, PvpStatePayload payload) {
    // Both branches pass activationOverlayTicks to their overlay, so the deactivation overlay uses
    // the same tick count as the activation overlay.
    if (payload.transition() == 1) {
      McExtremoClientState.showPvpActivationOverlay(payload.activationOverlayTicks());
      client.method_1483().method_4873(class_1109.method_4757(McExtremoSounds.PVP_ON, 1.0F, 1.0F));
    } else if (payload.transition() == 2) {
      McExtremoClientState.showPvpDeactivationOverlay(payload.activationOverlayTicks());
      client.method_1483().method_4873(class_1109.method_4757(McExtremoSounds.PVP_OFF, 1.0F, 1.0F));
    }
  }
}
