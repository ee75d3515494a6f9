/*
 * Takes over the client particle engine's tick so that each render type's particle queue is capped
 * by the limit from ParticoidCommand. Each tick rebuilds the queues if the limit changed, then
 * ticks particles, then tracking emitters, and finally moves pending particles into their queues.
 */
package net.alvinix.mixin;

import com.google.common.collect.EvictingQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TrackingEmitter;
import net.alvinix.command.ParticoidCommand;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public abstract class ParticleManagerMixin {

    @Shadow
    @Final
    private Map<ParticleRenderType, Queue<Particle>> particles;

    @Shadow
    protected ClientLevel level;

    @Shadow
    @Final
    private Queue<TrackingEmitter> trackingEmitters;

    @Shadow
    @Final
    private Queue<Particle> particlesToAdd;

    /**
     * No accepted limit equals -1, so the first tick always rebuilds the queues; being static,
     * this value is shared by every engine instance.
     */
    private static int lastParticleLimit = -1;

    // Replaces the vanilla tick so that particle queues use the configurable limit
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    public void tick(CallbackInfo ci) {
        // None of the original tick body runs after this, so everything it did has to be done
        // below.
        ci.cancel();

        int currentLimit = ParticoidCommand.getParticleLimit();

        if (lastParticleLimit != currentLimit) {
            // Rebuilding drops every live particle, so a limit change clears them once.
            updateParticleQueues(currentLimit);
            lastParticleLimit = currentLimit;
        }

        particles.forEach((renderType, queue) -> tickParticleList(queue));

        if (!trackingEmitters.isEmpty()) {
            // Finished emitters are gathered and removed after the loop rather than during it.
            List<TrackingEmitter> toRemove = new ArrayList<>();
            for (TrackingEmitter emitterParticle : trackingEmitters) {
                emitterParticle.m_5989_();
                if (!emitterParticle.m_107276_()) {
                    toRemove.add(emitterParticle);
                }
            }
            trackingEmitters.removeAll(toRemove);
        }

        if (!particlesToAdd.isEmpty()) {
            Particle particle;
            while ((particle = particlesToAdd.poll()) != null) {
                // A full queue evicts its oldest entry, so with limit 3 and a, b, c queued, adding
                // d leaves b, c, d.
                particles.computeIfAbsent(particle.m_7556_(), renderType -> EvictingQueue.create(currentLimit)).add(particle);
            }
        }
    }

    // Swaps every queue for a new empty one bounded by the given limit
    private void updateParticleQueues(int newLimit) {
        particles.replaceAll((renderType, queue) -> EvictingQueue.create(newLimit));
    }

    @Shadow
    protected abstract void tickParticleList(Collection<Particle> particleList);
}
