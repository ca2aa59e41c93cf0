// Stand-in for Minecraft 1.21.1 screen.ScreenHandlerType (intermediary class_3917): the registered kind
// of a screen handler. Fabric's ExtendedScreenHandlerType extends it and may pass a null factory.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3917.class_3918<T> factory;

    public class_3917(class_3917.class_3918<T> factory) {
        this.factory = factory;
    }

    /** For subclasses that build their handlers themselves (Fabric's ExtendedScreenHandlerType). */
    protected class_3917() {
        this(null);
    }

    /** A client-side handler of this type (null when the type has no plain factory). */
    public T create(int syncId, class_1661 playerInventory) {
        return factory == null ? null : factory.create(syncId, playerInventory);
    }

    /** ScreenHandlerType.Factory */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
