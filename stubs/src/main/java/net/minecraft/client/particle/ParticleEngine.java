// Stand-in for Minecraft's particle engine: queues of live particles per render type, emitters, and the
// particles added since the last tick.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;

public class ParticleEngine {
    private final Map<ParticleRenderType, Queue<Particle>> f_107289_ = new HashMap<>();
    protected ClientLevel f_107287_;
    private final Queue<TrackingEmitter> f_107290_ = new ArrayDeque<>();
    private final Queue<Particle> f_107294_ = new ArrayDeque<>();

    public ParticleEngine(ClientLevel level) {
        this.f_107287_ = level;
    }

    public void add(Particle particle) {
        f_107294_.add(particle);
    }

    public void addEmitter(TrackingEmitter emitter) {
        f_107290_.add(emitter);
    }

    /** The game's own tick, with unbounded queues. */
    public void tick() {
        f_107289_.values().forEach(this::m_107384_);
        f_107290_.removeIf(emitter -> {
            emitter.m_5989_();
            return !emitter.m_107276_();
        });
        Particle particle;
        while ((particle = f_107294_.poll()) != null) {
            f_107289_.computeIfAbsent(particle.m_7556_(), renderType -> new ArrayDeque<>()).add(particle);
        }
    }

    private void m_107384_(Collection<Particle> particles) {
        particles.removeIf(particle -> {
            particle.m_5989_();
            return !particle.m_107276_();
        });
    }

    /** How many particles are live, as the debug screen shows. */
    public int countParticles() {
        return f_107289_.values().stream().mapToInt(Queue::size).sum();
    }
}
