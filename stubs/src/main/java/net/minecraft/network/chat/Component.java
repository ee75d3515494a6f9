// Stand-in for Minecraft's chat text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** A null text becomes an empty one. */
    public static Component m_130674_(String text) {
        return new Component(text == null ? "" : text);
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
