// Stand-in for Minecraft 1.21.1 command.argument.BlockStateArgument (intermediary class_2247): only the
// members this mod calls. The block state named in a block argument.
package net.minecraft;

public final class class_2247 {
    private final class_2680 state;

    public class_2247(class_2680 state) {
        this.state = state;
    }

    /** BlockStateArgument.getBlockState. */
    public class_2680 method_9494() {
        return state;
    }
}
