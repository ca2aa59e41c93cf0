// Stand-in for Minecraft 1.21.1 resource.ResourceManager (intermediary class_3300): getResource (declared on its
// ResourceFactory in the game), plus the host's manager: the client's resource packs are the class path, whose
// assets/<namespace>/<path> files the mod and its stand-ins ship.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public interface class_3300 {
    /** getResource(id): the file, or empty when no pack has it. */
    Optional<class_3298> method_14486(class_2960 id);

    /** Host side: the resource manager over the class path of the given loader. */
    final class ClassPath implements class_3300 {
        private final ClassLoader loader;

        public ClassPath(ClassLoader loader) {
            this.loader = loader;
        }

        @Override
        public Optional<class_3298> method_14486(class_2960 id) {
            URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
            return Optional.ofNullable(url).map(class_3298::new);
        }
    }
}
