// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.AnimatableManager: the controllers of one
// animatable, filled by its registerControllers.
package software.bernie.geckolib.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controller -> {
            if (controllers.putIfAbsent(controller.getName(), (AnimationController<T>) controller) != null) {
                throw new IllegalArgumentException("Duplicate animation controller name: " + controller.getName());
            }
        }));
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    public static final class ControllerRegistrar {
        private final java.util.function.Consumer<AnimationController<?>> sink;

        ControllerRegistrar(java.util.function.Consumer<AnimationController<?>> sink) {
            this.sink = sink;
        }

        public ControllerRegistrar add(AnimationController<?> controller) {
            sink.accept(controller);
            return this;
        }
    }
}
