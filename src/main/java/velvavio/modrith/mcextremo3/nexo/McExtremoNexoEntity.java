/*
 * Defines a stationary entity that a player claims and that keeps a name, a waypoint color, up to
 * 32 members, a health value and a paid protection deadline. Damage only counts when it comes from
 * a player who is not a member, and at zero health the entity broadcasts a message and removes
 * itself. Claim, member and protection changes push the entity to
 * McExtremoProtectedAreaBridge.syncNexo, as does method_5773 on every twentieth server call, and
 * method_5650 calls removeNexo. method_5688 sends the interacting player a NexoOpenPayload built
 * for that viewer, plus a protection view. All state is saved and restored through the NBT
 * overrides, which also move older saved heights onto the current floating offset.
 */
package velvavio.modrith.mcextremo3.nexo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.compat.McExtremoProtectedAreaBridge;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.NexoOpenPayload;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class McExtremoNexoEntity extends class_1297 implements GeoEntity {
    /**
     * Height above a block's Y at which the entity floats; the orb item adds it when placing, and
     * migrateFloatingY rewrites older heights to it.
     */
    public static final double FLOATING_Y_OFFSET = 1.55;

    /**
     * Entities whose stored version is below this get their Y migrated once in
     * adjustOldGroundSpawns; markFloatingHeightAdjusted stamps new ones with it so they are never
     * migrated.
     */
    private static final int FLOATING_HEIGHT_VERSION = 3;

    public static final float MAX_HEALTH = 500.0F;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    /**
     * Health lives in a tracked data entry rather than a plain field; all reads and writes go
     * through nexoHealth and setNexoHealth, which clamp it to 0..MAX_HEALTH.
     */
    private static final class_2940<Float> HEALTH = class_2945.method_12791(McExtremoNexoEntity.class, class_2943.field_13320);

    private final AnimatableInstanceCache animatableCache =
            GeckoLibUtil.createInstanceCache(this);
    private static final int MAX_MEMBERS = 32;
    /**
     * 5 * 60 * 1000 = 300000 ms per minecoin, so 3 minecoins buy 900000 ms, which is 15 minutes.
     */
    private static final long PROTECTION_MILLIS_PER_MINECOIN = 5L * 60L * 1000L;

    /**
     * UUID to last known name; insertion order is kept, so the summary, saved NBT and payload list
     * members in the order they were added.
     */
    private final Map<UUID, String> members = new LinkedHashMap<>();

    private boolean floatingHeightAdjusted;

    private int floatingHeightVersion;

    /**
     * Random for a new instance, replaced by the saved value on load and regenerated if the saved
     * one is missing or unparsable.
     */
    private UUID nexoId = UUID.randomUUID();

    private String nexoName = "Nexo";

    /**
     * Kept within 0..15 by clampColor whenever it is loaded or changed through settings.
     */
    private int waypointColor = 9;

    private UUID ownerUuid;

    private String ownerName = "";

    /**
     * Wall-clock deadline in epoch milliseconds; 0 means no protection.
     */
    private long protectionUntilMillis;

    /**
     * Counts server-side calls of method_5773 so the bridge sync runs once per twenty of them.
     */
    private int protectedAreaSyncTicks;

    public McExtremoNexoEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HEALTH, MAX_HEALTH);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.method_5875(true);
        this.method_18799(class_243.field_1353);
        this.field_6017 = 0.0F;
        // Migration runs here, not in the NBT read, so an entity loaded from an old save has its
        // position rewritten on its first update; the method returns early once the version is
        // current.
        this.adjustOldGroundSpawns();
        // The counter only advances when method_8608 is false; on the twentieth such call it
        // resets to 0 and syncs.
        if (!this.method_37908().method_8608()
                && ++this.protectedAreaSyncTicks >= 20) {
            this.protectedAreaSyncTicks = 0;
            McExtremoProtectedAreaBridge.syncNexo(this);
        }
    }

    /**
     * Empty override: any movement request passed in is discarded, so position only changes
     * through explicit position setters.
     */
    @Override
    public void method_5784(class_1313 movementType, class_243 movement) {
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30949(class_1297 other) {
        return false;
    }

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    public boolean method_5732() {
        return !this.method_31481();
    }

    /**
     * Returns false with no effect when method_8608 is true, when already removed, or for a
     * non-positive amount. Only a player source counts, and members, including the owner added by
     * claim, get a message instead. Example: health 500, amount 7 gives 493; health 5, amount 7
     * clamps to 0 and destroyBy runs.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().method_8608() || this.method_31481() || amount <= 0.0F) {
            return false;
        }

        class_3222 attacker = this.playerAttacker(source);
        if (attacker == null) {
            return false;
        }

        if (this.isMember(attacker)) {
            attacker.method_7353(class_2561.method_43470("No puedes danar tu propio Nexo."), true);
            return false;
        }

        float newHealth = Math.max(0.0F, this.nexoHealth() - amount);
        this.setNexoHealth(newHealth);
        if (newHealth <= 0.0F) {
            this.destroyBy(attacker);
        }
        return true;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Tells the bridge to drop this nexo before the superclass removal runs, and only when
        // method_8608 is false.
        if (!this.method_37908().method_8608()) {
            McExtremoProtectedAreaBridge.removeNexo(this);
        }
        super.method_5650(reason);
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (this.method_37908().method_8608()) {
            return class_1269.field_5812;
        }

        // The payload is built per viewer, so its canManage flag is true only for the owner; the
        // protection view is sent after it.
        if (player instanceof class_3222 serverPlayer) {
            McExtremoNetworkSender.send(
                    serverPlayer,
                    this.createOpenPayload(serverPlayer)
            );
            McExtremoProtectionManager.sendNexoView(serverPlayer, this);
        }

        return class_1269.field_5812;
    }

    /**
     * The opening data and the server-side handler both carry this entity's method_5628 id, tying
     * the deposit screen to this nexo.
     */
    public void openDepositScreen(class_3222 player) {
        player.method_17355(new ExtendedScreenHandlerFactory<NexoOpenPayload>() {
            @Override
            public NexoOpenPayload getScreenOpeningData(class_3222 player) {
                return new NexoOpenPayload(McExtremoNexoEntity.this.method_5628());
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("screen.mcextremo3.nexo.deposit");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return new McExtremoNexoScreenHandler(syncId, inventory, McExtremoNexoEntity.this.method_5628());
            }
        });
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.floatingHeightAdjusted = nbt.method_10577("FloatingHeightAdjusted");
        // Saves without a version key derive it from the older boolean: true becomes 1 and false
        // becomes 0. Both are below 3, so both get migrated.
        this.floatingHeightVersion = nbt.method_10545("FloatingHeightVersion")
                ? nbt.method_10550("FloatingHeightVersion")
                : this.floatingHeightAdjusted ? 1 : 0;
        // An unparsable or absent UUID yields null, which leaves the nexo unowned even if an
        // OwnerName is present.
        this.ownerUuid = parseUuid(nbt.method_10558("OwnerUuid"));
        this.ownerName = nbt.method_10558("OwnerName");
        this.nexoId = parseUuid(nbt.method_10558("NexoId"));
        if (this.nexoId == null) {
            this.nexoId = UUID.randomUUID();
        }
        this.nexoName = sanitizeNexoName(nbt.method_10558("NexoName"));
        this.waypointColor = nbt.method_10545("WaypointColor")
                ? clampColor(nbt.method_10550("WaypointColor"))
                : 9;
        this.protectionUntilMillis = nbt.method_10545("ProtectionUntilMillis")
                ? nbt.method_10537("ProtectionUntilMillis")
                : 0L;
        this.setNexoHealth(nbt.method_10545("Health")
                ? nbt.method_10583("Health")
                : MAX_HEALTH);

        // Only the first MAX_MEMBERS compound entries (type 10) are read. Entries with a bad UUID
        // are skipped, and a repeated UUID keeps the later name.
        this.members.clear();
        class_2499 memberList = nbt.method_10554("Members", 10);
        for (int index = 0; index < Math.min(MAX_MEMBERS, memberList.size()); index++) {
            class_2487 memberNbt = memberList.method_10602(index);
            UUID uuid = parseUuid(memberNbt.method_10558("Uuid"));
            if (uuid != null) {
                this.members.put(uuid, memberNbt.method_10558("Name"));
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10556("FloatingHeightAdjusted", this.floatingHeightAdjusted);
        nbt.method_10569("FloatingHeightVersion", this.floatingHeightVersion);
        nbt.method_10582("NexoId", this.nexoId().toString());
        nbt.method_10582("NexoName", this.nexoName());
        nbt.method_10569("WaypointColor", this.waypointColor);
        // A negative deadline is stored as 0, the same as no protection.
        nbt.method_10544("ProtectionUntilMillis", Math.max(0L, this.protectionUntilMillis));
        nbt.method_10548("Health", this.nexoHealth());
        // Owner keys are written only when owned; on load their absence parses to a null owner.
        if (this.ownerUuid != null) {
            nbt.method_10582("OwnerUuid", this.ownerUuid.toString());
            nbt.method_10582("OwnerName", this.ownerName == null ? "" : this.ownerName);
        }
        class_2499 memberList = new class_2499();
        for (Map.Entry<UUID, String> entry : this.members.entrySet()) {
            class_2487 memberNbt = new class_2487();
            memberNbt.method_10582("Uuid", entry.getKey().toString());
            memberNbt.method_10582("Name", entry.getValue() == null ? "" : entry.getValue());
            memberList.add(memberNbt);
        }
        nbt.method_10566("Members", memberList);
    }

    public void markFloatingHeightAdjusted() {
        this.floatingHeightAdjusted = true;
        this.floatingHeightVersion = FLOATING_HEIGHT_VERSION;
    }

    /**
     * Stamps the version before migrating, so a Y that matches no old offset is left as is and is
     * not retried on later calls.
     */
    private void adjustOldGroundSpawns() {
        if (this.method_37908().method_8608() || this.floatingHeightVersion >= FLOATING_HEIGHT_VERSION) {
            return;
        }

        this.floatingHeightAdjusted = true;
        this.floatingHeightVersion = FLOATING_HEIGHT_VERSION;

        Double migratedY = migrateFloatingY(this.method_23318());
        if (migratedY != null) {
            this.method_5814(this.method_23317(), migratedY, this.method_23321());
        }
    }

    // Maps a Y saved with one of the older floating offsets onto the current offset; null if none matches.
    private static Double migrateFloatingY(double value) {
        // Offsets are tried in order, and the first base within 0.03 of a whole number wins.
        // Example: 64.55 minus 0.0 is 0.45 off 65, but minus 0.55 gives exactly 64, so the result
        // is 65.55. Example: 64.20 fails the first two offsets, then minus 1.20 gives 63.0 and the
        // result is 64.55.
        double[] oldOffsets = {0.0, 0.55, 1.20};
        for (double oldOffset : oldOffsets) {
            double baseY = value - oldOffset;
            double roundedBaseY = Math.rint(baseY);
            if (Math.abs(baseY - roundedBaseY) < 0.03) {
                return roundedBaseY + FLOATING_Y_OFFSET;
            }
        }
        return null;
    }

    public boolean hasOwner() {
        return this.ownerUuid != null;
    }

    public UUID ownerUuid() {
        return this.ownerUuid;
    }

    public String ownerName() {
        return this.ownerName == null || this.ownerName.isBlank() ? "Sin reclamar" : this.ownerName;
    }

    /**
     * Only the first claim succeeds. The owner is also put into members, which shields them from
     * damage, and that put skips the MAX_MEMBERS check.
     */
    public boolean claim(class_3222 player) {
        if (this.ownerUuid != null) {
            return false;
        }

        this.ownerUuid = player.method_5667();
        this.ownerName = player.method_7334().getName();
        this.members.put(player.method_5667(), player.method_7334().getName());
        McExtremoProtectedAreaBridge.syncNexo(this);
        return true;
    }

    /**
     * The owner is prepended as an extra entry only when absent from members, for example when the
     * load cap dropped them. Each member entry is flagged as owner by UUID match. Protection is
     * sent in whole seconds, so 90500 ms becomes 90.
     */
    public NexoOpenPayload createOpenPayload(class_3222 viewer) {
        List<NexoOpenPayload.Member> payloadMembers = new ArrayList<>();
        if (this.ownerUuid != null && !this.members.containsKey(this.ownerUuid)) {
            payloadMembers.add(new NexoOpenPayload.Member(this.ownerUuid, this.ownerName(), true));
        }
        for (Map.Entry<UUID, String> entry : this.members.entrySet()) {
            payloadMembers.add(new NexoOpenPayload.Member(
                    entry.getKey(),
                    entry.getValue(),
                    this.ownerUuid != null && this.ownerUuid.equals(entry.getKey())
            ));
        }
        return new NexoOpenPayload(
                this.method_5628(),
                this.nexoId(),
                this.nexoName(),
                this.waypointColor(),
                this.ownerUuid != null,
                this.ownerUuid,
                this.ownerUuid == null ? "" : this.ownerName(),
                this.protectionRemainingMillis() / 1000L,
                this.canManage(viewer),
                payloadMembers
        );
    }

    /**
     * Only the owner manages; members get false.
     */
    public boolean canManage(class_3222 player) {
        return this.ownerUuid != null && this.ownerUuid.equals(player.method_5667());
    }

    public boolean isMember(class_3222 player) {
        return player != null && this.members.containsKey(player.method_5667());
    }

    public float nexoHealth() {
        // The stored value is clamped again on read, so it never leaves 0..MAX_HEALTH.
        return Math.max(0.0F, Math.min(MAX_HEALTH, this.method_5841().method_12789(HEALTH)));
    }

    public float nexoHealthProgress() {
        // Fraction of MAX_HEALTH, for example 250 / 500 = 0.5.
        return this.nexoHealth() / MAX_HEALTH;
    }

    private void setNexoHealth(float health) {
        this.method_5841().method_12778(HEALTH, Math.max(0.0F, Math.min(MAX_HEALTH, health)));
    }

    public boolean isProtectionActive() {
        // Uses the wall clock, so the deadline keeps running while the entity is unloaded or the
        // server is stopped.
        return System.currentTimeMillis() < this.protectionUntilMillis;
    }

    /**
     * Time is added to the existing deadline if it is still in the future, otherwise it counts
     * from now. Example: 10 minutes left plus 2 minecoins leaves 20 minutes. Zero or negative
     * input changes nothing and skips the sync.
     */
    public long addProtectionMinecoins(int minecoins) {
        if (minecoins <= 0) {
            return this.protectionRemainingMillis();
        }

        long now = System.currentTimeMillis();
        long base = Math.max(now, this.protectionUntilMillis);
        this.protectionUntilMillis = base + ((long) minecoins * PROTECTION_MILLIS_PER_MINECOIN);
        McExtremoProtectedAreaBridge.syncNexo(this);
        return this.protectionRemainingMillis();
    }

    public long protectionRemainingMillis() {
        return Math.max(0L, this.protectionUntilMillis - System.currentTimeMillis());
    }

    public UUID nexoId() {
        // Regenerated lazily so callers never see null.
        if (this.nexoId == null) {
            this.nexoId = UUID.randomUUID();
        }
        return this.nexoId;
    }

    public String shortNexoId() {
        // The first 8 characters of the canonical UUID text, which is the hex group before the
        // first dash.
        return this.nexoId().toString().substring(0, 8);
    }

    public String nexoName() {
        return this.nexoName == null || this.nexoName.isBlank() ? "Nexo" : this.nexoName;
    }

    public int waypointColor() {
        return this.waypointColor;
    }

    /**
     * Neither value is synced to the bridge here, and both go through the same sanitizing as NBT
     * loading.
     */
    public void updateSettings(String name, int color) {
        this.nexoName = sanitizeNexoName(name);
        this.waypointColor = clampColor(color);
    }

    public boolean addMember(class_3222 player) {
        // The owner stored by claim counts toward the 32 slots, and an existing member returns
        // false without updating the stored name.
        if (this.members.size() >= MAX_MEMBERS || this.members.containsKey(player.method_5667())) {
            return false;
        }
        this.members.put(player.method_5667(), player.method_7334().getName());
        McExtremoProtectedAreaBridge.syncNexo(this);
        return true;
    }

    public boolean removeMember(class_3222 player) {
        // The owner can never be removed; the bridge is synced only when an entry was actually
        // dropped.
        if (this.ownerUuid != null && this.ownerUuid.equals(player.method_5667())) {
            return false;
        }
        boolean removed = this.members.remove(player.method_5667()) != null;
        if (removed) {
            McExtremoProtectedAreaBridge.syncNexo(this);
        }
        return removed;
    }

    public String membersSummary() {
        if (this.members.isEmpty()) {
            return "Sin miembros";
        }
        return String.join(", ", this.members.values());
    }

    public Map<UUID, String> memberNames() {
        return Map.copyOf(this.members);
    }

    /**
     * Checks method_5529 first and falls back to method_5526; the result is null unless one of
     * them is a server player.
     */
    private class_3222 playerAttacker(class_1282 source) {
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_3222 player) {
            return player;
        }

        class_1297 directSource = source.method_5526();
        return directSource instanceof class_3222 player ? player : null;
    }

    private void destroyBy(class_3222 attacker) {
        // The broadcast needs a server and includes owner name, attacker name, block coordinates
        // and dimension id; the entity is discarded even when no server is available.
        MinecraftServer server = this.method_5682();
        if (server != null) {
            class_2338 pos = this.method_24515();
            class_5250 message = class_2561.method_43470(
                            "El Nexo de " + this.ownerName() + " fue destruido por " + attacker.method_7334().getName()
                                    + ". Coordenadas: " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260()
                                    + " (" + this.method_37908().method_27983().method_29177() + ")"
                    )
                    .method_27692(class_124.field_1061);
            server.method_3760().method_43514(
                    message,
                    false
            );
        }
        this.method_31472();
    }

    private static UUID parseUuid(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static String sanitizeNexoName(String value) {
        if (value == null || value.isBlank()) {
            return "Nexo";
        }
        // Colons become dashes before trimming, and the result is cut to 32 characters, so "Base:
        // Norte " becomes "Base- Norte".
        String cleaned = value.replace(':', '-').trim();
        return cleaned.length() > 32 ? cleaned.substring(0, 32) : cleaned;
    }

    private static int clampColor(int color) {
        // For example, 20 becomes 15 and -3 becomes 0.
        return Math.max(0, Math.min(15, color));
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("entity.mcextremo3.nexo");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller loops the idle animation whatever the state.
        controllers.add(new AnimationController<McExtremoNexoEntity>(this, "nexo_controller", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
