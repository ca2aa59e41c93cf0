// Stand-in for Minecraft 1.21.1 entity.attribute.EntityAttribute (intermediary class_1320): a kind of
// attribute with its default value and range.
package net.minecraft;

public class class_1320 {
    private final double fallback;
    private final double minValue;
    private final double maxValue;

    public class_1320(double fallback, double minValue, double maxValue) {
        this.fallback = fallback;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getDefaultValue() {
        return fallback;
    }

    public double clamp(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
