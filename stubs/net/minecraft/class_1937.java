// Stand-in for Minecraft 1.21.1 world.World (intermediary class_1937): only the members this mod calls,
// plus what the host needs: block states in a map (air where nothing is set), block entities, the
// entities of this world, rain, one biome for the whole world, explosions. The ground is flat: a column with
// nothing set has its top at y 64.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final int GROUND_TOP_Y = 64;
    /** Biomes where no rain falls: the dry ones have none, the cold ones get snow. */
    private static final Set<String> NO_RAIN_BIOMES = Set.of("minecraft:desert", "minecraft:badlands", "minecraft:savanna",
            "minecraft:snowy_plains", "minecraft:snowy_taiga", "minecraft:ice_spikes", "minecraft:frozen_peaks");

    private final class_5321<class_1937> registryKey;
    private final boolean isClient;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private boolean raining;
    private String biome = "minecraft:plains";

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.isClient = isClient;
    }

    /** getRegistryKey() */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /** isClient() */
    public boolean method_8608() {
        return isClient;
    }

    /** The server this world belongs to; null on a client. */
    public MinecraftServer getServer() {
        return null;
    }

    /** getRegistryManager() */
    public class_5455 method_30349() {
        return class_5455.builtin();
    }

    /** isRaining() */
    public boolean method_8419() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** Host: the biome everywhere in this world. */
    public void setBiome(String biome) {
        this.biome = biome;
    }

    /** hasRain(pos): rain falls on the position: raining, the sky open above it, and a biome where it rains. */
    public boolean method_8520(class_2338 pos) {
        return raining && method_8311(pos) && !NO_RAIN_BIOMES.contains(biome);
    }

    public class_2680 getBlockState(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    /** setBlockState(pos, state): true when the block changed; the block entity follows the block. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (getBlockState(pos) == state) {
            return false;
        }
        if (state.isAir()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    /** getBlockEntity(pos) */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** getTopY(type, x, z): one above the highest block of the column, at least the flat ground's 64. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        int top = GROUND_TOP_Y;
        for (class_2338 pos : blockStates.keySet()) {
            if (pos.method_10263() == x && pos.method_10260() == z && pos.method_10264() + 1 > top) {
                top = pos.method_10264() + 1;
            }
        }
        return top;
    }

    /** isSkyVisible(pos): nothing above the position in its column. */
    public boolean method_8311(class_2338 pos) {
        return pos.method_10264() >= method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
    }

    /** getEntityById(id): null when no entity of this world has that id. */
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    /** getEntitiesByType(filter, box, predicate): entities of the filter's type touching the box. */
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            T matched = filter.downcast(entity);
            if (matched != null && entity.method_5829().intersects(box) && predicate.test(matched)) {
                found.add(matched);
            }
        }
        return found;
    }

    /** spawnEntity(entity): a client world just adds it. */
    public boolean method_8649(class_1297 entity) {
        return addEntity(entity);
    }

    /** Host: puts an entity into this world's list, no events; false when it already is there. */
    public boolean addEntity(class_1297 entity) {
        return entities.putIfAbsent(entity.method_5628(), entity) == null;
    }

    /** Host: takes an entity out of this world's list (Entity.remove calls this). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    /** Host: the block entities of this world. */
    public List<class_2586> getBlockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Host: the entities of this world, in the order they came in. */
    public List<class_1297> getEntities() {
        return new ArrayList<>(entities.values());
    }

    /** Host: one game tick for every entity still in the world. */
    public void tickEntities() {
        for (class_1297 entity : getEntities()) {
            if (!entity.method_31481() && entities.containsKey(entity.method_5628())) {
                entity.method_5773();
            }
        }
    }

    /** Host: an explosion at a point: hurts entities around and clears the blocks it reaches. */
    public class_1927 createExplosion(class_1297 entity, double x, double y, double z, float power) {
        class_1927 explosion = new class_1927(this, entity, x, y, z, power);
        explosion.collectBlocksAndDamageEntities();
        explosion.method_8350(true);
        return explosion;
    }

    @Override
    public String toString() {
        return "World[" + registryKey.method_29177() + "]";
    }
}
