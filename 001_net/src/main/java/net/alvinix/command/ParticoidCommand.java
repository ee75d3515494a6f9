/*
 * Holds one static particle limit that the particoid client commands change and that the particle
 * engine mixin reads through getParticleLimit on every tick. "set" stores any non-negative
 * integer, "default" restores 16384, and "get" reports the current value. Each reply goes through
 * sendMessage.
 */
package net.alvinix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ParticoidCommand {
    /**
     * Shared static state with no synchronization. It starts at 16384, and each change only
     * reaches queues when the mixin next compares it with its last seen value.
     */
    private static int particleLimit = 16384;

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
                ClientCommandManager.literal("particoid")
                        .then(ClientCommandManager.literal("set")
                                .then(ClientCommandManager.argument("value", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            // integer(0) rejects negative input while parsing, so
                                            // the limit is never below zero. A limit of 0 gives
                                            // queues that keep nothing.
                                            int newValue = IntegerArgumentType.getInteger(context, "value");
                                            particleLimit = newValue;

                                            sendMessage("Particle limit set to " + newValue);
                                            // Returns 1 to Brigadier as the success count.
                                            return 1;
                                        })))
                        .then(ClientCommandManager.literal("default")
                                .executes(context -> {
                                    // Keep this value in step with the initializer and the reply
                                    // text below.
                                    particleLimit = 16384;

                                    sendMessage("Particle limit reset to default (16384)");
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("get")
                                .executes(context -> {
                                    sendMessage("Current particle limit: " + particleLimit);
                                    return 1;
                                }))
        );
    }

    private static void sendMessage(String message) {
        Minecraft client = Minecraft.m_91087_();
        // When f_91074_ is null the reply is skipped, but the limit has still changed.
        if (client.f_91074_ != null) {
            client.f_91074_.m_5661_(Component.m_130674_(message), false);
        }
    }

    public static int getParticleLimit() {
        return particleLimit;
    }
}
