// Stand-in for Minecraft 1.21.1 entity.data.TrackedData (intermediary class_2940): the key of one value
// in an entity's DataTracker.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> dataType;

    class_2940(int id, class_2941<T> dataType) {
        this.id = id;
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "TrackedData[" + id + "]";
    }
}
