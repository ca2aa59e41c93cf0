package velvavio.modrith.mcextremo3.state;

/**
 * Niveles de peligrosidad: 0 Blanco, 1 Amarillo, 2 Naranja y 3 Rojo.
 *
 * <p>The client HUD uses this class too, so it only maps a level number to plain values and
 * touches no server state.</p>
 */
public final class McExtremoDangerLevel {
    private McExtremoDangerLevel() {
    }

    /**
     * Every other member clamps first, so a level below 0 reads as Blanco and one above 3 as Rojo.
     */
    public static int clamp(int level) {
        return Math.max(0, Math.min(3, level));
    }

    public static String label(int level) {
        return switch (clamp(level)) {
            case 1 -> "Amarillo";
            case 2 -> "Naranja";
            case 3 -> "Rojo";
            default -> "Blanco";
        };
    }

    /**
     * Opaque ARGB colors matching the level icons: white, yellow, orange and red.
     */
    public static int textColor(int level) {
        return switch (clamp(level)) {
            case 1 -> 0xFFFFFF55;
            case 2 -> 0xFFFFAA00;
            case 3 -> 0xFFFF5555;
            default -> 0xFFFFFFFF;
        };
    }

    /**
     * A player in Nivel Rojo cannot buy lives until the level drops.
     */
    public static boolean canBuyLives(int level) {
        return clamp(level) < 3;
    }

    /**
     * Amarillo and Naranja cost one permanent heart per death. Rojo costs a life slot instead.
     */
    public static int permanentHeartsLostOnDeath(int level) {
        int clamped = clamp(level);
        return clamped == 1 || clamped == 2 ? 1 : 0;
    }

    /**
     * Only a death in Nivel Rojo costs a permanent life slot.
     */
    public static int permanentSlotsLostOnDeath(int level) {
        return clamp(level) == 3 ? 1 : 0;
    }
}
