// Part of the stand-in host (not Minecraft): starts the real Mixin library inside a HostClassLoader, as
// Fabric's Knot does, and hands that loader its transformer. Loaded inside the HostClassLoader; only JDK types
// (List, String, byte[]) cross from and back to the loader.
package standin.mixin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BiFunction;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinHook implements BiFunction<String, byte[], byte[]> {
    private final IMixinTransformer transformer;

    public MixinHook(List<String> configs) throws ReflectiveOperationException {
        MixinBootstrap.init();
        // The console is a dedicated server; the mod's mixins are all common ones.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        configs.forEach(Mixins::addConfiguration);
        // Knot moves the environment on the same way: the phase change is not public API.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = (IMixinTransformer) MixinEnvironment.getCurrentEnvironment().getActiveTransformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin made no transformer");
        }
    }

    @Override
    public byte[] apply(String name, byte[] bytes) {
        return transformer.transformClassBytes(name, name, bytes);
    }
}
