// Stand-in for Minecraft 1.21.1 client.util.math.MatrixStack (intermediary class_4587): only the members this
// mod calls. A real stack of JOML position matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().positionMatrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.getLast().positionMatrix.scale(x, y, z);
    }

    public void method_22907(Quaternionf quaternion) {
        stack.getLast().positionMatrix.rotate(quaternion);
    }

    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(stack.getLast().positionMatrix)));
    }

    /** As in the game, popping the base entry leaves the stack unusable (NoSuchElementException). */
    public void method_22909() {
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
