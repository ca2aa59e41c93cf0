// Stand-in for Minecraft 1.21.1 util.hit.EntityHitResult (intermediary class_3966): the mod only receives
// it as a Fabric callback parameter.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        super(new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321()));
        this.entity = entity;
    }
}
