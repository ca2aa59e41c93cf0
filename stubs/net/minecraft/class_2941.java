// Stand-in for Minecraft 1.21.1 entity.data.TrackedDataHandler (intermediary class_2941): names the type
// of a tracked value. Nothing is synced to a client here, so it carries no codec.
package net.minecraft;

public interface class_2941<T> {
}
