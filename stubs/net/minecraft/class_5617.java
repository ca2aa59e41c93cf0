// Stand-in for Minecraft 1.21.1 client.render.entity.EntityRendererFactory (intermediary class_5617) and its
// Context (class_5618): what a renderer constructor gets (the mod's renderers read only the dispatcher).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
        private final class_898 renderDispatcher;

        public class_5618(class_898 renderDispatcher) {
            this.renderDispatcher = renderDispatcher;
        }

        public class_898 getRenderDispatcher() {
            return renderDispatcher;
        }
    }
}
