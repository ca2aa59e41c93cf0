package velvavio.modrith.mcextremo3.peluches;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class McExtremoPlushies {
    /**
     * Block, item and block entity type share mcextremo3:peluche. Changing it breaks existing
     * worlds.
     */
    public static final class_2960 PELUCHE_ID = class_2960.method_60655("mcextremo3", "peluche");

    /**
     * Not opaque, because the plush is drawn by its block entity renderer and does not fill the
     * block.
     */
    public static final class_2248 PELUCHE_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            PELUCHE_ID,
            new McExtremoPelucheBlock(class_4970.class_2251.method_9637().method_22488())
    );

    public static final class_1792 PELUCHE_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            PELUCHE_ID,
            new class_1747(PELUCHE_BLOCK, new class_1792.class_1793())
    );

    /**
     * No data-fixer type is passed; the plush block entity saves nothing of its own.
     */
    public static final class_2591<McExtremoPelucheBlockEntity> PELUCHE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            PELUCHE_ID,
            class_2591.class_2592.method_20528(McExtremoPelucheBlockEntity::new, PELUCHE_BLOCK).method_11034(null)
    );

    private McExtremoPlushies() {
    }

    /**
     * Adds the plush to the functional blocks tab. The registrations above run when the class
     * loads.
     */
    public static void registerAll() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> entries.method_45421(PELUCHE_ITEM));
    }
}
