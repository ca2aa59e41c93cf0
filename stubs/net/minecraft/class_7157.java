// Stand-in for Minecraft 1.21.1 command.CommandRegistryAccess (intermediary class_7157): only passed
// around. The argument types of this host look their ids up in the static registries (class_7923).
package net.minecraft;

public final class class_7157 {
}
