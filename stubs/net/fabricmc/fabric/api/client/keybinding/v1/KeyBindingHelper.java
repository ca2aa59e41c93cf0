// Stand-in for Fabric API's net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper (key-binding-api-v1):
// keeps the mod's key bindings; a second binding with the same translation key throws, as in Fabric.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MOD_KEY_BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : MOD_KEY_BINDINGS) {
            if (existing.getTranslationKey().equals(keyBinding.getTranslationKey())) {
                throw new RuntimeException("Attempted to register two key bindings with equal ID: "
                        + keyBinding.getTranslationKey() + "!");
            }
        }
        MOD_KEY_BINDINGS.add(keyBinding);
        return keyBinding;
    }
}
