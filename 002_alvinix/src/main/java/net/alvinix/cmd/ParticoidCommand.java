/*
 * Registers the client command particoid with set, default and get subcommands that write or read
 * one static limit and echo the result to the local player's chat; getParticleLimit hands that
 * value to the particle engine mixin each tick.
 */
package net.alvinix.cmd;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class ParticoidCommand {

    /**
     * Shared static state that is not persisted, so each launch starts at 16384 whatever set was
     * used before.
     */
    private static int particleLimit = 16384;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("particoid")

                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            // The argument has a minimum of 0, so negative input
                                            // is rejected before this runs, while 0 is accepted.
                                            int newValue = IntegerArgumentType.getInteger(context, "value");
                                            particleLimit = newValue;
                                            sendMessage("Particle limit set to " + newValue);
                                            return 1;
                                        })))

                        .then(Commands.m_82127_("default")
                                .executes(context -> {
                                    // Must match the initial value of particleLimit and the number
                                    // in the message below.
                                    particleLimit = 16384;
                                    sendMessage("Particle limit reset to default (16384)");
                                    return 1;
                                }))


                        .then(Commands.m_82127_("get")
                                .executes(context -> {
                                    sendMessage("Current particle limit: " + particleLimit);
                                    return 1;
                                }))
        );
    }


    private static void sendMessage(String message) {
        Minecraft client = Minecraft.m_91087_();
        // With no local player, for example before a world is joined, the message is dropped.
        if (client.f_91074_ != null) {
            client.f_91074_.m_5661_(Component.m_237113_(message), false);
        }
    }

    public static int getParticleLimit() {
        return particleLimit;
    }
}
