// Stand-in for Minecraft 1.21.1 block.AbstractBlock (intermediary class_4970) with its Settings
// (class_2251) and AbstractBlockState (class_4971): only the members this mod calls or overrides.
package net.minecraft;

public abstract class class_4970 implements class_1935 {
    protected final float resistance;
    protected final boolean opaque;

    protected class_4970(class_4970.class_2251 settings) {
        this.resistance = settings.resistance;
        this.opaque = settings.opaque;
    }

    /** asItem() */
    @Override
    public abstract class_1792 method_8389();

    /** getRenderType(state): how the client draws the block. */
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    /** AbstractBlock.Settings */
    public static class class_2251 {
        private float resistance;
        private boolean opaque = true;

        private class_2251() {
        }

        /** create() */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** nonOpaque() */
        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        /** Blast resistance. */
        public class_2251 resistance(float resistance) {
            this.resistance = resistance;
            return this;
        }
    }

    public abstract static class class_4971 {
        /** getBlock() */
        public abstract class_2248 method_26204();
    }
}
