// Stand-in for Minecraft 1.21.1 client.render.block.entity.BlockEntityRendererFactory (intermediary class_5614)
// and its Context (class_5615), of which the mod's block entity renderer reads nothing.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    final class class_5615 {
    }
}
