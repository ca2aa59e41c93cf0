// Stand-in for Minecraft 1.21.1 block.Blocks (intermediary class_2246): the vanilla blocks the host
// knows (field_10620 = oak fence, field_10432 = player head; the rest are readable host names).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air", 0.0F);
    public static final class_2248 STONE = register("stone", 6.0F);
    public static final class_2248 DIRT = register("dirt", 0.5F);
    public static final class_2248 COBWEB = register("cobweb", 4.0F);
    public static final class_2248 GLOWSTONE = register("glowstone", 0.3F);
    public static final class_2248 RESPAWN_ANCHOR = register("respawn_anchor", 1200.0F);
    public static final class_2248 TNT = register("tnt", 0.0F);
    public static final class_2248 ANVIL = register("anvil", 1200.0F);
    public static final class_2248 SPAWNER = register("spawner", 5.0F);
    public static final class_2248 BARRIER = register("barrier", 3600000.0F);
    public static final class_2248 field_10620 = register("oak_fence", 3.0F);
    public static final class_2248 field_10432 = class_2378.method_10230(class_7923.field_41175, id("player_head"),
            new HeadBlock(class_4970.class_2251.method_9637().resistance(1.0F)));

    /** Host: forces the registrations above (see class_2378). */
    static void bootstrap() {
    }

    private static class_2248 register(String path, float resistance) {
        return class_2378.method_10230(class_7923.field_41175, id(path), new class_2248(class_4970.class_2251.method_9637().resistance(resistance)));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    /** A head block, which keeps whose head it is in a skull block entity. */
    private static final class HeadBlock extends class_2248 implements class_2343 {
        private HeadBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new class_2631(pos, state);
        }
    }
}
