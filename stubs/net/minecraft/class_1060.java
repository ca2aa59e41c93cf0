// Stand-in for Minecraft 1.21.1 client.texture.TextureManager (intermediary class_1060): only the members this mod
// calls. Dynamic textures get the game's ids, minecraft:dynamic/<prefix>_<n> with n counting from 1 per prefix.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new LinkedHashMap<>();
    private final Map<String, Integer> dynamicIdCounters = new HashMap<>();

    /** registerDynamicTexture(prefix, texture) */
    public class_2960 method_4617(String prefix, class_1043 texture) {
        int counter = dynamicIdCounters.merge(prefix, 1, Integer::sum);
        class_2960 id = class_2960.method_60655("minecraft", String.format(Locale.ROOT, "dynamic/%s_%d", prefix, counter));
        textures.put(id, texture);
        return id;
    }

    /** destroyTexture(id) */
    public void method_4615(class_2960 id) {
        textures.remove(id);
    }
}
