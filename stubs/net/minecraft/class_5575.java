// Stand-in for Minecraft 1.21.1 util.TypeFilter (intermediary class_5575): picks the entities of one
// kind out of a world query. EntityType implements it (exact type); instanceOf matches subclasses.
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** instanceOf(Class) */
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> cls) {
        return new class_5575<>() {
            @Override
            public T downcast(B obj) {
                return cls.isInstance(obj) ? cls.cast(obj) : null;
            }
        };
    }

    /** The object as T, or null when it does not match. */
    T downcast(B obj);
}
