/*
 * Holds the client's copy of game state pushed by the server, in static fields and maps, and
 * serves it to drawing code through getters. Receivers of the payload records call the set, add
 * and show methods, which store the data and stamp start and end times from
 * System.currentTimeMillis(); tick counts become milliseconds at 50 ms per tick. Getters work out
 * visibility, animation frames and slide progress from the clock on every call. They also prune
 * expired rows from lists as they read them, and flip an expired vengeance to inactive. The
 * consume methods return true once per event and then set a flag, and reset() puts the fields back
 * to their defaults.
 */
package velvavio.modrith.mcextremo3.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_310;

import velvavio.modrith.mcextremo3.network.AnnouncementPayload;
import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.DeathOverlayPayload;
import velvavio.modrith.mcextremo3.network.EliminatedPayload;
import velvavio.modrith.mcextremo3.network.FogZonesPayload;
import velvavio.modrith.mcextremo3.network.KillTopPayload;
import velvavio.modrith.mcextremo3.network.MissionSyncPayload;
import velvavio.modrith.mcextremo3.network.MissionToastPayload;
import velvavio.modrith.mcextremo3.network.ProtectionStatePayload;
import velvavio.modrith.mcextremo3.network.ProtectionViewPayload;
import velvavio.modrith.mcextremo3.network.SlotLostPayload;
import velvavio.modrith.mcextremo3.network.VengeanceHuntersPayload;
import velvavio.modrith.mcextremo3.network.VengeanceStatePayload;

public final class McExtremoClientState {
    /**
     * Every duration below is in milliseconds and is compared against System.currentTimeMillis()
     * differences.
     */
    private static final long DEATH_NOTIFICATION_DURATION_MILLIS = 6_000L;
    private static final long VENGEANCE_SLIDE_DURATION_MILLIS = 350L;
    private static final long ANNOUNCEMENT_GIF_DELAY_MILLIS = 1_000L;
    private static final long ANNOUNCEMENT_DURATION_MILLIS = 12_000L;
    private static final long QUICK_ANNOUNCEMENT_DURATION_MILLIS = 3_500L;
    private static final long MISSION_TOAST_DURATION_MILLIS = 7_000L;
    private static final long SERVER_SYNC_WARNING_DELAY_MILLIS = 5_000L;
    /**
     * Per-player maps keyed by UUID; a player with no entry reads as 5 lives, 5 max lives and
     * danger level 0 through the getOrDefault calls below.
     */
    private static final Map<UUID, Integer> LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> MAX_LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> ARMOR_BONUS_LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> ARMOR_BONUS_MAX_LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> DANGER_LEVEL_BY_PLAYER = new HashMap<>();
    /**
     * Holds absolute wall-clock expiry times, not remaining seconds, so the countdown keeps
     * running between server updates.
     */
    private static final Map<UUID, Long> RED_EXPIRY_BY_PLAYER = new HashMap<>();
    private static boolean killTopEnabled = false;
    private static List<KillTopPayload.Entry> killTopEntries = List.of();
    /**
     * Insertion order is the render order: current rows in rank order first, then rows that are
     * sliding out.
     */
    private static final Map<UUID, KillRenderEntry> KILL_RENDER = new LinkedHashMap<>();
    private static final int KILLTOP_DISPLAY = 5;
    private static final long KILLTOP_ANIM_MILLIS = 350L;
    /**
     * Newest notification sits at index 0; the list never holds more than 4.
     */
    private static final List<DeathNotification> DEATH_NOTIFICATIONS = new ArrayList<>();
    /**
     * Keyed by avenger UUID, so each hunter has at most one warning, whose state is changed in
     * place.
     */
    private static final Map<UUID, IncomingVengeance> INCOMING_VENGEANCES = new LinkedHashMap<>();
    private static List<FogZonesPayload.Zone> fogZones = List.of();
    private static List<MissionSyncPayload.Entry> missions = List.of();
    /**
     * Replaced by id and pruned by expiry when read, not by a timer.
     */
    private static final List<ProtectionView> PROTECTION_VIEWS = new ArrayList<>();
    private static boolean menuLocked = false;
    private static boolean pvpEnabled = false;
    private static int protectionState = 0;
    private static String protectionZoneName = "";
    private static int storedMinecoins = 0;
    /**
     * 0 means none, 1 activation and 2 deactivation, as set by the two show methods and by
     * reset().
     */
    private static int pvpTransitionOverlayType = 0;
    /**
     * Both transition types share this start/end pair, so a new overlay of either type replaces
     * the running one.
     */
    private static long pvpActivationOverlayStartMillis = 0L;
    private static long pvpActivationOverlayEndMillis = 0L;
    private static int announcementType = 0;
    private static String announcementMessage = "";
    private static long announcementStartMillis = 0L;
    private static long announcementEndMillis = 0L;
    /**
     * Starts true so neither consume method fires before the first announcement arrives;
     * showAnnouncement clears it.
     */
    private static boolean announcementNotificationSoundPlayed = true;
    private static String missionToastTitle = "";
    private static long missionToastStartMillis = 0L;
    private static long missionToastEndMillis = 0L;
    private static long deathOverlayStartMillis = 0L;
    private static long deathOverlayEndMillis = 0L;
    /**
     * EMPTY_UUID with an empty name marks "no victim" for every overlay.
     */
    private static UUID deathOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
    private static String deathOverlayVictimName = "";
    private static long slotLostOverlayStartMillis = 0L;
    private static long slotLostOverlayEndMillis = 0L;
    private static UUID slotLostOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
    private static String slotLostOverlayVictimName = "";
    private static long eliminatedOverlayStartMillis = 0L;
    private static long eliminatedOverlayEndMillis = 0L;
    private static UUID eliminatedOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
    private static String eliminatedOverlayVictimName = "";
    /**
     * Active means the bonus is running; renderable stays true after it ends until the 350 ms
     * slide-out finishes, so the panel can animate away with its data intact.
     */
    private static boolean vengeanceActive = false;
    private static boolean vengeanceRenderable = false;
    private static UUID vengeanceTargetUuid = DeathNotificationPayload.EMPTY_UUID;
    private static String vengeanceTargetName = "";
    private static String vengeanceTargetDimensionId = "minecraft:overworld";
    private static double vengeanceTargetX = 0.0;
    private static double vengeanceTargetY = 0.0;
    private static double vengeanceTargetZ = 0.0;
    private static long vengeanceEndMillis = 0L;
    private static int vengeanceDamageBonusPercent = 0;
    private static int vengeanceDefenseBonusPercent = 0;
    private static long vengeanceEnterStartMillis = 0L;
    private static long vengeanceExitStartMillis = 0L;
    /**
     * Together these three flags make sure the missing-server warning is shown at most once per
     * watch and never after a sync has arrived.
     */
    private static boolean awaitingServerSync = false;
    private static boolean serverSyncReceived = false;
    private static boolean serverSyncWarningShown = false;
    private static long serverSyncWarningAtMillis = 0L;

    /**
     * The class only holds static state, so it is never instantiated.
     */
    private McExtremoClientState() {
    }

    public static boolean isPvpEnabled() {
        return pvpEnabled;
    }

    /**
     * Starts a new watch window; call it before polling consumeMissingServerWarning.
     */
    public static void beginServerSyncWatch(boolean integratedServer) {
        serverSyncWarningShown = false;
        // No watch is armed for an integrated server or when a sync already came in, so the
        // warning can then never fire.
        awaitingServerSync = !integratedServer && !serverSyncReceived;
        // The deadline is set even when not awaiting, but consume checks awaitingServerSync first,
        // so it is harmless then.
        serverSyncWarningAtMillis = System.currentTimeMillis() + SERVER_SYNC_WARNING_DELAY_MILLIS;
    }

    /**
     * Clearing awaitingServerSync here cancels a pending warning even if the deadline has already
     * passed.
     */
    public static void markServerSyncReceived() {
        serverSyncReceived = true;
        awaitingServerSync = false;
    }

    /**
     * Returns true exactly once: only after the 5 s deadline, while still awaiting, with no sync
     * and no earlier warning; it then disarms itself.
     */
    public static boolean consumeMissingServerWarning() {
        if (!awaitingServerSync || serverSyncReceived || serverSyncWarningShown || System.currentTimeMillis() < serverSyncWarningAtMillis) {
            return false;
        }

        serverSyncWarningShown = true;
        awaitingServerSync = false;
        return true;
    }

    public static void setPvpEnabled(boolean pvpEnabled) {
        McExtremoClientState.pvpEnabled = pvpEnabled;
    }

    public static int getProtectionState() {
        return protectionState;
    }

    public static String getProtectionZoneName() {
        return protectionZoneName;
    }

    /**
     * Returns true only on a transition into STATE_DANGER whose payload has positive
     * animationTicks; staying in danger or entering with 0 ticks gives false.
     */
    public static boolean setProtectionState(ProtectionStatePayload payload) {
        // The old state must be read before the assignment below overwrites it.
        boolean becameDangerous = protectionState != ProtectionStatePayload.STATE_DANGER
                && payload.state() == ProtectionStatePayload.STATE_DANGER
                && payload.animationTicks() > 0;
        protectionState = payload.state();
        protectionZoneName = payload.zoneName();
        return becameDangerous;
    }

    /**
     * A view with an existing id is replaced, not duplicated, because the old one is removed
     * first.
     */
    public static void addProtectionView(ProtectionViewPayload payload) {
        PROTECTION_VIEWS.removeIf(view -> view.id().equals(payload.id()));
        // A non-positive duration therefore acts as a removal of that id.
        if (payload.durationTicks() <= 0) {
            return;
        }
        // Integer.MAX_VALUE ticks means the view never expires; any other count is converted at 50
        // ms per tick, e.g. 100 ticks gives now + 5000. The multiplication is done in long, so it
        // cannot overflow.
        long expiresAt = payload.durationTicks() == Integer.MAX_VALUE
                ? Long.MAX_VALUE
                : System.currentTimeMillis() + payload.durationTicks() * 50L;
        PROTECTION_VIEWS.add(new ProtectionView(payload.id(), payload.dimensionId(),
                payload.minX(), payload.minY(), payload.minZ(), payload.maxX(), payload.maxY(), payload.maxZ(),
                payload.color(), expiresAt));
    }

    /**
     * Prunes expired views on each read and returns an immutable snapshot, so callers cannot
     * change the stored list.
     */
    public static List<ProtectionView> getProtectionViews() {
        long now = System.currentTimeMillis();
        PROTECTION_VIEWS.removeIf(view -> now >= view.expiresAtMillis());
        return List.copyOf(PROTECTION_VIEWS);
    }

    public static int getStoredMinecoins() {
        return storedMinecoins;
    }

    public static void setStoredMinecoins(int storedMinecoins) {
        // Negative counts are stored as 0.
        McExtremoClientState.storedMinecoins = Math.max(0, storedMinecoins);
    }

    public static boolean isMenuLocked() {
        return menuLocked;
    }

    public static void setMenuLocked(boolean menuLocked) {
        McExtremoClientState.menuLocked = menuLocked;
    }

    public static void showPvpActivationOverlay(int durationTicks) {
        showPvpTransitionOverlay(1, durationTicks);
    }

    public static void showPvpDeactivationOverlay(int durationTicks) {
        showPvpTransitionOverlay(2, durationTicks);
    }

    /**
     * Shared by both PvP overlays; the type picks which one is drawn.
     */
    private static void showPvpTransitionOverlay(int type, int durationTicks) {
        long now = System.currentTimeMillis();
        pvpTransitionOverlayType = type;
        pvpActivationOverlayStartMillis = now;
        // Math.max(1, ...) keeps the window at least 50 ms long, so the frame math never divides
        // by a zero duration.
        pvpActivationOverlayEndMillis = now + Math.max(1, durationTicks) * 50L;
    }

    public static boolean isPvpActivationOverlayVisible() {
        return System.currentTimeMillis() < pvpActivationOverlayEndMillis;
    }

    /**
     * Maps elapsed time linearly onto frames 0..frameCount-1 and holds the last frame once the
     * time is up. With frameCount 10 and a 2000 ms window, 1500 ms elapsed gives 1500*10/2000 = 7.
     */
    public static int getPvpActivationOverlayFrame(int frameCount) {
        long elapsedMillis = Math.max(0L, System.currentTimeMillis() - pvpActivationOverlayStartMillis);
        long durationMillis = Math.max(1L, pvpActivationOverlayEndMillis - pvpActivationOverlayStartMillis);
        return Math.min(frameCount - 1, (int) ((elapsedMillis * frameCount) / durationMillis));
    }

    public static long getPvpTransitionOverlayElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - pvpActivationOverlayStartMillis);
    }

    public static int getPvpTransitionOverlayType() {
        return pvpTransitionOverlayType;
    }

    /**
     * Same timing pattern as the PvP overlay: at least one tick, converted at 50 ms per tick.
     */
    public static void showDeathOverlay(DeathOverlayPayload payload) {
        long now = System.currentTimeMillis();
        deathOverlayStartMillis = now;
        deathOverlayEndMillis = now + Math.max(1, payload.overlayTicks()) * 50L;
        deathOverlayVictimUuid = payload.victimUuid();
        deathOverlayVictimName = payload.victimName();
    }

    public static boolean isDeathOverlayVisible() {
        return System.currentTimeMillis() < deathOverlayEndMillis;
    }

    /**
     * Uses the same linear frame formula as getPvpActivationOverlayFrame, over the death overlay's
     * own window.
     */
    public static int getDeathOverlayFrame(int frameCount) {
        long elapsedMillis = Math.max(0L, System.currentTimeMillis() - deathOverlayStartMillis);
        long durationMillis = Math.max(1L, deathOverlayEndMillis - deathOverlayStartMillis);
        return Math.min(frameCount - 1, (int) ((elapsedMillis * frameCount) / durationMillis));
    }

    public static long getDeathOverlayElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - deathOverlayStartMillis);
    }

    public static UUID getDeathOverlayVictimUuid() {
        return deathOverlayVictimUuid;
    }

    public static String getDeathOverlayVictimName() {
        return deathOverlayVictimName;
    }

    /**
     * Stores its window and victim like the death overlay, but has no frame getter, only elapsed
     * time.
     */
    public static void showSlotLostOverlay(SlotLostPayload payload) {
        long now = System.currentTimeMillis();
        slotLostOverlayStartMillis = now;
        slotLostOverlayEndMillis = now + Math.max(1, payload.overlayTicks()) * 50L;
        slotLostOverlayVictimUuid = payload.victimUuid();
        slotLostOverlayVictimName = payload.victimName();
    }

    public static boolean isSlotLostOverlayVisible() {
        return System.currentTimeMillis() < slotLostOverlayEndMillis;
    }

    public static long getSlotLostOverlayElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - slotLostOverlayStartMillis);
    }

    public static UUID getSlotLostOverlayVictimUuid() {
        return slotLostOverlayVictimUuid;
    }

    public static String getSlotLostOverlayVictimName() {
        return slotLostOverlayVictimName;
    }

    /**
     * The elimination overlay replaces any running death overlay: that overlay's window and victim
     * are zeroed first, so the two are never visible together.
     */
    public static void showEliminatedOverlay(EliminatedPayload payload) {
        long now = System.currentTimeMillis();
        deathOverlayStartMillis = 0L;
        deathOverlayEndMillis = 0L;
        deathOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
        deathOverlayVictimName = "";
        eliminatedOverlayVictimUuid = payload.victimUuid();
        eliminatedOverlayVictimName = payload.victimName();
        eliminatedOverlayStartMillis = now;
        eliminatedOverlayEndMillis = now + Math.max(1, payload.overlayTicks()) * 50L;
    }

    public static boolean isEliminatedOverlayVisible() {
        return System.currentTimeMillis() < eliminatedOverlayEndMillis;
    }

    public static long getEliminatedOverlayElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - eliminatedOverlayStartMillis);
    }

    public static UUID getEliminatedOverlayVictimUuid() {
        return eliminatedOverlayVictimUuid;
    }

    public static String getEliminatedOverlayVictimName() {
        return eliminatedOverlayVictimName;
    }

    /**
     * Returns 5 when class_310.method_1551().field_1724 is null, matching the default in getLives.
     */
    public static int getOwnLives() {
        if (class_310.method_1551().field_1724 == null) {
            return 5;
        }
        return getLives(class_310.method_1551().field_1724.method_5667());
    }

    public static int getOwnDisplayedLives() {
        if (class_310.method_1551().field_1724 == null) {
            return 5;
        }
        return getDisplayedLives(class_310.method_1551().field_1724.method_5667());
    }

    public static int getOwnDisplayedMaxLives() {
        if (class_310.method_1551().field_1724 == null) {
            return 5;
        }
        return getDisplayedMaxLives(class_310.method_1551().field_1724.method_5667());
    }

    public static int getLives(UUID playerUuid) {
        return LIVES_BY_PLAYER.getOrDefault(playerUuid, 5);
    }

    /**
     * Displayed lives currently equal the stored lives; no armor bonus is added.
     */
    public static int getDisplayedLives(UUID playerUuid) {
        return getLives(playerUuid);
    }

    public static int getDisplayedMaxLives(UUID playerUuid) {
        return MAX_LIVES_BY_PLAYER.getOrDefault(playerUuid, 5);
    }

    /**
     * Max lives are capped to 1..5 and lives to 0..that max. For example, (7, 9) stores max 5 and
     * lives 5, and (3, 0) stores max 1 and lives 1.
     */
    public static void setLives(UUID playerUuid, int lives, int maxLives) {
        int cappedMaxLives = Math.max(1, Math.min(5, maxLives));
        MAX_LIVES_BY_PLAYER.put(playerUuid, cappedMaxLives);
        LIVES_BY_PLAYER.put(playerUuid, Math.max(0, Math.min(cappedMaxLives, lives)));
    }

    /**
     * Both values are floored at 0 and have no upper cap.
     */
    public static void setArmorBonus(UUID playerUuid, int armorBonusLives, int maxArmorBonusLives) {
        ARMOR_BONUS_LIVES_BY_PLAYER.put(playerUuid, Math.max(0, armorBonusLives));
        ARMOR_BONUS_MAX_LIVES_BY_PLAYER.put(playerUuid, Math.max(0, maxArmorBonusLives));
    }

    public static int getOwnDangerLevel() {
        if (class_310.method_1551().field_1724 == null) {
            return 0;
        }
        return getDangerLevel(class_310.method_1551().field_1724.method_5667());
    }

    public static int getDangerLevel(UUID playerUuid) {
        return DANGER_LEVEL_BY_PLAYER.getOrDefault(playerUuid, 0);
    }

    /**
     * Keeps the raw entries for getKillTopEntries and rebuilds the animated rows from the same
     * list.
     */
    public static void setKillTop(KillTopPayload payload) {
        killTopEnabled = payload.enabled();
        killTopEntries = payload.entries();
        updateKillRender(payload.entries());
    }

    /**
     * Rebuilds KILL_RENDER from the new ranking while keeping the animation state of rows that
     * stay. Each row records where it animates from (fromIndex), where it ends (targetIndex) and
     * when it started.
     */
    private static void updateKillRender(List<KillTopPayload.Entry> entries) {
        long now = System.currentTimeMillis();
        // At most the top 5 are shown; a null list gives 0 rows, so every old row turns into a
        // leaving row.
        int display = Math.min(KILLTOP_DISPLAY, entries == null ? 0 : entries.size());
        // Snapshot of the previous rows, taken before the clear so they can be compared with the
        // new ranking.
        Map<UUID, KillRenderEntry> old = new LinkedHashMap<>(KILL_RENDER);
        Set<UUID> newUuids = new HashSet<>();
        KILL_RENDER.clear();
        for (int i = 0; i < display; i++) {
            KillTopPayload.Entry entry = entries.get(i);
            newUuids.add(entry.uuid());
            KillRenderEntry prev = old.get(entry.uuid());
            // A row that was leaving and comes back is treated as new and enters again.
            if (prev != null && !prev.leaving()) {
                // A rank or kill change restarts the animation from the row's previous target.
                // Example: old A at rank 0 and B at rank 1, new order B, A: B gets fromIndex 1 and
                // targetIndex 0, and A gets fromIndex 0 and targetIndex 1, both starting now. A
                // row still flagged entering also counts as changed, so it becomes a plain row.
                boolean changed = prev.targetIndex() != i || prev.kills() != entry.kills() || prev.entering();
                long start = changed ? now : prev.animStart();
                // An unchanged row keeps its old start and origin, so a slide already under way
                // continues instead of jumping.
                int fromIndex = changed ? prev.targetIndex() : prev.fromIndex();
                KILL_RENDER.put(entry.uuid(), new KillRenderEntry(entry.uuid(), entry.name(), entry.kills(), i, fromIndex, start, false, false));
            } else {
                // A new row enters in place, with fromIndex equal to its target.
                KILL_RENDER.put(entry.uuid(), new KillRenderEntry(entry.uuid(), entry.name(), entry.kills(), i, i, now, true, false));
            }
        }

        // Entries that dropped out of the list stay for one animation as leaving
        for (KillRenderEntry prev : old.values()) {
            // A row that was already leaving is not carried over, so it disappears at this update
            // even if its slide had not finished.
            if (!newUuids.contains(prev.uuid()) && !prev.leaving()) {
                KILL_RENDER.put(prev.uuid(), new KillRenderEntry(prev.uuid(), prev.name(), prev.kills(), prev.targetIndex(), prev.targetIndex(), now, false, true));
            }
        }
    }

    /**
     * Drops leaving rows after 350 ms and returns an immutable snapshot in render order. Rows that
     * are entering or steady are never pruned here.
     */
    public static List<KillRenderEntry> getKillRenderEntries() {
        long now = System.currentTimeMillis();
        KILL_RENDER.values().removeIf(entry -> entry.leaving() && now - entry.animStart() > KILLTOP_ANIM_MILLIS);
        return List.copyOf(KILL_RENDER.values());
    }

    public static long getKillTopAnimMillis() {
        return KILLTOP_ANIM_MILLIS;
    }

    public static boolean isKillTopEnabled() {
        return killTopEnabled;
    }

    public static List<KillTopPayload.Entry> getKillTopEntries() {
        return killTopEntries;
    }

    /**
     * One animated kill-top row: it moves from fromIndex to targetIndex starting at animStart,
     * with entering or leaving marking a slide-in or slide-out.
     */
    public record KillRenderEntry(UUID uuid, String name, int kills, int targetIndex, int fromIndex, long animStart, boolean entering, boolean leaving) {
    }

    /**
     * Level is clamped to 0..3. A positive red time is stored as an absolute expiry, and 0 or less
     * removes it.
     */
    public static void setDangerLevel(UUID playerUuid, int level, int redRemainingSeconds) {
        DANGER_LEVEL_BY_PLAYER.put(playerUuid, Math.max(0, Math.min(3, level)));
        if (redRemainingSeconds > 0) {
            RED_EXPIRY_BY_PLAYER.put(playerUuid, System.currentTimeMillis() + redRemainingSeconds * 1_000L);
        } else {
            RED_EXPIRY_BY_PLAYER.remove(playerUuid);
        }
    }

    public static int getOwnRedRemainingSeconds() {
        if (class_310.method_1551().field_1724 == null) {
            return 0;
        }
        return getRedRemainingSeconds(class_310.method_1551().field_1724.method_5667());
    }

    /**
     * A missing entry reads as expiry 0, which gives a negative difference and so 0.
     */
    public static int getRedRemainingSeconds(UUID playerUuid) {
        long expiry = RED_EXPIRY_BY_PLAYER.getOrDefault(playerUuid, 0L);
        // Integer division rounds down, so 2500 ms left reads as 2 seconds.
        return (int) Math.max(0L, (expiry - System.currentTimeMillis()) / 1_000L);
    }

    /**
     * Adds at the front and trims from the back, so with a fifth arrival the oldest of the four is
     * dropped.
     */
    public static void addDeathNotification(DeathNotificationPayload payload) {
        DEATH_NOTIFICATIONS.add(0, new DeathNotification(payload, System.currentTimeMillis()));
        while (DEATH_NOTIFICATIONS.size() > 4) {
            DEATH_NOTIFICATIONS.remove(DEATH_NOTIFICATIONS.size() - 1);
        }
    }

    /**
     * Removes notifications older than 6000 ms on each read and returns a snapshot.
     */
    public static List<DeathNotification> getDeathNotifications() {
        long now = System.currentTimeMillis();
        DEATH_NOTIFICATIONS.removeIf(notification -> now - notification.startedAtMillis() > DEATH_NOTIFICATION_DURATION_MILLIS);
        return List.copyOf(DEATH_NOTIFICATIONS);
    }

    public static long getDeathNotificationDurationMillis() {
        return DEATH_NOTIFICATION_DURATION_MILLIS;
    }

    /**
     * A new announcement replaces the current one and restarts its timing.
     */
    public static void showAnnouncement(AnnouncementPayload payload) {
        long now = System.currentTimeMillis();
        announcementType = payload.type();
        announcementMessage = payload.message();
        announcementStartMillis = now;
        // Quick announcements last 3500 ms and every other type 12000 ms.
        announcementEndMillis = now + (payload.type() == AnnouncementPayload.TYPE_QUICK
                ? QUICK_ANNOUNCEMENT_DURATION_MILLIS
                : ANNOUNCEMENT_DURATION_MILLIS);
        // Arms the one-shot consumed by consumeAnnouncementNotificationSound or
        // consumeQuickAnnouncementMessage, whichever fires first, since both use this flag.
        announcementNotificationSoundPlayed = false;
    }

    public static void setMissions(MissionSyncPayload payload) {
        missions = payload.entries();
    }

    public static List<MissionSyncPayload.Entry> getMissions() {
        return missions;
    }

    /**
     * A new toast replaces the current title and restarts the 7000 ms window.
     */
    public static void showMissionToast(MissionToastPayload payload) {
        long now = System.currentTimeMillis();
        missionToastTitle = payload.title();
        missionToastStartMillis = now;
        missionToastEndMillis = now + MISSION_TOAST_DURATION_MILLIS;
    }

    public static boolean isMissionToastVisible() {
        return System.currentTimeMillis() < missionToastEndMillis;
    }

    public static long getMissionToastElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - missionToastStartMillis);
    }

    public static long getMissionToastDurationMillis() {
        return MISSION_TOAST_DURATION_MILLIS;
    }

    public static String getMissionToastTitle() {
        return missionToastTitle;
    }

    public static boolean isQuickAnnouncement() {
        return announcementType == AnnouncementPayload.TYPE_QUICK;
    }

    public static boolean isAnnouncementVisible() {
        return System.currentTimeMillis() < announcementEndMillis;
    }

    /**
     * The text appears once both the 1000 ms delay and the intro have passed. With an intro of
     * 2000 ms it shows from 3000 ms until the announcement ends.
     */
    public static boolean isAnnouncementTextVisible(long introDurationMillis) {
        return isAnnouncementVisible() && getAnnouncementElapsedMillis() >= ANNOUNCEMENT_GIF_DELAY_MILLIS + introDurationMillis;
    }

    /**
     * The intro animation shows between the delay and the start of the text, e.g. from 1000 to
     * 3000 ms for an intro of 2000 ms. This makes the two phases back to back with no overlap.
     */
    public static boolean isAnnouncementGifVisible(long introDurationMillis) {
        long elapsedMillis = getAnnouncementElapsedMillis();
        return isAnnouncementVisible()
                && elapsedMillis >= ANNOUNCEMENT_GIF_DELAY_MILLIS
                && elapsedMillis < ANNOUNCEMENT_GIF_DELAY_MILLIS + introDurationMillis;
    }

    /**
     * Returns true on the first call after the text becomes visible and false afterwards until the
     * next announcement.
     */
    public static boolean consumeAnnouncementNotificationSound(long introDurationMillis) {
        if (isAnnouncementTextVisible(introDurationMillis) && !announcementNotificationSoundPlayed) {
            announcementNotificationSoundPlayed = true;
            return true;
        }
        return false;
    }

    /**
     * Fires once for a quick announcement after the given animation time; a negative argument is
     * treated as 0.
     */
    public static boolean consumeQuickAnnouncementMessage(long animationDurationMillis) {
        if (isQuickAnnouncement()
                && !announcementNotificationSoundPlayed
                && getAnnouncementElapsedMillis() >= Math.max(0L, animationDurationMillis)) {
            announcementNotificationSoundPlayed = true;
            return true;
        }
        return false;
    }

    public static long getAnnouncementElapsedMillis() {
        return Math.max(0L, System.currentTimeMillis() - announcementStartMillis);
    }

    public static long getAnnouncementGifDelayMillis() {
        return ANNOUNCEMENT_GIF_DELAY_MILLIS;
    }

    public static int getAnnouncementType() {
        return announcementType;
    }

    /**
     * Only the difficulty type has its own title; every other type uses the generic one.
     */
    public static String getAnnouncementTitle() {
        return announcementType == AnnouncementPayload.TYPE_DIFFICULTY ? "Cambio de Dificultad" : "Notificacion";
    }

    public static String getAnnouncementMessage() {
        return announcementMessage;
    }

    public static int getAnnouncementColor() {
        return announcementType == AnnouncementPayload.TYPE_DIFFICULTY ? 0xFF9F2B : 0x55FF55;
    }

    /**
     * Ignores payloads whose avengerUuid differs from
     * class_310.method_1551().field_1724.method_5667(). When field_1724 is null, the payload is
     * accepted.
     */
    public static void setVengeance(VengeanceStatePayload payload) {
        long now = System.currentTimeMillis();
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && !payload.avengerUuid().equals(client.field_1724.method_5667())) {
            return;
        }

        if (payload.active()) {
            // The slide-in restarts only when the panel was not already shown and active, so
            // repeated refresh payloads do not restart the animation.
            if (!vengeanceActive || !vengeanceRenderable) {
                vengeanceEnterStartMillis = now;
            }
            vengeanceActive = true;
            vengeanceRenderable = true;
            vengeanceTargetUuid = payload.targetUuid();
            vengeanceTargetName = payload.targetName();
            vengeanceTargetDimensionId = payload.targetDimensionId();
            vengeanceTargetX = payload.targetX();
            vengeanceTargetY = payload.targetY();
            vengeanceTargetZ = payload.targetZ();
            // The remaining time becomes an absolute end; it is checked lazily by
            // updateVengeanceExpiration.
            vengeanceEndMillis = now + Math.max(0L, payload.remainingMillis());
            vengeanceDamageBonusPercent = Math.max(0, payload.damageBonusPercent());
            vengeanceDefenseBonusPercent = Math.max(0, payload.defenseBonusPercent());
        } else {
            // Deactivation keeps renderable and the target data so the slide-out can play. A
            // further inactive payload during the slide-out restarts its timer.
            if (vengeanceActive || vengeanceRenderable) {
                vengeanceActive = false;
                vengeanceExitStartMillis = now;
            }
        }
    }

    /**
     * Syncs the warning list with the hunters in the payload. Hunters already known are updated in
     * place and new ones are added. Known hunters missing from the payload start sliding out.
     */
    public static void setIncomingVengeances(VengeanceHuntersPayload payload) {
        long now = System.currentTimeMillis();
        class_310 client = class_310.method_1551();
        // Same filter as setVengeance, this time on receiverUuid.
        if (client.field_1724 != null && !payload.receiverUuid().equals(client.field_1724.method_5667())) {
            return;
        }

        Set<UUID> activeHunters = new HashSet<>();
        for (VengeanceHuntersPayload.Hunter hunter : payload.hunters()) {
            activeHunters.add(hunter.avengerUuid());
            // A hunter that reappears during its slide-out is reactivated through update rather
            // than added twice.
            IncomingVengeance warning = INCOMING_VENGEANCES.get(hunter.avengerUuid());
            if (warning == null) {
                INCOMING_VENGEANCES.put(hunter.avengerUuid(), new IncomingVengeance(
                        hunter.avengerUuid(),
                        hunter.avengerName(),
                        hunter.avengerDimensionId(),
                        now + Math.max(0L, hunter.remainingMillis()),
                        Math.max(0, hunter.damageBonusPercent()),
                        Math.max(0, hunter.defenseBonusPercent()),
                        now));
            } else {
                warning.update(
                        hunter.avengerName(),
                        hunter.avengerDimensionId(),
                        now + Math.max(0L, hunter.remainingMillis()),
                        Math.max(0, hunter.damageBonusPercent()),
                        Math.max(0, hunter.defenseBonusPercent()),
                        now);
            }
        }

        // Hunters are only marked inactive here; they are removed later by getIncomingVengeances,
        // once their slide-out has finished.
        for (IncomingVengeance warning : INCOMING_VENGEANCES.values()) {
            if (!activeHunters.contains(warning.avengerUuid())) {
                warning.markInactive(now);
            }
        }
    }

    /**
     * Checks expiry first, so the result is correct even when no inactive payload came.
     */
    public static boolean isVengeanceActive() {
        updateVengeanceExpiration();
        return vengeanceActive;
    }

    /**
     * This getter is where renderable drops to false and the target is cleared, 350 ms after the
     * exit began; until it is called, the stale target stays readable.
     */
    public static boolean isVengeanceRenderable() {
        updateVengeanceExpiration();
        if (!vengeanceActive && vengeanceRenderable && System.currentTimeMillis() - vengeanceExitStartMillis >= VENGEANCE_SLIDE_DURATION_MILLIS) {
            vengeanceRenderable = false;
            clearVengeanceTarget();
        }
        return vengeanceRenderable;
    }

    /**
     * The progress runs from 0 to 1 over 350 ms while active and back from 1 to 0 while sliding
     * out; 175 ms after entering it reads 0.5.
     */
    public static float getVengeanceSlideProgress() {
        updateVengeanceExpiration();
        long now = System.currentTimeMillis();
        if (vengeanceActive) {
            return clamp01((now - vengeanceEnterStartMillis) / (float) VENGEANCE_SLIDE_DURATION_MILLIS);
        }
        if (vengeanceRenderable) {
            return 1.0F - clamp01((now - vengeanceExitStartMillis) / (float) VENGEANCE_SLIDE_DURATION_MILLIS);
        }
        return 0.0F;
    }

    public static UUID getVengeanceTargetUuid() {
        return vengeanceTargetUuid;
    }

    public static String getVengeanceTargetName() {
        return vengeanceTargetName;
    }

    public static String getVengeanceTargetDimensionId() {
        return vengeanceTargetDimensionId;
    }

    public static double getVengeanceTargetX() {
        return vengeanceTargetX;
    }

    public static double getVengeanceTargetY() {
        return vengeanceTargetY;
    }

    public static double getVengeanceTargetZ() {
        return vengeanceTargetZ;
    }

    /**
     * Reads 0 once the vengeance is inactive, even if the stored end lies in the future.
     */
    public static long getVengeanceRemainingMillis() {
        updateVengeanceExpiration();
        return vengeanceActive ? Math.max(0L, vengeanceEndMillis - System.currentTimeMillis()) : 0L;
    }

    public static int getVengeanceDamageBonusPercent() {
        return vengeanceDamageBonusPercent;
    }

    public static int getVengeanceDefenseBonusPercent() {
        return vengeanceDefenseBonusPercent;
    }

    /**
     * Expires warnings past their end time, removes those whose 350 ms slide-out has finished, and
     * returns a snapshot in insertion order.
     */
    public static List<IncomingVengeance> getIncomingVengeances() {
        long now = System.currentTimeMillis();
        for (IncomingVengeance warning : INCOMING_VENGEANCES.values()) {
            warning.updateExpiration(now);
        }
        INCOMING_VENGEANCES.values().removeIf(warning -> warning.canRemove(now));
        return List.copyOf(INCOMING_VENGEANCES.values());
    }

    public static void setFogZones(FogZonesPayload payload) {
        fogZones = payload.zones();
    }

    public static List<FogZonesPayload.Zone> getFogZones() {
        return fogZones;
    }

    /**
     * Returns the shared fields to their defaults. The sound flag goes back to true so no stale
     * one-shot fires, and the vengeance target is cleared last.
     */
    public static void reset() {
        pvpEnabled = false;
        storedMinecoins = 0;
        LIVES_BY_PLAYER.clear();
        MAX_LIVES_BY_PLAYER.clear();
        ARMOR_BONUS_LIVES_BY_PLAYER.clear();
        ARMOR_BONUS_MAX_LIVES_BY_PLAYER.clear();
        DANGER_LEVEL_BY_PLAYER.clear();
        RED_EXPIRY_BY_PLAYER.clear();
        killTopEnabled = false;
        killTopEntries = List.of();
        KILL_RENDER.clear();
        DEATH_NOTIFICATIONS.clear();
        pvpTransitionOverlayType = 0;
        pvpActivationOverlayStartMillis = 0L;
        pvpActivationOverlayEndMillis = 0L;
        announcementType = 0;
        announcementMessage = "";
        announcementStartMillis = 0L;
        announcementEndMillis = 0L;
        announcementNotificationSoundPlayed = true;
        deathOverlayStartMillis = 0L;
        deathOverlayEndMillis = 0L;
        deathOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
        deathOverlayVictimName = "";
        slotLostOverlayStartMillis = 0L;
        slotLostOverlayEndMillis = 0L;
        slotLostOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
        slotLostOverlayVictimName = "";
        eliminatedOverlayStartMillis = 0L;
        eliminatedOverlayEndMillis = 0L;
        eliminatedOverlayVictimUuid = DeathNotificationPayload.EMPTY_UUID;
        eliminatedOverlayVictimName = "";
        vengeanceActive = false;
        vengeanceRenderable = false;
        vengeanceEndMillis = 0L;
        vengeanceDamageBonusPercent = 0;
        vengeanceDefenseBonusPercent = 0;
        vengeanceEnterStartMillis = 0L;
        vengeanceExitStartMillis = 0L;
        INCOMING_VENGEANCES.clear();
        fogZones = List.of();
        missions = List.of();
        PROTECTION_VIEWS.clear();
        menuLocked = false;
        protectionState = 0;
        protectionZoneName = "";
        awaitingServerSync = false;
        serverSyncReceived = false;
        serverSyncWarningShown = false;
        serverSyncWarningAtMillis = 0L;
        missionToastTitle = "";
        missionToastStartMillis = 0L;
        missionToastEndMillis = 0L;
        clearVengeanceTarget();
    }

    private static int clampLives(int lives) {
        return Math.max(0, Math.min(5, lives));
    }

    /**
     * Time is only checked when a getter runs. The first check after the end marks the exit time,
     * so the slide-out starts from that moment.
     */
    private static void updateVengeanceExpiration() {
        if (vengeanceActive && System.currentTimeMillis() >= vengeanceEndMillis) {
            vengeanceActive = false;
            vengeanceExitStartMillis = System.currentTimeMillis();
        }
    }

    /**
     * Restores the target fields and bonus percentages to their defaults; called once a slide-out
     * finishes and from reset().
     */
    private static void clearVengeanceTarget() {
        vengeanceTargetUuid = DeathNotificationPayload.EMPTY_UUID;
        vengeanceTargetName = "";
        vengeanceTargetDimensionId = "minecraft:overworld";
        vengeanceTargetX = 0.0;
        vengeanceTargetY = 0.0;
        vengeanceTargetZ = 0.0;
        vengeanceDamageBonusPercent = 0;
        vengeanceDefenseBonusPercent = 0;
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    public record DeathNotification(DeathNotificationPayload payload, long startedAtMillis) {
        /**
         * The age is not capped and keeps growing past the display duration.
         */
        public long ageMillis() {
            return System.currentTimeMillis() - startedAtMillis;
        }
    }

    /**
     * Mutable state of one hunter shown to the receiver. It holds its own active flag and enter
     * and exit times, so each warning slides in and out on its own.
     */
    public static final class IncomingVengeance {
        private final UUID avengerUuid;
        private String avengerName;
        private String avengerDimensionId;
        private long endMillis;
        private int damageBonusPercent;
        private int defenseBonusPercent;
        /**
         * Warnings start active, with the enter time set to the creation time.
         */
        private boolean active = true;
        private long enterStartMillis;
        private long exitStartMillis = 0L;

        private IncomingVengeance(UUID avengerUuid, String avengerName, String avengerDimensionId, long endMillis, int damageBonusPercent, int defenseBonusPercent, long now) {
            this.avengerUuid = avengerUuid;
            this.avengerName = avengerName;
            this.avengerDimensionId = avengerDimensionId;
            this.endMillis = endMillis;
            this.damageBonusPercent = damageBonusPercent;
            this.defenseBonusPercent = defenseBonusPercent;
            this.enterStartMillis = now;
        }

        public UUID avengerUuid() {
            return avengerUuid;
        }

        public String avengerName() {
            return avengerName;
        }

        public String avengerDimensionId() {
            return avengerDimensionId;
        }

        /**
         * Reads 0 while the warning is sliding out, even if the end is still ahead.
         */
        public long remainingMillis() {
            return active ? Math.max(0L, endMillis - System.currentTimeMillis()) : 0L;
        }

        public int damageBonusPercent() {
            return damageBonusPercent;
        }

        public int defenseBonusPercent() {
            return defenseBonusPercent;
        }

        /**
         * Same 350 ms slide curve as the player's own vengeance panel: it rises while active and
         * falls after markInactive.
         */
        public float slideProgress() {
            long now = System.currentTimeMillis();
            if (active) {
                return clamp01((now - enterStartMillis) / (float) VENGEANCE_SLIDE_DURATION_MILLIS);
            }
            return 1.0F - clamp01((now - exitStartMillis) / (float) VENGEANCE_SLIDE_DURATION_MILLIS);
        }

        /**
         * Refreshes the data. The slide-in restarts only if the warning had gone inactive, so a
         * steady warning does not flicker.
         */
        private void update(String avengerName, String avengerDimensionId, long endMillis, int damageBonusPercent, int defenseBonusPercent, long now) {
            this.avengerName = avengerName;
            this.avengerDimensionId = avengerDimensionId;
            this.endMillis = endMillis;
            this.damageBonusPercent = damageBonusPercent;
            this.defenseBonusPercent = defenseBonusPercent;
            if (!active) {
                active = true;
                enterStartMillis = now;
            }
        }

        /**
         * A warning whose end time has passed starts its slide-out from the given now.
         */
        private void updateExpiration(long now) {
            if (active && now >= endMillis) {
                markInactive(now);
            }
        }

        /**
         * Only the first call records the exit time; later calls leave a slide-out under way
         * untouched.
         */
        private void markInactive(long now) {
            if (active) {
                active = false;
                exitStartMillis = now;
            }
        }

        /**
         * A warning can be removed only when inactive and at least 350 ms after its exit began.
         */
        private boolean canRemove(long now) {
            return !active && now - exitStartMillis >= VENGEANCE_SLIDE_DURATION_MILLIS;
        }
    }

    /**
     * A box from min to max corners in one dimension. An expiresAtMillis of Long.MAX_VALUE means
     * it never expires.
     */
    public record ProtectionView(String id, String dimensionId, int minX, int minY, int minZ, int maxX,
                                 int maxY, int maxZ, int color, long expiresAtMillis) {
    }
}
