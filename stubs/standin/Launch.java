// Part of the stand-in host (not Minecraft): starts one host (standin.host.Host) inside a fresh
// HostClassLoader and hands it console lines. Used by the console and by the tests; only JDK types cross
// between this class and the host.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class Launch {
    private final HostClassLoader loader;
    private final Object host;
    private final Method exec;

    private Launch(HostClassLoader loader, Object host, Method exec) {
        this.loader = loader;
        this.host = host;
        this.exec = exec;
    }

    /**
     * Starts a host as Knot does: a new HostClassLoader over the project's class path, Fabric Loader
     * set up in it (it reads every fabric.mod.json), Mixin started with the configurations their "mixins"
     * name, then {@code new Host(out)} and {@code start()} inside it.
     */
    @SuppressWarnings("unchecked")
    public static Launch start(Path gameDir, Consumer<String> out, Set<String> options) {
        HostClassLoader loader = new HostClassLoader(classPath(), Launch.class.getClassLoader(), options);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Class<?> fabricLoader = Class.forName("net.fabricmc.loader.api.FabricLoader", true, loader);
            fabricLoader.getMethod("setup", Path.class, Set.class).invoke(null, gameDir, options);
            Object instance = fabricLoader.getMethod("getInstance").invoke(null);
            loader.enableMixins((List<String>) fabricLoader.getMethod("mixinConfigs").invoke(instance));
            Class<?> hostClass = Class.forName("standin.host.Host", true, loader);
            Object host = hostClass.getConstructor(Consumer.class).newInstance(out);
            hostClass.getMethod("start").invoke(host);
            return new Launch(loader, host, hostClass.getMethod("exec", String.class));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the host could not be started", e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Runs one console line in the host; false once the host has stopped. */
    public boolean exec(String line) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            return (Boolean) exec.invoke(host, line);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) {
            throw runtime;
        }
        if (cause instanceof Error error) {
            throw error;
        }
        throw new IllegalStateException(cause);
    }

    /**
     * The project's class path: the URLs of the loader that loaded the launcher under {@code mvn exec:java},
     * else {@code java.class.path} ({@code java -cp}, and surefire, which is set to pass a plain class path).
     */
    private static URL[] classPath() {
        if (Launch.class.getClassLoader() instanceof URLClassLoader urls) {
            return urls.getURLs();
        }
        List<URL> result = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                try {
                    result.add(Path.of(entry).toAbsolutePath().toUri().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result.toArray(new URL[0]);
    }
}
