// Stand-in for Minecraft 1.21.1 entity.LightningEntity (intermediary class_1538): a bolt that lives a few
// ticks; its spawn line shows whether it is cosmetic and who channeled it. Damage and fire are not modelled.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private class_3222 channeler;
    private int ambientTick = 2;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    /** setCosmetic(boolean) */
    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    /** setChanneler(player) */
    public void method_6961(class_3222 channeler) {
        this.channeler = channeler;
    }

    /** ", cosmetic true, channeler Alex" (channeler none when no player channeled it). */
    @Override
    public String spawnDetails() {
        return ", cosmetic " + cosmetic + ", channeler " + (channeler == null ? "none" : channeler.method_7334().getName());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--ambientTick < 0) {
            method_31472();
        }
    }
}
