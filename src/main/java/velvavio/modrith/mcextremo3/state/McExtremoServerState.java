/*
 * Keeps the mod's server-wide game state in static maps keyed by player UUID and in static flags,
 * and mirrors all of it to a YAML-like state.yml file under the Fabric config directory. loadState
 * must run before anything else: it resets every field, parses the file section by section,
 * repairs inconsistent danger data, and rewrites the file when a repair or the old danger format
 * was found. Each mutator changes the in-memory state, calls saveState to rewrite the whole file,
 * and usually pushes payloads through McExtremoNetworkSender to the affected clients.
 * registerEvents hooks the end of each server tick for the automatic PvP toggle, and re-sends
 * state when a player joins or changes world. Because everything is static, every caller in the
 * process shares the same state.
 */
package velvavio.modrith.mcextremo3.state;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.config.McExtremoConfig;
import velvavio.modrith.mcextremo3.network.DangerLevelPayload;
import velvavio.modrith.mcextremo3.network.KillTopPayload;
import velvavio.modrith.mcextremo3.network.LivesStatePayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.MenuStatePayload;
import velvavio.modrith.mcextremo3.network.MinecoinBalancePayload;
import velvavio.modrith.mcextremo3.network.PvpStatePayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;

/**
 * Persistent server state: vidas por jugador, modo PvP global, peligro, kills
 * y Minecoins guardadas.
 *
 * <p>Lives are synced to clients so the HUD can show them without needing
 * vanilla health.</p>
 */
public final class McExtremoServerState {
    /**
     * Cap applied by clampPermanentHeartsLost when hearts are added, read from the file and
     * written back.
     */
    public static final int MAX_PERMANENT_HEARTS_LOST = 9;

    /**
     * A missing entry means the player has full lives, because getLives falls back to getMaxLives.
     */
    private static final Map<UUID, Integer> LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> DANGER_LEVEL_BY_PLAYER = new HashMap<>();
    /**
     * Kills counted toward the next danger level; saveState writes it within 0..killsPerLevel-1.
     */
    private static final Map<UUID, Integer> DANGER_KILL_PROGRESS_BY_PLAYER = new HashMap<>();
    /**
     * Wall-clock milliseconds at which the player's Red timer ends; a past value means no active
     * timer.
     */
    private static final Map<UUID, Long> RED_EXPIRY_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> ARMOR_BONUS_LIVES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> PERMANENT_HEARTS_LOST_BY_PLAYER = new HashMap<>();
    /**
     * Each lost slot lowers getMaxLives by one.
     */
    private static final Map<UUID, Integer> PERMANENT_SLOTS_LOST_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> KILLS_BY_PLAYER = new HashMap<>();
    /**
     * Last name seen for each killer, used only as the KillTop label.
     */
    private static final Map<UUID, String> KILL_NAME_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, Integer> MINECOINS_BY_PLAYER = new HashMap<>();
    /**
     * Holds the UUIDs whose elimination action has already run; changeLives drops a UUID once its
     * lives go above 0.
     */
    private static final Set<UUID> ELIMINATION_ACTION_DONE_BY_PLAYER = new HashSet<>();
    private static boolean pvpEnabled = false;
    private static boolean vengeanceSystemEnabled = true;
    private static boolean dangerSystemEnabled = true;
    private static boolean armorBonusSystemEnabled = false;
    private static boolean killTopEnabled = false;
    private static boolean menuLocked = false;
    /**
     * 0 means PvP has not been turned off yet, and the reactivation cooldown then reports 0.
     */
    private static long lastPvpDisabledAtMillis = 0L;
    /**
     * 0 turns the automatic toggle off; tickPvpAuto returns at once.
     */
    private static int pvpAutoIntervalSeconds = 0;
    /**
     * 0 means no toggle is scheduled yet; tickPvpAuto schedules one on its next run.
     */
    private static long pvpAutoNextToggleAtMillis = 0L;
    /**
     * Makes sure ops get at most one countdown warning per toggle cycle.
     */
    private static boolean pvpAutoWarningSent = false;
    /**
     * Set when loading fails; saveState then returns without writing.
     */
    private static boolean stateFileUnreadable = false;

    private McExtremoServerState() {
    }

    /**
     * Every field is reset to its default before reading, so entries from an earlier load cannot
     * survive into this one.
     */
    public static void loadState() {
        Path path = statePath();
        LIVES_BY_PLAYER.clear();
        DANGER_LEVEL_BY_PLAYER.clear();
        DANGER_KILL_PROGRESS_BY_PLAYER.clear();
        RED_EXPIRY_BY_PLAYER.clear();
        ARMOR_BONUS_LIVES_BY_PLAYER.clear();
        PERMANENT_HEARTS_LOST_BY_PLAYER.clear();
        PERMANENT_SLOTS_LOST_BY_PLAYER.clear();
        KILLS_BY_PLAYER.clear();
        KILL_NAME_BY_PLAYER.clear();
        MINECOINS_BY_PLAYER.clear();
        ELIMINATION_ACTION_DONE_BY_PLAYER.clear();
        pvpEnabled = false;
        vengeanceSystemEnabled = true;
        dangerSystemEnabled = true;
        armorBonusSystemEnabled = McExtremoConfig.isArmorBonusEnabledByDefault();
        killTopEnabled = false;
        menuLocked = false;
        lastPvpDisabledAtMillis = 0L;
        pvpAutoIntervalSeconds = McExtremoConfig.getPvpAutoIntervalSeconds();
        pvpAutoNextToggleAtMillis = 0L;
        pvpAutoWarningSent = false;
        stateFileUnreadable = false;

        try {
            // With no file yet, the defaults are written out at once so the file exists for later
            // edits.
            if (Files.notExists(path)) {
                schedulePvpAutoFromNow();
                saveState();
                return;
            }

            List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
            // readState returns true only when the file still uses the old danger-points section,
            // which must be rewritten.
            boolean migrated = readState(lines);
            // Scheduling comes after reading so that any auto-interval-seconds value from the file
            // is used.
            schedulePvpAutoFromNow();
            // sanitizeDangerStateAfterLoad sits on the left of ||, so it always runs, even when
            // migrated is already true; the file is written at most once.
            if (sanitizeDangerStateAfterLoad() || migrated) {
                saveState();
            }
        } catch (IOException exception) {
            // The unreadable file is kept: saveState leaves it alone until a load reads it.
            stateFileUnreadable = true;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar state.yml. Usando valores por defecto sin sobrescribir el archivo.", exception);
            LIVES_BY_PLAYER.clear();
            DANGER_LEVEL_BY_PLAYER.clear();
            DANGER_KILL_PROGRESS_BY_PLAYER.clear();
            ARMOR_BONUS_LIVES_BY_PLAYER.clear();
            MINECOINS_BY_PLAYER.clear();
            ELIMINATION_ACTION_DONE_BY_PLAYER.clear();
            pvpEnabled = false;
            vengeanceSystemEnabled = true;
            dangerSystemEnabled = true;
            armorBonusSystemEnabled = McExtremoConfig.isArmorBonusEnabledByDefault();
            menuLocked = false;
            lastPvpDisabledAtMillis = 0L;
            pvpAutoIntervalSeconds = McExtremoConfig.getPvpAutoIntervalSeconds();
            schedulePvpAutoFromNow();
        }
    }

    /**
     * Call this once at startup. On join, the player gets their own PvP, menu, lives, danger and
     * balance, plus every online player's lives and danger and the KillTop, and every online
     * player gets the joiner's lives and danger.
     */
    public static void registerEvents() {
        ServerTickEvents.END_SERVER_TICK.register(McExtremoServerState::tickPvpAuto);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            syncPlayer(handler.method_32311());
            syncAllLivesTo(handler.method_32311());
            syncAllDangerLevelsTo(handler.method_32311());
            syncLivesToAll(server, handler.method_32311());
            syncDangerLevelToAll(server, handler.method_32311());
            McExtremoNetworkSender.send(handler.method_32311(), buildKillTopPayload());
        });

        // Al cambiar de dimension se re-sincronizan PvP, vidas, peligro y KillTop
        // en la siguiente tarea del servidor.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // Unlike join, a world change only refreshes the moving player; nothing about that
            // player is sent to the others.
            MinecraftServer server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    syncPlayer(player);
                    syncAllLivesTo(player);
                    syncAllDangerLevelsTo(player);
                    McExtremoNetworkSender.send(player, buildKillTopPayload());
                });
            }
        });
    }

    /**
     * Registra una baja confirmada: suma la kill al KillTop y avanza el
     * progreso de peligro del asesino.
     */
    public static void recordConfirmedPlayerKill(class_3222 killer, class_3222 victim) {
        // Compares by reference, so a player killing themselves adds no kill and no danger
        // progress.
        if (killer == null || victim == null || killer == victim) {
            return;
        }

        addKill(killer);
        recordDangerPlayerKill(killer);
    }

    /**
     * The name is refreshed on each kill, so the KillTop shows the killer's most recent name. The
     * kill is saved before the table is broadcast.
     */
    private static void addKill(class_3222 player) {
        KILLS_BY_PLAYER.merge(player.method_5667(), 1, Integer::sum);
        KILL_NAME_BY_PLAYER.put(player.method_5667(), player.method_5477().getString());
        saveState();
        syncKillTop(player.method_5682());
    }

    public static int getKills(class_3222 player) {
        return KILLS_BY_PLAYER.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Returns how many players had a kill entry before the reset; names are cleared too, so the
     * KillTop shows an empty list afterwards.
     */
    public static int resetKills(MinecraftServer server) {
        int changed = KILLS_BY_PLAYER.size();
        KILLS_BY_PLAYER.clear();
        KILL_NAME_BY_PLAYER.clear();
        saveState();
        syncKillTop(server);
        return changed;
    }

    public static int getStoredMinecoins(class_3222 player) {
        return MINECOINS_BY_PLAYER.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Scans every slot index below method_5439 and adds method_7947 for each stack that matches
     * MINECOIN. safeAdd caps the total at Integer.MAX_VALUE instead of letting it wrap around.
     */
    public static int countInventoryMinecoins(class_3222 player) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(McExtremoItems.MINECOIN)) {
                total = safeAdd(total, stack.method_7947());
            }
        }
        return total;
    }

    /**
     * Guarda en la cuenta Minecoins sueltas del inventario del jugador.
     * Una cantidad menor o igual a 0 significa "guardar todas las sueltas".
     */
    public static int depositMinecoins(class_3222 player, int requestedAmount) {
        // Example: 50 loose coins, a balance of Integer.MAX_VALUE - 10, and a request of 0 give
        // amount 50, which the capacity cuts to 10. A request of 30 with only 20 loose coins gives
        // 20.
        int available = countInventoryMinecoins(player);
        int stored = getStoredMinecoins(player);
        int capacity = Integer.MAX_VALUE - stored;
        int amount = requestedAmount <= 0 ? available : Math.min(requestedAmount, available);
        amount = Math.min(amount, capacity);
        if (amount <= 0) {
            return 0;
        }

        // Only the coins actually taken from the inventory are credited, so the balance never
        // grows by more than what was removed.
        int removed = removeInventoryMinecoins(player, amount);
        if (removed <= 0) {
            return 0;
        }

        MINECOINS_BY_PLAYER.put(player.method_5667(), safeAdd(stored, removed));
        saveState();
        return removed;
    }

    /**
     * Adds to the balance without touching the inventory. Negative amounts count as 0, and the
     * result is limited to the room left below Integer.MAX_VALUE. Example: a balance of MAX - 5
     * and an amount of 8 accept 5.
     */
    public static int storeMinecoins(class_3222 player, int amount) {
        int stored = getStoredMinecoins(player);
        int accepted = Math.min(Math.max(0, amount), Integer.MAX_VALUE - stored);
        if (accepted <= 0) {
            return 0;
        }
        MINECOINS_BY_PLAYER.put(player.method_5667(), safeAdd(stored, accepted));
        saveState();
        return accepted;
    }

    /**
     * Retira Minecoins guardadas y las devuelve como items fisicos al jugador.
     *
     * <p>No se guarda historial: al sacarlas desaparecen de la cuenta.</p>
     */
    public static int withdrawMinecoins(class_3222 player, int requestedAmount) {
        // Example: a balance of 100 and a request of 150 withdraw 100, and the entry is removed,
        // so saveState leaves that player out of the minecoins section.
        int stored = getStoredMinecoins(player);
        int amount = requestedAmount <= 0 ? stored : Math.min(requestedAmount, stored);
        if (amount <= 0) {
            return 0;
        }

        // The items are handed out before the balance is lowered; the balance change does not
        // depend on how many items fit.
        giveMinecoins(player, amount);
        int remaining = stored - amount;
        if (remaining > 0) {
            MINECOINS_BY_PLAYER.put(player.method_5667(), remaining);
        } else {
            MINECOINS_BY_PLAYER.remove(player.method_5667());
        }
        saveState();
        return amount;
    }

    /**
     * Resta Minecoins guardadas sin darlas como items, para pagar una compra.
     * Devuelve false, sin tocar la cuenta, si el saldo no alcanza.
     */
    public static boolean spendMinecoins(class_3222 player, int amount) {
        // A cost of 0 always succeeds. With a balance of 0 it still reaches the remove branch,
        // which clears any entry and saves.
        int stored = getStoredMinecoins(player);
        if (amount < 0 || amount > stored) {
            return false;
        }

        if (stored - amount > 0) {
            MINECOINS_BY_PLAYER.put(player.method_5667(), stored - amount);
        } else {
            MINECOINS_BY_PLAYER.remove(player.method_5667());
        }
        saveState();
        return true;
    }

    public static boolean isKillTopEnabled() {
        return killTopEnabled;
    }

    /**
     * Saves only on a real change, but always re-sends the KillTop, so calling it with the current
     * value just refreshes clients.
     */
    public static boolean setKillTopEnabled(MinecraftServer server, boolean enabled) {
        boolean changed = killTopEnabled != enabled;
        killTopEnabled = enabled;
        if (changed) {
            saveState();
        }
        syncKillTop(server);
        return changed;
    }

    public static boolean isMenuLocked() {
        return menuLocked;
    }

    /**
     * Same pattern as setKillTopEnabled: save on change, always push MenuStatePayload to everyone.
     */
    public static boolean setMenuLocked(MinecraftServer server, boolean locked) {
        boolean changed = menuLocked != locked;
        menuLocked = locked;
        if (changed) {
            saveState();
        }
        syncMenuToAll(server);
        return changed;
    }

    /**
     * Builds the payload once and sends the same instance to every online player; a null server is
     * ignored.
     */
    public static void syncKillTop(MinecraftServer server) {
        if (server == null) {
            return;
        }
        KillTopPayload payload = buildKillTopPayload();
        for (class_3222 player : server.method_3760().method_14571()) {
            McExtremoNetworkSender.send(player, payload);
        }
    }

    /**
     * Drops zero counts, sorts by kills in descending order and keeps the first 10. Equal counts
     * keep the HashMap iteration order, which is unspecified. A killer with no stored name is
     * shown as "?".
     */
    private static KillTopPayload buildKillTopPayload() {
        List<KillTopPayload.Entry> entries = new ArrayList<>();
        KILLS_BY_PLAYER.entrySet().stream()
                .filter(entry -> entry.getValue() > 0)
                .sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
                .limit(10)
                .forEach(entry -> entries.add(new KillTopPayload.Entry(
                        entry.getKey(),
                        KILL_NAME_BY_PLAYER.getOrDefault(entry.getKey(), "?"),
                        entry.getValue()
                )));
        return new KillTopPayload(killTopEnabled, entries);
    }

    /**
     * Transition codes in the payload: 0 for no change, 1 for turned on, 2 for turned off. The
     * cooldown stamp is set only on a real switch-off, and the chat broadcast is sent only on a
     * real switch-on, though every client is re-synced in all cases.
     */
    public static boolean setPvpEnabled(MinecraftServer server, boolean enabled) {
        boolean changed = pvpEnabled != enabled;
        pvpEnabled = enabled;
        if (changed && !enabled) {
            lastPvpDisabledAtMillis = System.currentTimeMillis();
        }
        // Dirty-only persistence: state.yml changes only when PvP really changes.
        if (changed) {
            saveState();
        }
        int transition = 0;
        if (changed) {
            transition = enabled ? 1 : 2;
        }
        syncPvpToAll(server, transition);
        if (changed && enabled) {
            broadcastPvpActivation(server);
        }
        return changed;
    }

    public static boolean isPvpEnabled() {
        return pvpEnabled;
    }

    public static int getPvpAutoIntervalSeconds() {
        return pvpAutoIntervalSeconds;
    }

    /**
     * Negative input becomes 0, which turns the auto toggle off. Any call restarts the countdown
     * from now and always saves. The server argument is not used.
     */
    public static int setPvpAutoIntervalSeconds(MinecraftServer server, int seconds) {
        pvpAutoIntervalSeconds = Math.max(0, seconds);
        schedulePvpAutoFromNow();
        saveState();
        return pvpAutoIntervalSeconds;
    }

    public static boolean isVengeanceSystemEnabled() {
        return vengeanceSystemEnabled;
    }

    public static boolean setVengeanceSystemEnabled(boolean enabled) {
        boolean changed = vengeanceSystemEnabled != enabled;
        vengeanceSystemEnabled = enabled;
        if (changed) {
            saveState();
        }
        return changed;
    }

    public static boolean isDangerSystemEnabled() {
        return dangerSystemEnabled;
    }

    public static boolean setDangerSystemEnabled(boolean enabled) {
        boolean changed = dangerSystemEnabled != enabled;
        dangerSystemEnabled = enabled;
        if (changed) {
            saveState();
        }
        return changed;
    }


    public static boolean isArmorBonusSystemEnabled() {
        return armorBonusSystemEnabled;
    }

    public static boolean setArmorBonusSystemEnabled(boolean enabled) {
        boolean changed = armorBonusSystemEnabled != enabled;
        armorBonusSystemEnabled = enabled;
        if (changed) {
            saveState();
        }
        return changed;
    }

    /**
     * Cooldown global entre desactivar y volver a activar el PvP.
     *
     * <p>El contador empieza cuando se apaga el PvP.</p>
     */
    public static long getPvpActivationCooldownRemainingMillis() {
        // Example: a configured cooldown of 60000 ms and PvP turned off 15000 ms ago leave 45000.
        // Once the elapsed time passes the cooldown, Math.max keeps the result at 0.
        if (pvpEnabled || lastPvpDisabledAtMillis == 0L) {
            return 0L;
        }

        long elapsed = System.currentTimeMillis() - lastPvpDisabledAtMillis;
        return Math.max(0L, McExtremoConfig.getPvpReactivationCooldownMillis() - elapsed);
    }

    public static boolean canActivatePvp() {
        return getPvpActivationCooldownRemainingMillis() <= 0L;
    }

    /**
     * Example: an interval of 300 s sets the next toggle to now + 300000 ms; an interval of 0
     * stores 0 (unscheduled). The warning flag is always rearmed.
     */
    private static void schedulePvpAutoFromNow() {
        pvpAutoWarningSent = false;
        pvpAutoNextToggleAtMillis = pvpAutoIntervalSeconds > 0
                ? System.currentTimeMillis() + pvpAutoIntervalSeconds * 1000L
                : 0L;
    }

    /**
     * Runs at the end of every server tick, using wall-clock time, so the schedule does not depend
     * on tick rate.
     */
    private static void tickPvpAuto(MinecraftServer server) {
        if (pvpAutoIntervalSeconds <= 0) {
            return;
        }

        long now = System.currentTimeMillis();
        // Covers a state with an interval but no deadline: it schedules one and waits a full
        // interval.
        if (pvpAutoNextToggleAtMillis <= 0L) {
            schedulePvpAutoFromNow();
            return;
        }

        long remainingMillis = pvpAutoNextToggleAtMillis - now;
        // Warns only when the interval is longer than 10 s, and only inside the last 10 s.
        // Example: 9300 ms left gives ceil(9.3) = 10 seconds in the message. !pvpEnabled is passed
        // because the toggle will flip the current state.
        if (!pvpAutoWarningSent && pvpAutoIntervalSeconds > 10 && remainingMillis <= 10_000L && remainingMillis > 0L) {
            pvpAutoWarningSent = true;
            int seconds = (int) Math.ceil(remainingMillis / 1000.0);
            warnOpsBeforePvpAutoToggle(server, seconds, !pvpEnabled);
        }

        if (now < pvpAutoNextToggleAtMillis) {
            return;
        }

        // The next deadline counts from now, not from the old deadline, so a late tick pushes
        // later cycles back instead of catching up.
        boolean nextState = !pvpEnabled;
        setPvpEnabled(server, nextState);
        pvpAutoNextToggleAtMillis = now + pvpAutoIntervalSeconds * 1000L;
        pvpAutoWarningSent = false;
    }

    /**
     * Sends the message only to players for whom method_5687(2) returns true.
     */
    private static void warnOpsBeforePvpAutoToggle(MinecraftServer server, int seconds, boolean enabling) {
        String action = enabling ? "activara" : "desactivara";
        class_2561 message = class_2561.method_43470("[McExtremo3] PvP automatico se " + action + " en " + seconds + " segundos.")
                .method_27692(class_124.field_1054);

        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5687(2)) {
                player.method_7353(message, false);
            }
        }
    }

    /**
     * Both this and removeLife go through changeLives, which clamps to 0..getMaxLives, saves and
     * broadcasts.
     */
    public static int addLife(class_3222 player) {
        return changeLives(player, 1);
    }

    public static int removeLife(class_3222 player) {
        return changeLives(player, -1);
    }

    /**
     * Maximo de vidas del jugador: el maximo configurado menos las ranuras
     * perdidas permanentemente, nunca menos de 1.
     */
    public static int getMaxLives(class_3222 player) {
        // Example: a configured maximum of 5 and 2 lost slots give 3; 5 or more lost slots still
        // give 1.
        return Math.max(1, McExtremoConfig.getMaxLives() - getPermanentSlotsLost(player));
    }

    public static int getPermanentSlotsLost(class_3222 player) {
        return PERMANENT_SLOTS_LOST_BY_PLAYER.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Negative amounts add nothing, and the total stops at max - 1 so getMaxLives stays at least
     * 1. Example: max 5, 3 lost, adding 4 gives min(4, 7) = 4. Current lives are then clamped to
     * the new maximum and stored explicitly.
     */
    public static int addPermanentSlotLost(class_3222 player, int amount) {
        int maxLossAllowed = McExtremoConfig.getMaxLives() - 1;
        int total = Math.max(0, Math.min(maxLossAllowed, getPermanentSlotsLost(player) + Math.max(0, amount)));
        PERMANENT_SLOTS_LOST_BY_PLAYER.put(player.method_5667(), total);
        int clampedLives = Math.min(getLives(player), getMaxLives(player));
        LIVES_BY_PLAYER.put(player.method_5667(), clampedLives);
        saveState();
        syncLivesToAll(player.method_5682(), player);
        return total;
    }

    /**
     * Only the penalty entries are removed; stored lives stay as they are, though getMaxLives
     * rises again. Saves and syncs only if something was removed.
     */
    public static boolean resetPermanentPenalties(class_3222 player) {
        boolean changed = PERMANENT_HEARTS_LOST_BY_PLAYER.remove(player.method_5667()) != null;
        changed |= PERMANENT_SLOTS_LOST_BY_PLAYER.remove(player.method_5667()) != null;
        if (changed) {
            saveState();
            syncLivesToAll(player.method_5682(), player);
        }
        return changed;
    }

    /**
     * Every online player's lives go to everyone even when nothing changed. Returns the number of
     * distinct UUIDs that had either penalty.
     */
    public static int resetAllPermanentPenalties(MinecraftServer server) {
        Set<UUID> changedPlayers = new HashSet<>();
        changedPlayers.addAll(PERMANENT_HEARTS_LOST_BY_PLAYER.keySet());
        changedPlayers.addAll(PERMANENT_SLOTS_LOST_BY_PLAYER.keySet());
        PERMANENT_HEARTS_LOST_BY_PLAYER.clear();
        PERMANENT_SLOTS_LOST_BY_PLAYER.clear();
        if (!changedPlayers.isEmpty()) {
            saveState();
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            syncLivesToAll(server, player);
        }
        return changedPlayers.size();
    }

    /**
     * Aplica el MAX_LIVES actual de config a todos los jugadores.
     *
     * <p>Limpia penalizaciones permanentes guardadas y deja a cada jugador con
     * la cantidad maxima actual de vidas.</p>
     */
    public static int applyConfiguredMaxLivesToAll(MinecraftServer server) {
        // Every UUID found in lives, penalties or elimination flags, plus each online player, gets
        // the configured maximum. Because slot losses are cleared first, this value equals their
        // new getMaxLives. Returns the size of that combined set.
        int maxLives = McExtremoConfig.getMaxLives();
        Set<UUID> changedPlayers = new HashSet<>();
        changedPlayers.addAll(LIVES_BY_PLAYER.keySet());
        changedPlayers.addAll(PERMANENT_HEARTS_LOST_BY_PLAYER.keySet());
        changedPlayers.addAll(PERMANENT_SLOTS_LOST_BY_PLAYER.keySet());
        changedPlayers.addAll(ELIMINATION_ACTION_DONE_BY_PLAYER);

        if (server != null) {
            for (class_3222 player : server.method_3760().method_14571()) {
                changedPlayers.add(player.method_5667());
            }
        }

        PERMANENT_HEARTS_LOST_BY_PLAYER.clear();
        PERMANENT_SLOTS_LOST_BY_PLAYER.clear();
        ELIMINATION_ACTION_DONE_BY_PLAYER.removeAll(changedPlayers);

        for (UUID playerUuid : changedPlayers) {
            LIVES_BY_PLAYER.put(playerUuid, maxLives);
        }

        saveState();

        if (server != null) {
            for (class_3222 player : server.method_3760().method_14571()) {
                syncLivesToAll(server, player);
            }
        }

        return changedPlayers.size();
    }

    /**
     * A stored value above a lowered maximum reads as the maximum. Example: stored 5, max now 3,
     * result 3.
     */
    public static int getLives(class_3222 player) {
        int stored = LIVES_BY_PLAYER.getOrDefault(player.method_5667(), getMaxLives(player));
        return Math.max(0, Math.min(stored, getMaxLives(player)));
    }

    /** Vidas extra por bonus de armadura guardadas para el jugador. */
    public static int getArmorBonusLives(class_3222 player) {
        return ARMOR_BONUS_LIVES_BY_PLAYER.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Clamped to 0..the configured extra lives; saves but sends no payload.
     */
    public static int setArmorBonusLives(class_3222 player, int lives) {
        int clamped = Math.max(0, Math.min(McExtremoConfig.getArmorBonusExtraLives(), lives));
        ARMOR_BONUS_LIVES_BY_PLAYER.put(player.method_5667(), clamped);
        saveState();
        return clamped;
    }

    public static int getPermanentHeartsLost(class_3222 player) {
        return PERMANENT_HEARTS_LOST_BY_PLAYER.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Negative amounts add nothing, and the total stops at MAX_PERMANENT_HEARTS_LOST; it does not
     * change lives and sends no payload.
     */
    public static int addPermanentHeartsLost(class_3222 player, int amount) {
        int total = clampPermanentHeartsLost(getPermanentHeartsLost(player) + Math.max(0, amount));
        PERMANENT_HEARTS_LOST_BY_PLAYER.put(player.method_5667(), total);
        saveState();
        return total;
    }

    /**
     * Stored values go through McExtremoDangerLevel.clamp; the code in this class treats 3 as the
     * top level.
     */
    public static int getDangerLevel(class_3222 player) {
        return McExtremoDangerLevel.clamp(DANGER_LEVEL_BY_PLAYER.getOrDefault(player.method_5667(), 0));
    }

    public static boolean canBuyLives(class_3222 player) {
        return McExtremoDangerLevel.canBuyLives(getDangerLevel(player));
    }

    /**
     * Procesa el progreso de peligro de un killer ya validado. En el nivel
     * maximo (3) cada kill extiende el temporizador Rojo.
     */
    private static int recordDangerPlayerKill(class_3222 killer) {
        if (!dangerSystemEnabled) {
            return getDangerLevel(killer);
        }

        int currentLevel = getDangerLevel(killer);
        if (currentLevel >= 3) {
            DANGER_KILL_PROGRESS_BY_PLAYER.remove(killer.method_5667());
            extendRedTimer(killer, McExtremoConfig.getDangerRedDurationMillis());
            return 3;
        }

        int killsPerLevel = McExtremoConfig.getDangerKillsPerLevel();
        int progress = DANGER_KILL_PROGRESS_BY_PLAYER.getOrDefault(killer.method_5667(), 0) + 1;
        // A stored progress larger than expected can give more than one level at once; the clamp
        // on the next branch keeps the level in range.
        int levelsToAdd = progress / killsPerLevel;
        int remainingProgress = progress % killsPerLevel;
        int level = currentLevel;

        if (levelsToAdd > 0) {
            level = McExtremoDangerLevel.clamp(currentLevel + levelsToAdd);
            // Progress left over on reaching the top level is discarded, matching what
            // sanitizeDangerStateAfterLoad enforces on load.
            remainingProgress = level >= 3 ? 0 : remainingProgress;
        }

        if (remainingProgress > 0) {
            DANGER_KILL_PROGRESS_BY_PLAYER.put(killer.method_5667(), remainingProgress);
        } else {
            DANGER_KILL_PROGRESS_BY_PLAYER.remove(killer.method_5667());
        }

        if (levelsToAdd > 0) {
            // setDangerLevel guarda y sincroniza el HUD; evita escritura duplicada.
            level = setDangerLevel(killer, level);
        } else {
            // Without a level-up only the progress changed, so the save happens here; no HUD sync
            // is needed.
            saveState();
        }

        // A kill that just reached level 3 starts the Red timer right away.
        if (level == 3) {
            extendRedTimer(killer, McExtremoConfig.getDangerRedDurationMillis());
        }

        return level;
    }

    /**
     * Extends from whichever is later, now or the current expiry, so the time stacks. Example: 20
     * s left plus 60000 ms gives 80 s; an expired timer gives now + 60 s. A negative duration adds
     * nothing.
     */
    public static void extendRedTimer(class_3222 player, long durationMillis) {
        long now = System.currentTimeMillis();
        long base = Math.max(now, RED_EXPIRY_BY_PLAYER.getOrDefault(player.method_5667(), 0L));
        RED_EXPIRY_BY_PLAYER.put(player.method_5667(), base + Math.max(0L, durationMillis));
        saveState();
        syncDangerLevelToAll(player.method_5682(), player);
    }

    public static boolean isRedTimerActive(class_3222 player) {
        return System.currentTimeMillis() < RED_EXPIRY_BY_PLAYER.getOrDefault(player.method_5667(), 0L);
    }

    public static long getRedTimerRemainingMillis(class_3222 player) {
        return Math.max(0L, RED_EXPIRY_BY_PLAYER.getOrDefault(player.method_5667(), 0L) - System.currentTimeMillis());
    }

    /**
     * Removes the timer without sending a payload; clients see the change on their next danger
     * sync.
     */
    public static void clearRedTimer(class_3222 player) {
        if (RED_EXPIRY_BY_PLAYER.remove(player.method_5667()) != null) {
            saveState();
        }
    }

    /**
     * Saves only if one of the three entries existed, but always re-syncs, so clients refresh
     * either way.
     */
    public static boolean resetDanger(class_3222 player) {
        boolean changed = DANGER_LEVEL_BY_PLAYER.remove(player.method_5667()) != null;
        changed |= DANGER_KILL_PROGRESS_BY_PLAYER.remove(player.method_5667()) != null;
        changed |= RED_EXPIRY_BY_PLAYER.remove(player.method_5667()) != null;
        if (changed) {
            saveState();
        }
        syncDangerLevelToAll(player.method_5682(), player);
        return changed;
    }

    /**
     * Returns the number of distinct UUIDs that had a level, progress or timer.
     */
    public static int resetAllDanger(MinecraftServer server) {
        Set<UUID> changedPlayers = new HashSet<>();
        changedPlayers.addAll(DANGER_LEVEL_BY_PLAYER.keySet());
        changedPlayers.addAll(DANGER_KILL_PROGRESS_BY_PLAYER.keySet());
        changedPlayers.addAll(RED_EXPIRY_BY_PLAYER.keySet());
        DANGER_LEVEL_BY_PLAYER.clear();
        DANGER_KILL_PROGRESS_BY_PLAYER.clear();
        RED_EXPIRY_BY_PLAYER.clear();
        if (!changedPlayers.isEmpty()) {
            saveState();
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            syncDangerLevelToAll(server, player);
        }
        return changedPlayers.size();
    }

    /**
     * While the danger system is off, nothing is stored and the current level comes back
     * unchanged.
     */
    public static int setDangerLevel(class_3222 player, int level) {
        if (!dangerSystemEnabled) {
            return getDangerLevel(player);
        }

        int dangerLevel = McExtremoDangerLevel.clamp(level);
        DANGER_LEVEL_BY_PLAYER.put(player.method_5667(), dangerLevel);
        saveState();
        syncDangerLevelToAll(player.method_5682(), player);
        return dangerLevel;
    }

    /**
     * Sends only this player's own values to this player; syncAll and the join handler add the
     * other players' lives and danger.
     */
    public static void syncPlayer(class_3222 player) {
        syncPvp(player);
        syncMenu(player);
        syncLives(player);
        syncDangerLevel(player);
        syncMinecoins(player);
    }

    public static boolean hasEliminationActionBeenHandled(class_3222 player) {
        return ELIMINATION_ACTION_DONE_BY_PLAYER.contains(player.method_5667());
    }

    /**
     * Set.add returns false for a UUID already present, so marking twice does not rewrite the
     * file.
     */
    public static void markEliminationActionHandled(class_3222 player) {
        if (ELIMINATION_ACTION_DONE_BY_PLAYER.add(player.method_5667())) {
            saveState();
        }
    }

    public static void clearEliminationActionHandled(class_3222 player) {
        if (ELIMINATION_ACTION_DONE_BY_PLAYER.remove(player.method_5667())) {
            saveState();
        }
    }

    /**
     * For each online player, sends their own state plus every online player's lives and danger
     * levels.
     */
    public static void syncAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(player);
            syncAllLivesTo(player);
            syncAllDangerLevelsTo(player);
        }
    }

    /**
     * Example: max 3, lives 3, +1 stays at 3; lives 0, -1 stays at 0. Any result above 0 clears
     * the elimination flag, so a later elimination is handled again.
     */
    private static int changeLives(class_3222 player, int amount) {
        int lives = Math.max(0, Math.min(getMaxLives(player), getLives(player) + amount));
        LIVES_BY_PLAYER.put(player.method_5667(), lives);
        if (lives > 0) {
            ELIMINATION_ACTION_DONE_BY_PLAYER.remove(player.method_5667());
        }
        saveState();
        syncLivesToAll(player.method_5682(), player);
        return lives;
    }

    /**
     * Direction: every online player's lives to one receiver; syncLivesToAll is the reverse.
     */
    private static void syncAllLivesTo(class_3222 receiver) {
        for (class_3222 player : receiver.method_5682().method_3760().method_14571()) {
            syncLives(receiver, player);
        }
    }

    private static void syncAllDangerLevelsTo(class_3222 receiver) {
        for (class_3222 player : receiver.method_5682().method_3760().method_14571()) {
            syncDangerLevel(receiver, player);
        }
    }

    private static void syncLivesToAll(MinecraftServer server, class_3222 player) {
        for (class_3222 receiver : server.method_3760().method_14571()) {
            syncLives(receiver, player);
        }
    }

    /**
     * Direction: one player's danger level to every online receiver.
     */
    private static void syncDangerLevelToAll(MinecraftServer server, class_3222 player) {
        for (class_3222 receiver : server.method_3760().method_14571()) {
            syncDangerLevel(receiver, player);
        }
    }

    private static void syncPvpToAll(MinecraftServer server, int transition) {
        for (class_3222 player : server.method_3760().method_14571()) {
            syncPvp(player, transition);
        }
    }

    private static void syncPvp(class_3222 player) {
        syncPvp(player, 0); // Sync silencioso, sin transicion.
    }

    /**
     * The payload also carries the activation GIF duration in ticks from the config.
     */
    private static void syncPvp(class_3222 player, int transition) {
        McExtremoNetworkSender.send(player, new PvpStatePayload(
                pvpEnabled,
                transition,
                McExtremoConfig.getPvpActivationGifDurationTicks()
        ));
    }

    private static void syncMenuToAll(MinecraftServer server) {
        if (server == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            syncMenu(player);
        }
    }

    private static void syncMenu(class_3222 player) {
        McExtremoNetworkSender.send(player, new MenuStatePayload(menuLocked));
    }

    private static void syncMinecoins(class_3222 player) {
        McExtremoNetworkSender.send(player, new MinecoinBalancePayload(getStoredMinecoins(player)));
    }

    /**
     * Sent to every online player, not only ops.
     */
    private static void broadcastPvpActivation(MinecraftServer server) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("▶ PVP ACTIVADO:").method_27695(class_124.field_1061, class_124.field_1067))
                .method_27693("\n\n")
                .method_10852(class_2561.method_43470("El PvP ha sido activado. Durante este periodo podras golpear a otros jugadores. Si tienes una Venganza activa podras combatir incluso en zonas seguras.")
                        .method_27692(class_124.field_1061));

        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(message, false);
        }
    }

    private static void syncLives(class_3222 player) {
        syncLives(player, player);
    }

    private static void syncLives(class_3222 receiver, class_3222 player) {
        McExtremoNetworkSender.send(
                receiver,
                new LivesStatePayload(player.method_5667(), getLives(player), getMaxLives(player))
        );
    }

    private static void syncDangerLevel(class_3222 player) {
        syncDangerLevel(player, player);
    }

    private static void syncDangerLevel(class_3222 receiver, class_3222 player) {
        // Whole seconds, rounded down. Example: 12999 ms gives 12. The cast goes through
        // Integer.MAX_VALUE so a far-off expiry cannot overflow.
        int redRemainingSeconds = (int) Math.min(Integer.MAX_VALUE, getRedTimerRemainingMillis(player) / 1000L);
        McExtremoNetworkSender.send(
                receiver,
                new DangerLevelPayload(player.method_5667(), getDangerLevel(player), redRemainingSeconds)
        );
    }

    /**
     * Bounds lives by the configured maximum, not the per-player one; reading and saving use this,
     * and getLives applies the slot losses.
     */
    private static int clampLives(int value) {
        return Math.max(0, Math.min(McExtremoConfig.getMaxLives(), value));
    }

    private static int clampPermanentHeartsLost(int value) {
        return Math.max(0, Math.min(MAX_PERMANENT_HEARTS_LOST, value));
    }

    /**
     * Stops as soon as the amount is covered. Example: stacks of 40 and 30 with a request of 50
     * take 40 and then 10, leaving 20. An emptied slot is set to field_8037, and method_5431 runs
     * only if something was taken.
     */
    private static int removeInventoryMinecoins(class_3222 player, int amount) {
        int remaining = Math.max(0, amount);
        int removedTotal = 0;
        for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_31574(McExtremoItems.MINECOIN)) {
                continue;
            }
            int removed = Math.min(remaining, stack.method_7947());
            stack.method_7934(removed);
            removedTotal += removed;
            remaining -= removed;
            if (stack.method_7960()) {
                player.method_31548().method_5447(slot, class_1799.field_8037);
            }
        }
        if (removedTotal > 0) {
            player.method_31548().method_5431();
        }
        return removedTotal;
    }

    /**
     * Splits the amount into stacks no larger than method_7882 (at least 1). Example: 150 with a
     * size of 64 gives 64, 64 and 22. Each stack goes to method_7398.
     */
    private static void giveMinecoins(class_3222 player, int amount) {
        int remaining = Math.max(0, amount);
        int maxStackSize = Math.max(1, McExtremoItems.MINECOIN.method_7882());
        while (remaining > 0) {
            int stackSize = Math.min(remaining, maxStackSize);
            player.method_31548().method_7398(new class_1799(McExtremoItems.MINECOIN, stackSize));
            remaining -= stackSize;
        }
    }

    /**
     * Adds in long so the sum cannot wrap. Sums above Integer.MAX_VALUE become MAX, and negative
     * sums become 0. Example: MAX - 1 plus 5 gives MAX.
     */
    private static int safeAdd(int left, int right) {
        long result = (long) left + right;
        return result > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.max(0, result);
    }

    /**
     * A line-based parser: lines are trimmed, blank and # lines are skipped, a line ending in ':'
     * opens a section, and any other line splits at its first ':' into key and value. Lines in
     * unknown sections, and lines without a colon, are ignored.
     */
    private static boolean readState(List<String> lines) {
        String section = "";
        boolean hasDangerLevelsSection = false;
        boolean hasLegacyDangerSection = false;
        for (String rawLine : lines) {
            String line = rawLine.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }

            if (line.endsWith(":")) {
                section = line.substring(0, line.length() - 1).trim();
                if ("danger-levels".equals(section)) {
                    hasDangerLevelsSection = true;
                } else if ("danger-points".equals(section)) {
                    hasLegacyDangerSection = true;
                }
                continue;
            }

            int separator = line.indexOf(':');
            if (separator < 0) {
                continue;
            }

            String key = line.substring(0, separator).trim();
            // Splitting at the first colon keeps any later colons inside the value, for example in
            // kill names.
            String value = line.substring(separator + 1).trim();
            if ("pvp".equals(section)) {
                readPvpValue(key, value);
            } else if ("systems".equals(section)) {
                readSystemsValue(key, value);
            } else if ("lives".equals(section)) {
                readLivesValue(key, value);
            } else if ("armor-bonus-lives".equals(section)) {
                readArmorBonusLivesValue(key, value);
            } else if ("permanent-hearts-lost".equals(section)) {
                readPermanentHeartsLostValue(key, value);
            } else if ("permanent-slots-lost".equals(section)) {
                readPermanentSlotsLostValue(key, value);
            } else if ("danger-levels".equals(section)) {
                readDangerLevelValue(key, value);
            } else if ("danger-kill-progress".equals(section)) {
                readDangerKillProgressValue(key, value);
            } else if ("danger-points".equals(section)) {
                // Formato antiguo: se ignora; su presencia sin danger-levels
                // fuerza a reescribir el archivo.
            } else if ("danger-red-expiry".equals(section)) {
                readRedExpiryValue(key, value);
            } else if ("kills".equals(section)) {
                readKillsValue(key, value);
            } else if ("kill-names".equals(section)) {
                readKillNameValue(key, value);
            } else if ("minecoins".equals(section)) {
                readMinecoinValue(key, value);
            } else if ("elimination-action-done".equals(section)) {
                readEliminationActionDoneValue(key, value);
            }
        }
        // Reports a migration only when the old danger-points section is present and danger-levels
        // is not.
        return !hasDangerLevelsSection && hasLegacyDangerSection;
    }

    /**
     * Several spellings of the interval key are accepted. A bad number keeps the configured
     * interval, and a bad timestamp becomes 0.
     */
    private static void readPvpValue(String key, String value) {
        switch (key) {
            case "enabled" -> pvpEnabled = Boolean.parseBoolean(value);
            case "last-disabled-at-millis" -> lastPvpDisabledAtMillis = parseLong(value, 0L);
            case "auto-interval-seconds", "auto_interval_seconds", "auto-seconds", "auto_seconds" ->
                    pvpAutoIntervalSeconds = Math.max(0, parseInt(value, McExtremoConfig.getPvpAutoIntervalSeconds()));
            default -> {
            }
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true", in any letter case; every other value turns
     * the flag off.
     */
    private static void readSystemsValue(String key, String value) {
        switch (key) {
            case "vengeance-enabled", "vengeance_enabled" -> vengeanceSystemEnabled = Boolean.parseBoolean(value);
            case "danger-enabled", "danger_enabled" -> dangerSystemEnabled = Boolean.parseBoolean(value);
            case "armor-bonus-enabled", "armor_bonus_enabled" -> armorBonusSystemEnabled = Boolean.parseBoolean(value);
            case "killtop-enabled", "killtop_enabled" -> killTopEnabled = Boolean.parseBoolean(value);
            case "menu-locked", "menu_locked", "mission-menu-locked", "mission_menu_locked" -> menuLocked = Boolean.parseBoolean(value);
            default -> {
            }
        }
    }

    /**
     * A bad UUID or number throws an IllegalArgumentException (NumberFormatException is a
     * subclass), so the line is skipped; the readers below follow the same rule.
     */
    private static void readKillsValue(String key, String value) {
        try {
            KILLS_BY_PLAYER.put(UUID.fromString(key), Math.max(0, Integer.parseInt(value)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readKillNameValue(String key, String value) {
        try {
            KILL_NAME_BY_PLAYER.put(UUID.fromString(key), value);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Zero and negative balances are not stored, just as saveState does not write them.
     */
    private static void readMinecoinValue(String key, String value) {
        try {
            int amount = Math.max(0, Integer.parseInt(value));
            if (amount > 0) {
                MINECOINS_BY_PLAYER.put(UUID.fromString(key), amount);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readEliminationActionDoneValue(String key, String value) {
        try {
            if (Boolean.parseBoolean(value)) {
                ELIMINATION_ACTION_DONE_BY_PLAYER.add(UUID.fromString(key));
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readLivesValue(String key, String value) {
        try {
            LIVES_BY_PLAYER.put(UUID.fromString(key), clampLives(Integer.parseInt(value)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Timers already expired at load time are dropped.
     */
    private static void readRedExpiryValue(String key, String value) {
        try {
            long expiry = Long.parseLong(value);
            if (expiry > System.currentTimeMillis()) {
                RED_EXPIRY_BY_PLAYER.put(UUID.fromString(key), expiry);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readDangerLevelValue(String key, String value) {
        try {
            DANGER_LEVEL_BY_PLAYER.put(UUID.fromString(key), McExtremoDangerLevel.clamp(Integer.parseInt(value)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readDangerKillProgressValue(String key, String value) {
        try {
            DANGER_KILL_PROGRESS_BY_PLAYER.put(UUID.fromString(key), Math.max(0, Integer.parseInt(value)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readArmorBonusLivesValue(String key, String value) {
        try {
            ARMOR_BONUS_LIVES_BY_PLAYER.put(UUID.fromString(key), Math.max(0, Math.min(McExtremoConfig.getArmorBonusExtraLives(), Integer.parseInt(value))));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readPermanentHeartsLostValue(String key, String value) {
        try {
            PERMANENT_HEARTS_LOST_BY_PLAYER.put(UUID.fromString(key), clampPermanentHeartsLost(Integer.parseInt(value)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static void readPermanentSlotsLostValue(String key, String value) {
        try {
            // Uses the same max - 1 bound as addPermanentSlotLost, so a loaded value still leaves
            // at least one life slot.
            PERMANENT_SLOTS_LOST_BY_PLAYER.put(UUID.fromString(key), Math.max(0, Math.min(McExtremoConfig.getMaxLives() - 1, Integer.parseInt(value))));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Repara cualquier combinación incoherente que haya quedado en state.yml.
     *
     * <p>El nivel de peligro no puede ser mayor que las kills PvP del jugador
     * divididas entre la configuración actual. Tampoco conserva progresos
     * parciales en el nivel máximo ni temporizador Rojo sin llegar a ese nivel.</p>
     */
    private static boolean sanitizeDangerStateAfterLoad() {
        // Levels are repaired first because the progress and timer passes read the repaired
        // levels. Example with 3 kills per level: 7 kills and a stored level of 3 give 2; 2 kills
        // give 0, which removes the entry. The key sets are copied so entries can be removed while
        // iterating.
        boolean changed = false;
        int killsPerLevel = McExtremoConfig.getDangerKillsPerLevel();

        Set<UUID> dangerPlayers = new HashSet<>(DANGER_LEVEL_BY_PLAYER.keySet());
        for (UUID playerUuid : dangerPlayers) {
            int storedLevel = McExtremoDangerLevel.clamp(DANGER_LEVEL_BY_PLAYER.getOrDefault(playerUuid, 0));
            int maxLevelFromKills = McExtremoDangerLevel.clamp(KILLS_BY_PLAYER.getOrDefault(playerUuid, 0) / killsPerLevel);
            int sanitizedLevel = Math.min(storedLevel, maxLevelFromKills);
            if (sanitizedLevel <= 0) {
                changed |= DANGER_LEVEL_BY_PLAYER.remove(playerUuid) != null;
                continue;
            }
            if (sanitizedLevel != storedLevel) {
                DANGER_LEVEL_BY_PLAYER.put(playerUuid, sanitizedLevel);
                changed = true;
            }
        }

        Set<UUID> progressPlayers = new HashSet<>(DANGER_KILL_PROGRESS_BY_PLAYER.keySet());
        for (UUID playerUuid : progressPlayers) {
            int progress = Math.max(0, DANGER_KILL_PROGRESS_BY_PLAYER.getOrDefault(playerUuid, 0));
            // Progress is capped at killsPerLevel - 1 and dropped entirely for players at level 3.
            // Example: with 3 kills per level, a stored 5 becomes 2.
            int sanitizedProgress = Math.min(progress, killsPerLevel - 1);
            if (sanitizedProgress <= 0 || DANGER_LEVEL_BY_PLAYER.getOrDefault(playerUuid, 0) >= 3) {
                changed |= DANGER_KILL_PROGRESS_BY_PLAYER.remove(playerUuid) != null;
            } else if (sanitizedProgress != progress) {
                DANGER_KILL_PROGRESS_BY_PLAYER.put(playerUuid, sanitizedProgress);
                changed = true;
            }
        }

        Set<UUID> redTimerPlayers = new HashSet<>(RED_EXPIRY_BY_PLAYER.keySet());
        for (UUID playerUuid : redTimerPlayers) {
            // A Red timer only survives for a player whose repaired level is still 3.
            if (DANGER_LEVEL_BY_PLAYER.getOrDefault(playerUuid, 0) < 3) {
                RED_EXPIRY_BY_PLAYER.remove(playerUuid);
                changed = true;
            }
        }
        return changed;
    }


    /**
     * Rewrites the whole file on every call, with sections in a fixed order whose names match
     * those readState recognizes. Values are clamped again on output. A failed write is ignored,
     * so the in-memory state stays in effect until a later save succeeds.
     */
    private static void saveState() {
        if (stateFileUnreadable) {
            return;
        }
        Path path = statePath();
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 persistent state");
        lines.add("pvp:");
        lines.add("  enabled: " + pvpEnabled);
        lines.add("  last-disabled-at-millis: " + lastPvpDisabledAtMillis);
        lines.add("  auto-interval-seconds: " + pvpAutoIntervalSeconds);
        lines.add("systems:");
        lines.add("  vengeance-enabled: " + vengeanceSystemEnabled);
        lines.add("  danger-enabled: " + dangerSystemEnabled);
        lines.add("  armor-bonus-enabled: " + armorBonusSystemEnabled);
        lines.add("  killtop-enabled: " + killTopEnabled);
        lines.add("  menu-locked: " + menuLocked);

        lines.add("lives:");
        for (Map.Entry<UUID, Integer> entry : LIVES_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + clampLives(entry.getValue()));
        }

        lines.add("danger-levels:");
        for (Map.Entry<UUID, Integer> entry : DANGER_LEVEL_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + McExtremoDangerLevel.clamp(entry.getValue()));
        }

        lines.add("danger-kill-progress:");
        for (Map.Entry<UUID, Integer> entry : DANGER_KILL_PROGRESS_BY_PLAYER.entrySet()) {
            // Written with the current kills-per-level setting, so changing that setting can
            // shorten saved progress.
            lines.add("  " + entry.getKey() + ": " + Math.max(0,
                    Math.min(McExtremoConfig.getDangerKillsPerLevel() - 1, entry.getValue())));
        }

        lines.add("danger-red-expiry:");
        for (Map.Entry<UUID, Long> entry : RED_EXPIRY_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + entry.getValue());
        }

        lines.add("armor-bonus-lives:");
        for (Map.Entry<UUID, Integer> entry : ARMOR_BONUS_LIVES_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + Math.max(0, Math.min(McExtremoConfig.getArmorBonusExtraLives(), entry.getValue())));
        }

        lines.add("permanent-hearts-lost:");
        for (Map.Entry<UUID, Integer> entry : PERMANENT_HEARTS_LOST_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + clampPermanentHeartsLost(entry.getValue()));
        }

        lines.add("permanent-slots-lost:");
        for (Map.Entry<UUID, Integer> entry : PERMANENT_SLOTS_LOST_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + Math.max(0, Math.min(McExtremoConfig.getMaxLives() - 1, entry.getValue())));
        }

        lines.add("kills:");
        for (Map.Entry<UUID, Integer> entry : KILLS_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + Math.max(0, entry.getValue()));
        }

        lines.add("kill-names:");
        for (Map.Entry<UUID, String> entry : KILL_NAME_BY_PLAYER.entrySet()) {
            lines.add("  " + entry.getKey() + ": " + entry.getValue());
        }

        lines.add("minecoins:");
        for (Map.Entry<UUID, Integer> entry : MINECOINS_BY_PLAYER.entrySet()) {
            // Zero balances are left out, mirroring readMinecoinValue.
            if (entry.getValue() > 0) {
                lines.add("  " + entry.getKey() + ": " + Math.max(0, entry.getValue()));
            }
        }

        lines.add("elimination-action-done:");
        // Only UUIDs in the set are written, each as true; readEliminationActionDoneValue adds
        // only true values.
        for (UUID playerUuid : ELIMINATION_ACTION_DONE_BY_PLAYER) {
            lines.add("  " + playerUuid + ": true");
        }

        try {
            // Creates the mcextremo3 folder under the config directory on the first save.
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns the default for any text that does not parse; parseInt below does the same for int.
     */
    private static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

    /**
     * The path is resolved again on each call, from the Fabric config directory.
     */
    private static Path statePath() {
        return FabricLoader.getInstance()
                .getConfigDir()
                .resolve("mcextremo3")
                .resolve("state.yml");
    }
}
