/*
 * Registers the mod's two items under the "mcextremo3" namespace and adds each one to a creative
 * tab.
 */
package velvavio.modrith.mcextremo3.registry;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.nexo.McExtremoNexoOrbItem;

public final class McExtremoItems {
    /**
     * Both items are registered by the static initialisers, so they already exist before
     * registerAll is called.
     */
    public static final class_1792 MINECOIN = register("minecoin", new class_1792(new class_1792.class_1793()));
    public static final class_1792 ORB_SPAWN_EGG = register("orb_spawn_egg", new McExtremoNexoOrbItem(new class_1792.class_1793()));

    private McExtremoItems() {
    }

    /**
     * Each tab listener appends its item to the end of that tab's entries.
     */
    public static void registerAll() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> entries.method_45421(MINECOIN));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> entries.method_45421(ORB_SPAWN_EGG));
    }

    /**
     * The item is registered with the given path under the fixed namespace, and the same instance
     * is returned for the static field.
     */
    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("mcextremo3", id), item);
    }
}
