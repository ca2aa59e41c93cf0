// Stand-in for Minecraft 1.21.1 resource.ResourceType (intermediary class_3264): only the client's resources.
package net.minecraft;

public enum class_3264 {
    /** CLIENT_RESOURCES (assets/) */
    field_14188
}
