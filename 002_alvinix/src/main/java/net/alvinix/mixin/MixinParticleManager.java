/*
 * Replaces the target's per-tick particle update so that each per-sheet queue in field_3830 is
 * capped by the limit ParticoidCommand holds. Each tick it rebuilds the queues if that limit
 * changed, passes every queue to method_3048, advances the emitters in field_3837, then drains
 * pending particles from field_3836 into queues keyed by method_18122.
 */
package net.alvinix.mixin;

import com.google.common.collect.EvictingQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.class_3999;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_733;
import net.alvinix.command.ParticoidCommand;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_702.class)
public abstract class MixinParticleManager {

    @Shadow
    @Final
    private Map<class_3999, Queue<class_703>> field_3830;

    @Shadow
    protected class_638 field_3834;
    @Shadow
    @Final
    private Queue<class_733> field_3837;
    @Shadow
    @Final
    private Queue<class_703> field_3836;

    @Shadow
    protected abstract void method_3048(Collection<class_703> particles);

    /**
     * Static and starting at -1, which no accepted limit can equal, so the first tick always
     * rebuilds the queues.
     */
    private static int lastParticleLimit = -1;

    // Replaces the vanilla tick so that particle queues use the configured limit
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    public void tick(CallbackInfo ci) {
        // Cancelling at the head means the target's own tick body never runs; everything below
        // stands in for it.
        ci.cancel();

        int currentLimit = ParticoidCommand.getParticleLimit();
        if (lastParticleLimit != currentLimit) {
            updateParticleQueues(currentLimit);
            lastParticleLimit = currentLimit;
        }

        this.field_3830.forEach((sheet, queue) -> {
            this.field_3834.method_16107().method_15396(sheet.toString());
            this.method_3048(queue);
            this.field_3834.method_16107().method_15407();
        });

        if (!this.field_3837.isEmpty()) {
            List<class_733> toRemove = new ArrayList<>();

            for (class_733 particleEmitter : this.field_3837) {
                particleEmitter.method_3070();
                // Emitters whose method_3086 returns false are collected and removed after the
                // loop instead of during iteration.
                if (!particleEmitter.method_3086()) {
                    toRemove.add(particleEmitter);
                }
            }

            this.field_3837.removeAll(toRemove);
        }

        if (!this.field_3836.isEmpty()) {
            class_703 particle;

            while ((particle = this.field_3836.poll()) != null) {
                // New queues get the current limit; once full, EvictingQueue drops its oldest
                // element, so with limit 2 adding three particles keeps the last two, and limit 0
                // keeps none.
                this.field_3830.computeIfAbsent(particle.method_18122(), (sheet) ->
                        EvictingQueue.create(currentLimit)).add(particle);
            }
        }
    }

    // Swaps every queue for an empty one bounded by the new limit
    private void updateParticleQueues(int newLimit) {
        // Particles already queued are discarded rather than moved into the new queues.
        field_3830.replaceAll((sheet, queue) -> EvictingQueue.create(newLimit));
    }
}
