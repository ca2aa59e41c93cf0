// Stand-in for Minecraft 1.21.1 item.Item (intermediary class_1792) with its nested Settings (class_1793)
// and TooltipContext (class_9635): only the members this mod calls or overrides, plus max count and an
// attack bonus the host uses for hits.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block -> item, filled by BlockItem (Item.BLOCK_ITEMS in the game). */
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final float attackDamage;

    public class_1792(class_1792.class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.attackDamage = settings.attackDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount() */
    public int method_7882() {
        return maxCount;
    }

    /** appendTooltip(stack, context, tooltip, type): nothing by default. */
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** useOnBlock(context): PASS by default. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** Damage a hit with this item deals on top of the bare hand (1 for players). */
    public float getAttackDamage() {
        return attackDamage;
    }

    public String getTranslationKey() {
        return class_7923.field_41178.method_10221(this).toTranslationKey("item");
    }

    public class_2561 getName(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Item.Settings */
    public static class class_1793 {
        private int maxCount = 64;
        private float attackDamage;

        public class_1793() {
        }

        public class_1793 maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 attackDamage(float attackDamage) {
            this.attackDamage = attackDamage;
            return this;
        }
    }

    /** Item.TooltipContext */
    public interface class_9635 {
    }
}
