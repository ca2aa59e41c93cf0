// Stand-in for Fabric API's net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener
// (resource-loader-v0): an identified listener that reloads in one synchronous call.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
