// Stand-in for Minecraft's server: only the world-load step that the mod hooks, which has nothing to load here.
package net.minecraft.server;

public class MinecraftServer {
    public void loadWorld() {
    }
}
