// Stand-in for Minecraft 1.21.1 client.gl.ShaderProgram (intermediary class_5944): a named program; nothing is
// compiled.
package net.minecraft;

public final class class_5944 {
    private final String name;

    class_5944(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
