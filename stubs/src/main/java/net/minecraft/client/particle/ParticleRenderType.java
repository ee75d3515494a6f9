// Stand-in for Minecraft's particle render type: a named key of the particle engine's queues.
package net.minecraft.client.particle;

public class ParticleRenderType {
    private final String name;

    public ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
