// Stand-in for Mojang Brigadier's com.mojang.brigadier.Message: only what this mod and host use.
// Minecraft's Text (class_2561) extends it.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
