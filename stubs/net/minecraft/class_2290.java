// Stand-in for Minecraft 1.21.1 command.argument.ItemStackArgument (intermediary class_2290): only the
// members this mod calls. The item named in an item argument (item components are not read).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2290 {
    private final class_1792 item;

    public class_2290(class_1792 item) {
        this.item = item;
    }

    /** ItemStackArgument.createStack: with checkOverstack, more than the item's stack size is an error. */
    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        if (checkOverstack && amount > item.method_7882()) {
            throw CommandSyntaxException.of("Can't give more than " + item.method_7882() + " of "
                    + class_7923.field_41178.method_10221(item));
        }
        return new class_1799(item, amount);
    }
}
