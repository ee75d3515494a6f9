/*
 * Replaces ParticleEngine's tick by cancelling it at HEAD and doing the ticking here, so that
 * particle queues are bounded by the command's limit. Each tick, a change of limit first rebuilds
 * every queue. Each render-type queue is then passed to m_107384_. Emitters are ticked, and those
 * where m_107276_ is false are dropped. Pending particles are then moved into per-type
 * EvictingQueues, which discard their oldest entry when full.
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
public abstract class MixinParticleManager {
    @Shadow @Final private Map<ParticleRenderType, Queue<Particle>> f_107289_;
    @Shadow protected ClientLevel f_107287_;
    @Shadow @Final private Queue<TrackingEmitter> f_107290_;
    @Shadow @Final private Queue<Particle> f_107294_;
    /**
     * Static, so it is shared by every ParticleEngine. -1 never matches a valid limit, so the
     * first tick always rebuilds the queues.
     */
    private static int lastParticleLimit = -1;

    @Shadow protected abstract void m_107384_(Collection<Particle> particles);

    // Replaces the vanilla tick so that particle queues are created with the configured limit
    @Inject(at = @At("HEAD"), method = "tick", cancellable = true)
    public void tick(CallbackInfo ci) {
        // The original tick body never runs, so everything it must do has to happen below.
        ci.cancel();

        int currentLimit = ParticoidCommand.getParticleLimit();
        if (lastParticleLimit != currentLimit) {
            // Example: a change from 16384 to 100 replaces each queue with an empty one of
            // capacity 100.
            updateParticleQueues(currentLimit);
            lastParticleLimit = currentLimit;
        }

        this.f_107289_.forEach((sheet, particles) -> {
            this.f_107287_.m_46473_().m_6180_(sheet.toString());
            this.m_107384_(particles);
            this.f_107287_.m_46473_().m_7238_();
        });

        if (!this.f_107290_.isEmpty()) {
            // Emitters are collected first and removed afterwards, so f_107290_ is not changed
            // while it is being iterated.
            List<TrackingEmitter> toRemove = new ArrayList<>();

            for (TrackingEmitter emitterParticle : this.f_107290_) {
                emitterParticle.m_5989_();
                if (!emitterParticle.m_107276_()) {
                    toRemove.add(emitterParticle);
                }
            }

            this.f_107290_.removeAll(toRemove);
        }

        if (!this.f_107294_.isEmpty()) {
            Particle particle;
            // Polls until null so the pending queue is emptied each tick.
            while ((particle = this.f_107294_.poll()) != null) {
                // Only newly created queues use currentLimit. With a limit of 2, adding three
                // particles keeps only the last two.
                this.f_107289_.computeIfAbsent(particle.m_7556_(), (sheet) ->
                        EvictingQueue.create(currentLimit)
                ).add(particle);
            }
        }
    }

    // Existing particles are discarded when the limit changes
    private void updateParticleQueues(int newLimit) {
        // Keeps the keys but drops every existing particle.
        f_107289_.replaceAll((sheet, oldQueue) -> EvictingQueue.create(newLimit));
    }
}
