// Stand-in for Minecraft 1.21.1 item.SpawnEggItem (intermediary class_1826): spawns its mob on the
// clicked face; forEntity finds the egg of a type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> SPAWN_EGGS = new HashMap<>();

    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        SPAWN_EGGS.put(type, this);
    }

    /** forEntity(EntityType): null when the type has no egg. */
    public static class_1826 method_8019(class_1299<?> type) {
        class_1802.bootstrap();
        return SPAWN_EGGS.get(type);
    }

    /**
     * Unlike the game, a click on a spawner does not change the spawner's mob here; the mob is
     * spawned beside the clicked face as for any other block.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 world)) {
            return class_1269.field_5812;
        }
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        class_1308 mob = type.create(world);
        if (mob == null) {
            return class_1269.field_5814;
        }
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        world.method_8649(mob);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
