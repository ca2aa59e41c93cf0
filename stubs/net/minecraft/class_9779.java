// Stand-in for Minecraft 1.21.1 client.render.RenderTickCounter (intermediary class_9779): only the member this
// mod calls; the host passes a lambda giving the frame's tick delta.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
