package velvavio.modrith.mcextremo3.client;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.client.maquina.McExtremoTradeMachineModel;
import velvavio.modrith.mcextremo3.client.nexo.McExtremoNexoModel;
import velvavio.modrith.mcextremo3.client.peluches.McExtremoPelucheModel;
import velvavio.modrith.mcextremo3.client.pozo.McExtremoPozoModel;

/**
 * Reads every GeckoLib model and animation file the renderers name, on each client resource
 * reload, so a missing or broken file is reported in the log when the assets load instead of
 * when the entity is first drawn. Nothing is kept; GeckoLib loads the files for drawing itself.
 */
public final class McExtremoGeoResourcePreloader {
    private static final class_2960 ID = class_2960.method_60655("mcextremo3", "geo_preloader");

    private McExtremoGeoResourcePreloader() {
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return ID;
            }

            @Override
            public void method_14491(class_3300 manager) {
                for (class_2960 id : geoFiles()) {
                    check(manager, id);
                }
            }
        });
    }

    /**
     * The models choose their files without looking at the animatable, so null is enough to ask
     * them.
     */
    private static List<class_2960> geoFiles() {
        McExtremoNexoModel nexo = new McExtremoNexoModel();
        McExtremoPozoModel pozo = new McExtremoPozoModel();
        McExtremoTradeMachineModel machine = new McExtremoTradeMachineModel();
        McExtremoPelucheModel plush = new McExtremoPelucheModel();
        return List.of(
                nexo.getModelResource(null), nexo.getAnimationResource(null),
                pozo.getModelResource(null), pozo.getAnimationResource(null),
                machine.getModelResource(null), machine.getAnimationResource(null),
                plush.getModelResource(null), plush.getAnimationResource(null)
        );
    }

    /**
     * A missing or unreadable file is only logged. It must never throw, because the reload runs
     * during client start-up.
     */
    private static void check(class_3300 manager, class_2960 id) {
        Optional<class_3298> resource = manager.method_14486(id);
        if (resource.isEmpty()) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] Falta el archivo GeckoLib {}.", id);
            return;
        }
        try (Reader reader = new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8)) {
            if (!new JsonParser().parse(reader).isJsonObject()) {
                Mcextremo3.LOGGER.warn("[MC EXTREMO 3] El archivo GeckoLib {} no es un objeto JSON.", id);
            }
        } catch (IOException | RuntimeException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo leer el archivo GeckoLib {}.", id, exception);
        }
    }
}
