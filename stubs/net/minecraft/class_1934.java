// Stand-in for Minecraft 1.21.1 world.GameMode (intermediary class_1934): field_9219 = SPECTATOR.
package net.minecraft;

public enum class_1934 {
    SURVIVAL,
    CREATIVE,
    field_9219;

    /** The abilities this mode gives, as GameMode.setAbilities does. */
    public void setAbilities(class_1656 abilities) {
        abilities.field_7477 = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE || this == field_9219;
        abilities.flying = this == field_9219 || (this == CREATIVE && abilities.flying);
    }
}
