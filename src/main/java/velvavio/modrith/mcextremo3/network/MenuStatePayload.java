package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-to-client lock flag for the mod menu. It is sent to every player even when the flag did
 * not change.
 */
public record MenuStatePayload(boolean locked) implements class_8710 {
    public static final class_8710.class_9154<MenuStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "menu_state"));

    public static final class_9139<class_9129, MenuStatePayload> CODEC =
            class_9139.method_56437(MenuStatePayload::write, MenuStatePayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, MenuStatePayload payload) {
        buf.method_52964(payload.locked());
    }

    private static MenuStatePayload read(class_9129 buf) {
        return new MenuStatePayload(buf.readBoolean());
    }
}
