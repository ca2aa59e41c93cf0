// Stand-in for Minecraft 1.21.1 server.BannedPlayerList (intermediary class_3335): the player ban list.
package net.minecraft;

public class class_3335 extends class_3331<class_3336> {
}
