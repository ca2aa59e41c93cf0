// Stand-in for Minecraft 1.21.1 text.MutableText (intermediary class_5250): only the members this mod
// calls. Holds a literal or a translation key, a style and the appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Builds text from either a literal or a translation key, which is resolved through class_2477
 * only when read, followed by the appended siblings in order. The style is kept, but getString
 * ignores it.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String translationKey;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    private class_5250(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    static class_5250 ofLiteral(String text) {
        return new class_5250(text, null);
    }

    static class_5250 ofTranslatable(String key) {
        return new class_5250(null, key);
    }

    /** append(Text) */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String text) {
        return method_10852(ofLiteral(text));
    }

    /** formatted(Formatting) */
    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    /** formatted(Formatting...) */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    /** styled(UnaryOperator<Style>) */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    /** withColor(int rgb) */
    public class_5250 method_54663(int rgb) {
        style = style.method_36139(rgb);
        return this;
    }

    /** This text's own content, without the siblings. */
    public String getContentString() {
        return literal != null ? literal : class_2477.get(translationKey);
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(getContentString());
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    /**
     * Here toString gives the plain string, whereas the game's MutableText prints its content,
     * siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
