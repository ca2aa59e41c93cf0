// Stand-in for Minecraft 1.21.1 client.world.ClientWorld (intermediary class_638): the client's view of a world.
// In process it mirrors the server world of the same dimension: the key is the same and the terrain reads the
// mod makes (getTopY) are answered by that server world, as if its chunks had been sent.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(serverWorld.method_27983(), true);
        this.serverWorld = serverWorld;
    }

    /** Host side: the server world this client world mirrors. */
    public class_3218 getServerWorld() {
        return serverWorld;
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return serverWorld.method_8624(heightmap, x, z);
    }
}
