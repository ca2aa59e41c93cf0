// Stand-in for Minecraft 1.21.1 util.TypedActionResult (intermediary class_1271): an ActionResult with
// the value it applies to (the 1.21.1 return type of Fabric's UseItemCallback).
package net.minecraft;

public final class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** pass(value) */
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    /** fail(value) */
    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(class_1269.field_5814, value);
    }

    public class_1269 getResult() {
        return result;
    }
}
