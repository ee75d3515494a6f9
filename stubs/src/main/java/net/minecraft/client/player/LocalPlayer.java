// Stand-in for Minecraft's player: a message shown to it is a chat line on standard output.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[CHAT] " + message);
    }
}
