// Stand-in for Minecraft's client world: only its profiler.
package net.minecraft.client.multiplayer;

import net.minecraft.util.profiling.ProfilerFiller;

public class ClientLevel {
    private final ProfilerFiller profiler = new ProfilerFiller();

    public ProfilerFiller m_46473_() {
        return profiler;
    }
}
