// Stand-in for Minecraft 1.21.1 entity.player.PlayerAbilities (intermediary class_1656): field_7477 is
// creativeMode; the game mode sets all of them.
package net.minecraft;

public class class_1656 {
    public boolean invulnerable;
    public boolean flying;
    public boolean field_7477;
}
