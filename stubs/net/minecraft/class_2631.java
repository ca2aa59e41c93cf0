// Stand-in for Minecraft 1.21.1 block.entity.SkullBlockEntity (intermediary class_2631): only the member
// this mod calls.
package net.minecraft;

public class class_2631 extends class_2586 {
    private class_9296 owner;

    public class_2631(class_2338 pos, class_2680 state) {
        super(class_2591.SKULL, pos, state);
    }

    /** setOwner(ProfileComponent) */
    public void method_11333(class_9296 owner) {
        this.owner = owner;
        method_5431();
    }
}
