// Stand-in for Minecraft 1.21.1 client.MinecraftClient (intermediary class_310): only the members this mod uses,
// plus what the host sets (network handler) and runs (tick). One client per host; the
// constructor makes it the instance. Its resources are read from the class path. Tasks given to execute run at once
// (everything is on one thread).
package net.minecraft;

import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import standin.host.Out;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_636 field_1761 = new class_636(this);
    private final class_1041 window;
    private final class_1144 soundManager = new class_1144();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300.ClassPath(class_310.class.getClassLoader());
    private class_634 networkHandler;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** isIntegratedServerRunning(): the client always joins the host's server, never one of its own. */
    public boolean method_1496() {
        return false;
    }

    /**
     * As in the game: held keys are released and the new screen is initialised at the window's scaled size. The
     * host prints "[client] screen: <class> "<title>"" (or "closed").
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        Out.line("[client] screen: " + (screen == null ? "closed" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
        if (screen != null) {
            class_304.unpressAll();
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Host side: the connection's handler, null when not connected. */
    public void setNetworkHandler(class_634 handler) {
        networkHandler = handler;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Host side (MinecraftClient.getEntityRenderDispatcher). */
    public class_898 getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Host side: one client tick; Fabric fires END_CLIENT_TICK at its end. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
