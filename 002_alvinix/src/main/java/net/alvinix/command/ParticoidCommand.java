/*
 * Keeps a client-side particle limit in one static field and exposes it through the particoid
 * client command, whose set, default and get branches write or read that field and report the
 * result through sendMessage. Other code reads the value through getParticleLimit, so a command's
 * change reaches the next reader with no extra notification.
 */
package net.alvinix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ParticoidCommand {
    /**
     * Starts at 16384, the same value the default branch restores; the set branch accepts any
     * non-negative int, including 0.
     */
    private static int particleLimit = 16384;

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("particoid")
                .then(ClientCommandManager.literal("set")
                        .then(ClientCommandManager.argument("value", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    int newValue = IntegerArgumentType.getInteger(context, "value");
                                    particleLimit = newValue;
                                    sendMessage("Particle limit set to " + newValue);
                                    return 1;
                                })))
                .then(ClientCommandManager.literal("default")
                        .executes(context -> {
                            particleLimit = 16384;
                            sendMessage("Particle limit reset to default (16384)");
                            return 1;
                        }))
                .then(ClientCommandManager.literal("get")
                        .executes(context -> {
                            sendMessage("Current particle limit: " + particleLimit);
                            return 1;
                        })));
    }

    /**
     * Does nothing when field_1724 of the class_310 instance is null, so the limit still changes
     * but no confirmation appears.
     */
    private static void sendMessage(String message) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_30163(message), false);
        }
    }

    public static int getParticleLimit() {
        return particleLimit;
    }
}
