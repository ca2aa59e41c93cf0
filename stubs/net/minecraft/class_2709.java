// Stand-in for Minecraft 1.21.1 network.packet.s2c.play.PositionFlag (intermediary class_2709): which
// teleport coordinates are relative. The mod only receives a Set of them.
package net.minecraft;

public enum class_2709 {
}
