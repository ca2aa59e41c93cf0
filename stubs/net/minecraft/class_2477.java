// Stand-in for Minecraft 1.21.1 util.Language (intermediary class_2477): turns translation keys into
// text. Keys put by the host (e.g. from a mod's lang file) win; vanilla item/block/entity keys fall back
// to their English name made from the id; anything else shows the key itself, as the game does.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Map<String, String> ENGLISH_EXCEPTIONS = Map.of(
            "tnt", "TNT",
            "tnt_minecart", "Minecart with TNT",
            "hopper_minecart", "Minecart with Hopper",
            "ender_eye", "Eye of Ender");

    public static void put(String key, String value) {
        TRANSLATIONS.put(key, value);
    }

    public static String get(String key) {
        String value = TRANSLATIONS.get(key);
        if (value != null) {
            return value;
        }
        String[] parts = key.split("\\.");
        if (parts.length == 3 && parts[1].equals("minecraft")
                && (parts[0].equals("item") || parts[0].equals("block") || parts[0].equals("entity"))) {
            return englishName(parts[2]);
        }
        return key;
    }

    /** "totem_of_undying" becomes "Totem of Undying". */
    private static String englishName(String path) {
        String exception = ENGLISH_EXCEPTIONS.get(path);
        if (exception != null) {
            return exception;
        }
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            boolean small = name.length() > 0 && (word.equals("of") || word.equals("with") || word.equals("and"));
            name.append(name.length() > 0 ? " " : "")
                    .append(small || word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return name.toString();
    }
}
