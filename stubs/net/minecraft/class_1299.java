// Stand-in for Minecraft 1.21.1 entity.EntityType (intermediary class_1299) with its Builder (class_1300)
// and EntityFactory (class_4049). field_6112 = lightning bolt, field_6093 = pig (the registry default);
// the other vanilla types have readable host names. Types without a stand-in class have no factory.
package net.minecraft;

/**
 * Registers only these entity types, with the game's sizes. Calling create on a type built with a
 * null factory gives null here, where the game builds an end crystal, a minecart or a projectile.
 */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /**
     * Pigs and villagers are created as plain class_1308 mobs here, not as the game's own pig and
     * villager classes.
     */
    public static final class_1299<class_1308> field_6093 = register("pig", class_1300.method_5903(class_1308::new, class_1311.CREATURE).method_17687(0.9F, 0.9F));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0F, 0.0F));
    public static final class_1299<class_1657> PLAYER = register("player", class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6F, 1.8F));
    public static final class_1299<class_1542> ITEM = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1684> ENDER_PEARL = register("ender_pearl", class_1300.<class_1684>method_5903(class_1684::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1642> ZOMBIE = register("zombie", class_1300.method_5903(class_1642::new, class_1311.MONSTER).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1613> SKELETON = register("skeleton", class_1300.method_5903(class_1613::new, class_1311.MONSTER).method_17687(0.6F, 1.99F));
    public static final class_1299<class_1548> CREEPER = register("creeper", class_1300.method_5903(class_1548::new, class_1311.MONSTER).method_17687(0.6F, 1.7F));
    public static final class_1299<class_1308> VILLAGER = register("villager", class_1300.method_5903(class_1308::new, class_1311.field_17715).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1297> END_CRYSTAL = register("end_crystal", class_1300.method_5903(null, class_1311.field_17715).method_17687(2.0F, 2.0F));
    public static final class_1299<class_1297> TNT_MINECART = register("tnt_minecart", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.98F, 0.7F));
    public static final class_1299<class_1297> HOPPER_MINECART = register("hopper_minecart", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.98F, 0.7F));
    public static final class_1299<class_1297> ARROW = register("arrow", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1297> SPECTRAL_ARROW = register("spectral_arrow", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1297> TRIDENT = register("trident", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1297> FIREWORK_ROCKET = register("firework_rocket", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1297> WIND_CHARGE = register("wind_charge", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.3125F, 0.3125F));
    public static final class_1299<class_1297> BREEZE_WIND_CHARGE = register("breeze_wind_charge", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.3125F, 0.3125F));
    public static final class_1299<class_1297> SNOWBALL = register("snowball", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1297> EGG = register("egg", class_1300.method_5903(null, class_1311.field_17715).method_17687(0.25F, 0.25F));

    private final class_4049<T> factory;
    private final float width;
    private final float height;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** Host: forces the registrations above (see class_2378). */
    static void bootstrap() {
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", path), builder.build());
    }

    /** A new entity of this type in the world (not yet spawned), or null when the type has no factory. */
    public T create(class_1937 world) {
        // The game's create also returns null for a type whose feature flags are not enabled in
        // the world; this stub skips that check.
        return factory == null ? null : factory.create(this, world);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getTranslationKey() {
        return class_7923.field_41177.method_10221(this).toTranslationKey("entity");
    }

    /** getName() */
    public class_2561 method_5897() {
        return class_2561.method_43471(getTranslationKey());
    }

    /** TypeFilter: the entity when it is of exactly this type. */
    @Override
    @SuppressWarnings("unchecked")
    public T downcast(class_1297 entity) {
        return entity.method_5864() == this ? (T) entity : null;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    /** EntityType.EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** create(factory, spawnGroup): nothing spawns naturally here, so the group is not kept. */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        /** dimensions(width, height) */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** maxTrackingRange(chunks): nothing is tracked to clients here, so it has no effect. */
        public class_1300<T> method_27299(int maxTrackingRange) {
            return this;
        }

        /** trackingTickInterval(ticks): nothing is tracked to clients here, so it has no effect. */
        public class_1300<T> method_27300(int trackingTickInterval) {
            return this;
        }

        /** Fabric API's injected build() of 1.21.1 (FabricEntityType.Builder), the same as build(null). */
        public class_1299<T> build() {
            // The built type keeps only the factory and the size. The game's type also keeps the
            // spawn group, the tracking range and interval, and flags such as saveable and
            // summonable.
            return new class_1299<>(factory, width, height);
        }
    }
}
