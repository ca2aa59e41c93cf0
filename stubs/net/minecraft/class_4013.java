// Stand-in for Minecraft 1.21.1 resource.SynchronousResourceReloader (intermediary class_4013): a reload listener
// that does all its work in one call, on the client thread.
package net.minecraft;

public interface class_4013 {
    /** reload(manager) */
    void method_14491(class_3300 manager);
}
