// Stand-in for Minecraft 1.21.1 client.render.block.entity.BlockEntityRendererFactories (intermediary class_5616):
// register, and the factory lookup the host uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host side: the factory registered for the type, or null. */
    public static class_5614<?> getFactory(class_2591<?> type) {
        return FACTORIES.get(type);
    }
}
