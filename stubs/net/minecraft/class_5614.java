// Stand-in for Minecraft 1.21.1 client.render.block.entity.BlockEntityRendererFactory (intermediary class_5614)
// and its Context (class_5615): what a block entity renderer constructor gets.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    final class class_5615 {
        private final class_898 entityRenderDispatcher;
        private final class_327 textRenderer;

        public class_5615(class_898 entityRenderDispatcher, class_327 textRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.textRenderer = textRenderer;
        }
    }
}
