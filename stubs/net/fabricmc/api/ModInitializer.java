// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer: a "main" entrypoint of fabric.mod.json.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
