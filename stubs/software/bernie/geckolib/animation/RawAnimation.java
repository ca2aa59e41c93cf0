// Stand-in for GeckoLib 4.5 software.bernie.geckolib.animation.RawAnimation: the ordered animation stages
// (name and whether it loops) a controller is told to play.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /** One stage: the animation name as in the .animations.json file, and whether it loops. */
    public record Stage(String animationName, boolean loops) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Stage stage : stages) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(stage.animationName()).append(stage.loops() ? " (loop)" : "");
        }
        return text.toString();
    }
}
