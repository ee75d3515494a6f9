// Stand-in for Minecraft's particle: a render type, and a lifetime in ticks after which it is dead.
package net.minecraft.client.particle;

public class Particle {
    private final ParticleRenderType renderType;
    protected final int lifetime;
    private int age;

    public Particle(ParticleRenderType renderType, int lifetime) {
        this.renderType = renderType;
        this.lifetime = lifetime;
    }

    public ParticleRenderType m_7556_() {
        return renderType;
    }

    public void m_5989_() {
        age++;
    }

    public boolean m_107276_() {
        return age < lifetime;
    }
}
