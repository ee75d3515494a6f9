// Stand-in for Minecraft's particle emitter: each tick of its lifetime it adds a particle to its engine.
package net.minecraft.client.particle;

public class TrackingEmitter extends Particle {
    private final ParticleEngine engine;

    public TrackingEmitter(ParticleEngine engine, ParticleRenderType renderType, int lifetime) {
        super(renderType, lifetime);
        this.engine = engine;
    }

    @Override
    public void m_5989_() {
        engine.add(new Particle(m_7556_(), lifetime));
        super.m_5989_();
    }
}
