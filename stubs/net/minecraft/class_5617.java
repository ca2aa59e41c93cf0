// Stand-in for Minecraft 1.21.1 client.render.entity.EntityRendererFactory (intermediary class_5617) and its
// Context (class_5618): what a renderer constructor gets.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
        private final class_898 renderDispatcher;
        private final class_327 textRenderer;

        public class_5618(class_898 renderDispatcher, class_327 textRenderer) {
            this.renderDispatcher = renderDispatcher;
            this.textRenderer = textRenderer;
        }

        public class_898 getRenderDispatcher() {
            return renderDispatcher;
        }
    }
}
