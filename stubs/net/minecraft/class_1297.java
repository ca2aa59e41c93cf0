// Stand-in for Minecraft 1.21.1 entity.Entity (intermediary class_1297): only the members this mod calls
// or overrides, plus what the world needs to hold and tick entities. Ids come from a counter, the UUID is
// random, position/rotation/velocity are plain fields; removal takes the entity out of its world.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private final int id = CURRENT_ID.incrementAndGet();
    private final class_2945 dataTracker;
    private class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean noGravity;
    private class_5529 removalReason;
    /** fallDistance */
    public float field_6017;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.dataTracker = builder.build();
    }

    /** initDataTracker(builder) */
    protected abstract void method_5693(class_2945.class_9222 builder);

    /** readCustomDataFromNbt(nbt) */
    protected abstract void method_5749(class_2487 nbt);

    /** writeCustomDataToNbt(nbt) */
    protected abstract void method_5652(class_2487 nbt);

    /** getId() */
    public int method_5628() {
        return id;
    }

    /** getUuid() */
    public UUID method_5667() {
        return uuid;
    }

    /** getType() */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWorld() */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer(): the world's server, null on a client world. */
    public MinecraftServer method_5682() {
        return world == null ? null : world.getServer();
    }

    /** getDataTracker() */
    public class_2945 method_5841() {
        return dataTracker;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    /** getBlockX() */
    public int method_31477() {
        return (int) Math.floor(x);
    }

    /** getBlockY() */
    public int method_31478() {
        return (int) Math.floor(y);
    }

    /** getBlockZ() */
    public int method_31479() {
        return (int) Math.floor(z);
    }

    /** getBlockPos() */
    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    /** getYaw() */
    public float method_36454() {
        return yaw;
    }

    /** getYaw(tickDelta): no interpolation here, the current yaw. */
    public float method_5705(float tickDelta) {
        return yaw;
    }

    /** getPitch() */
    public float method_36455() {
        return pitch;
    }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** refreshPositionAndAngles(x, y, z, yaw, pitch) */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** refreshPositionAfterTeleport(x, y, z) */
    public void method_24203(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public class_243 getVelocity() {
        return velocity;
    }

    /** setVelocity(Vec3d) */
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** setNoGravity(boolean) */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    /** move(type, movement): no block collisions here, the entity just moves. */
    public void method_5784(class_1313 movementType, class_243 movement) {
        method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
    }

    public float getWidth() {
        return type.getWidth();
    }

    /** getHeight() */
    public float method_17682() {
        return type.getHeight();
    }

    /** getBoundingBox(): the type's size around the feet position. */
    public class_238 method_5829() {
        double halfWidth = getWidth() / 2.0;
        return new class_238(x - halfWidth, y, z - halfWidth, x + halfWidth, y + method_17682(), z + halfWidth);
    }

    /** squaredDistanceTo(Entity) */
    public double method_5858(class_1297 other) {
        return method_5707(other.getPos());
    }

    /** squaredDistanceTo(Vec3d) */
    public double method_5707(class_243 pos) {
        return pos.squaredDistanceTo(x, y, z);
    }

    /** isCollidable() */
    public boolean method_30948() {
        return false;
    }

    /** collidesWith(other) */
    public boolean method_30949(class_1297 other) {
        return other.method_30948();
    }

    /** isPushable() */
    public boolean method_5810() {
        return false;
    }

    /** canHit() */
    public boolean method_5863() {
        return false;
    }

    /** isAttackable() */
    public boolean method_5732() {
        return true;
    }

    public boolean isInvulnerableTo(class_1282 source) {
        return method_31481();
    }

    /** damage(source, amount): plain entities take no damage. */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** interact(player, hand) */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** onPlayerCollision(player): called while a player touches this entity. */
    public void method_5694(class_1657 player) {
    }

    /** isSpectator() */
    public boolean method_7325() {
        return false;
    }

    /** getName(): the type's name. */
    public class_2561 method_5477() {
        return method_5864().method_5897();
    }

    /** getDisplayName() */
    public class_2561 method_5476() {
        return method_5477();
    }

    public int getPermissionLevel() {
        return 0;
    }

    /** hasPermissionLevel(level) */
    public boolean method_5687(int level) {
        return getPermissionLevel() >= level;
    }

    /** tick() */
    public void method_5773() {
    }

    /** isRemoved() */
    public boolean method_31481() {
        return removalReason != null;
    }

    protected void unsetRemoved() {
        removalReason = null;
    }

    /** discard() */
    public void method_31472() {
        method_5650(class_5529.DISCARDED);
    }

    /** remove(reason): marks the entity removed and takes it out of its world. */
    public void method_5650(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        if (world != null) {
            world.removeEntity(this);
        }
    }

    /** teleportTo(target): moves this entity (the game moves a copy across worlds). */
    public class_1297 method_5731(class_5454 target) {
        if (method_31481()) {
            return null;
        }
        moveTo(target.comp_2820(), target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
        return this;
    }

    /** Host: what the spawn line adds after the position, "" unless the entity has something to show. */
    public String spawnDetails() {
        return "";
    }

    /** Host: puts this entity into a world at a position, changing its world's entity lists if needed. */
    protected void moveTo(class_1937 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            if (world != null) {
                world.removeEntity(this);
            }
            world = target;
            target.addEntity(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    /** writeNbt(nbt): position, motion, rotation, fall distance, UUID, then the subclass data. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(new class_2520.Value(class_2520.FLOAT_TYPE, yaw));
        rotation.add(new class_2520.Value(class_2520.FLOAT_TYPE, pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.method_10548("FallDistance", field_6017);
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        nbt.putIntArray("UUID", new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
        if (noGravity) {
            nbt.method_10556("NoGravity", true);
        }
        method_5652(nbt);
        return nbt;
    }

    /** readNbt(nbt): the reverse of writeNbt; missing keys leave the current values. */
    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", class_2520.DOUBLE_TYPE);
        if (pos.size() == 3) {
            method_5814(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        }
        class_2499 motion = nbt.method_10554("Motion", class_2520.DOUBLE_TYPE);
        if (motion.size() == 3) {
            velocity = new class_243(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        }
        class_2499 rotation = nbt.method_10554("Rotation", class_2520.FLOAT_TYPE);
        if (rotation.size() == 2) {
            yaw = rotation.getFloat(0);
            pitch = rotation.getFloat(1);
        }
        field_6017 = nbt.method_10583("FallDistance");
        int[] uuidInts = nbt.getIntArray("UUID");
        if (uuidInts.length == 4) {
            uuid = new UUID((long) uuidInts[0] << 32 | uuidInts[1] & 0xFFFFFFFFL, (long) uuidInts[2] << 32 | uuidInts[3] & 0xFFFFFFFFL);
        }
        noGravity = nbt.method_10577("NoGravity");
        method_5749(nbt);
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double value : values) {
            list.add(new class_2520.Value(class_2520.DOUBLE_TYPE, value));
        }
        return list;
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }

    /** Entity.RemovalReason */
    public enum class_5529 {
        KILLED,
        DISCARDED,
        UNLOADED_WITH_PLAYER
    }
}
