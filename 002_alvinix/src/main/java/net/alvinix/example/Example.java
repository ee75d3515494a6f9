// The example: plays the game's part, and no more, to start the mod and run chat commands given as arguments.
package net.alvinix.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;
import org.eldevex.generated.particoid_toqDV.Entrypoint_particoid;

/**
 * Each argument is one command without its slash, split on single spaces, such as "particoid set
 * 3". With no arguments only the start-up runs, which the test uses to check the start-up output.
 */
public class Example {
    public static void main(String[] commands) throws Exception {
        // Forge constructs the class that carries @Mod for the mod id.
        System.out.println("Constructing mod " + Entrypoint_particoid.class.getAnnotation(Mod.class).value());
        Entrypoint_particoid.class.getDeclaredConstructor().newInstance();
        // Main entrypoints run before client ones, and both run before the event below fires, so
        // the client entrypoints' command hooks are in place by then.
        Launcher.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Launcher.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        Minecraft client = Minecraft.m_91087_();
        // The player is set before any command runs, because refusals below and command replies
        // are chat lines on it; the test shows that nothing is printed when it is null.
        client.f_91074_ = new LocalPlayer();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());

        // One engine serves every command, so particles carry over between commands and each tick
        // applies the limit set at that point.
        ParticleEngine engine = new ParticleEngine(new ClientLevel());
        ParticleRenderType opaque = new ParticleRenderType("opaque");
        ParticleRenderType translucent = new ParticleRenderType("translucent");
        for (String command : commands) {
            System.out.println("> /" + command);
            try {
                dispatcher.execute(command, new FabricClientCommandSource());
            } catch (CommandSyntaxException e) {
                // A refused command becomes a chat line, and the loop moves on to the next
                // command.
                client.f_91074_.m_5661_(Component.m_237113_(e.getMessage()), false);
            }
            // Each command adds ten 20-tick particles, five of each render type, then ticks once;
            // after "particoid set 3" the test expects 6 live, three per render type.
            for (int i = 0; i < 5; i++) {
                engine.add(new Particle(opaque, 20));
                engine.add(new Particle(translucent, 20));
            }
            engine.tick();
            System.out.println("Live particles: " + engine.countParticles());
        }
    }
}
