// Stand-in for Minecraft 1.21.1 entity.SpawnGroup (intermediary class_1311): field_17715 = MISC.
package net.minecraft;

public enum class_1311 {
    MONSTER,
    CREATURE,
    field_17715
}
