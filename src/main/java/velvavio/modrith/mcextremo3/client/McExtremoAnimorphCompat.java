package velvavio.modrith.mcextremo3.client;

import net.fabricmc.loader.api.FabricLoader;

import velvavio.modrith.mcextremo3.Mcextremo3;

/**
 * Animorph compatibility. Nothing in this mod says what the integration does, so register only
 * notes whether Animorph is present. It names no Animorph type, so it cannot fail to link, and
 * without the mod it does nothing.
 */
public final class McExtremoAnimorphCompat {
    private static final String ANIMORPH_MOD_ID = "animorph";

    private McExtremoAnimorphCompat() {
    }

    public static void register() {
        if (!FabricLoader.getInstance().isModLoaded(ANIMORPH_MOD_ID)) {
            return;
        }
        Mcextremo3.LOGGER.info("[MC EXTREMO 3] Animorph detectado; no hay integracion que registrar.");
    }
}
