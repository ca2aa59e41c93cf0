// Part of the stand-in host (not Minecraft): the class loader of one host, in the role of Fabric's Knot.
// It loads the project's class path itself (game stand-ins, the mod, the host and the libraries), so each
// host gets fresh static state; only the JDK, JUnit and the launcher classes come from outside. With mixins
// on, every class of the game and the mod passes through the real Mixin transformer as it is defined.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

public final class HostClassLoader extends URLClassLoader {
    /** Classes taken from the launcher's loader: the launcher itself and the test framework. */
    private static final List<String> OUTSIDE = List.of("standin.Console", "standin.Launch", "standin.HostClassLoader",
            "org.junit.", "org.opentest4j.", "org.apiguardian.");
    /** Libraries, which the transformer leaves alone (Mixin and ASM must never pass through it). */
    private static final List<String> LIBRARIES = List.of("org.spongepowered.", "org.objectweb.asm.", "standin.mixin.",
            "com.google.", "it.unimi.dsi.", "org.slf4j.", "org.joml.", "org.lwjgl.");

    private final ClassLoader launcher;
    /** Without the host option "protectedarea" the ProtectedArea stand-in is not installed. */
    private final boolean protectedArea;
    /** Without the host option "xaero" Xaero's Minimap stand-in is not installed. */
    private final boolean xaero;
    private BiFunction<String, byte[], byte[]> transformer;

    /** The parent is the platform loader, so the whole class path is looked up here first. */
    public HostClassLoader(URL[] classPath, ClassLoader launcher, Set<String> options) {
        super("standin-host", classPath, ClassLoader.getPlatformClassLoader());
        this.launcher = launcher;
        this.protectedArea = options.contains("protectedarea");
        this.xaero = options.contains("xaero");
    }

    /**
     * Boots Mixin inside this loader with the given configs (those the fabric.mod.json files name) and from
     * then on passes every class this loader defines through Mixin's transformer, as Knot does.
     */
    public void enableMixins(List<String> configs) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(this);
        try {
            @SuppressWarnings("unchecked")
            BiFunction<String, byte[], byte[]> hook = (BiFunction<String, byte[], byte[]>)
                    loadClass("standin.mixin.MixinHook").getConstructor(List.class).newInstance(configs);
            transformer = hook;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mixin did not start", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin did not start", e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if ((!protectedArea && name.startsWith("me.marquinho.")) || (!xaero && name.startsWith("xaero."))) {
            throw new ClassNotFoundException(name);
        }
        for (String prefix : OUTSIDE) {
            if (name.startsWith(prefix)) {
                return launcher.loadClass(name);
            }
        }
        return super.loadClass(name, resolve);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (transformer == null || LIBRARIES.stream().anyMatch(name::startsWith)) {
            return super.findClass(name);
        }
        byte[] bytes;
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = transformer.apply(name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
