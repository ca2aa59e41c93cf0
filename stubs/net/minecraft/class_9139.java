// Stand-in for Minecraft 1.21.1 network.codec.PacketCodec (intermediary class_9139): only the members
// this mod calls. A codec writes a value to a buffer and reads it back; the tuple forms write their
// fields in argument order and read them back in the same order.
package net.minecraft;

import com.mojang.datafixers.util.Function3;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {

    /** ofStatic: a codec from a (buf, value) writer and a (buf) reader. */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }
        };
    }

    /** tuple with two fields. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            BiFunction<T1, T2, C> to) {
        return method_56437(
                (buf, value) -> {
                    codec1.encode(buf, from1.apply(value));
                    codec2.encode(buf, from2.apply(value));
                },
                buf -> {
                    T1 first = codec1.decode(buf);
                    T2 second = codec2.decode(buf);
                    return to.apply(first, second);
                });
    }

    /** tuple with three fields. */
    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            Function3<T1, T2, T3, C> to) {
        return method_56437(
                (buf, value) -> {
                    codec1.encode(buf, from1.apply(value));
                    codec2.encode(buf, from2.apply(value));
                    codec3.encode(buf, from3.apply(value));
                },
                buf -> {
                    T1 first = codec1.decode(buf);
                    T2 second = codec2.decode(buf);
                    T3 third = codec3.decode(buf);
                    return to.apply(first, second, third);
                });
    }
}
