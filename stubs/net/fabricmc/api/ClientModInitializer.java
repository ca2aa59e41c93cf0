// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer: a "client" entrypoint of fabric.mod.json.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
