package velvavio.modrith.mcextremo3.client;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

/**
 * Decodes the HUD GIFs on every client resource reload (at start-up and on F3+T). The listener is
 * synchronous, so the frame textures are made on the client thread.
 */
public final class McExtremoGifResourcePreloader {
    private static final class_2960 ID = class_2960.method_60655("mcextremo3", "gif_preloader");

    private McExtremoGifResourcePreloader() {
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return ID;
            }

            @Override
            public void method_14491(class_3300 manager) {
                McExtremoHud.preloadGifAnimations(manager);
            }
        });
    }
}
