/*
 * Tests the particoid client command and the particle limit it stores, either by running
 * Example.main with standard output captured or by driving the shared dispatcher and a
 * ParticleEngine directly. The commands are registered once into a static dispatcher. The limit
 * lives statically in ParticoidCommand and outlives each test, so every test first resets it to
 * the default. The engine tests check which particles a tick keeps under a limit, when the queues
 * are emptied, and how emitters add particles.
 */
package net.alvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.alvinix.command.ParticoidCommand;
import net.alvinix.example.Example;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TrackingEmitter;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ParticoidTest {
    private static final ParticleRenderType OPAQUE = new ParticleRenderType("opaque");
    private static final ParticleRenderType TRANSLUCENT = new ParticleRenderType("translucent");
    private static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    @BeforeAll
    static void registerCommands() throws Exception {
        // The client entrypoints hook their commands onto the event, and firing the event then
        // registers them on this dispatcher; the order matters, since firing first would register
        // nothing.
        Launcher.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());
    }

    @BeforeEach
    void resetLimit() throws CommandSyntaxException {
        // Without this reset, a limit set by one test would carry into the next; the default is
        // 16384, as the default test checks.
        execute("particoid default");
    }

    private static void execute(String command) throws CommandSyntaxException {
        dispatcher.execute(command, new FabricClientCommandSource());
    }

    /**
     * Sends both stdout and stderr into one buffer while run executes, and restores both streams
     * even if run throws. A caller can therefore assert on everything printed, or on nothing
     * printed at all, as the no-player check does with "".
     */
    private static String output(Executable run) throws Throwable {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        System.setErr(System.out);
        try {
            run.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    private static String example(String... commands) throws Throwable {
        return output(() -> Example.main(commands));
    }

    @Test
    void startRunsTheEntrypoints() throws Throwable {
        String output = example();
        assertTrue(output.contains("Constructing mod particoid"), output);
        assertTrue(output.contains("Particoid Initializing.."), output);
    }

    @Test
    void setStoresTheLimitThatTheTickKeeps() throws Throwable {
        // Each command adds five particles of each render type, so a limit of 3 leaves three of
        // each after the tick, 6 in all.
        String output = example("particoid set 3");
        assertTrue(output.contains("[CHAT] Particle limit set to 3"));
        assertTrue(output.contains("Live particles: 6"));
        assertEquals(3, ParticoidCommand.getParticleLimit());
    }

    @Test
    void getTellsTheLimit() throws Throwable {
        assertTrue(example("particoid set 5", "particoid get").contains("[CHAT] Current particle limit: 5"));
    }

    @Test
    void defaultResetsTheLimit() throws Throwable {
        assertTrue(example("particoid set 5", "particoid default").contains("[CHAT] Particle limit reset to default (16384)"));
        assertEquals(16384, ParticoidCommand.getParticleLimit());
    }

    @Test
    void tickKeepsTheNewestParticlesPerRenderTypeInProfilerSections() throws Throwable {
        execute("particoid set 2");
        ClientLevel level = new ClientLevel();
        ParticleEngine engine = new ParticleEngine(level);
        engine.add(new Particle(OPAQUE, 10));
        engine.add(new Particle(OPAQUE, 1));
        engine.add(new Particle(OPAQUE, 1));
        engine.add(new Particle(TRANSLUCENT, 10));
        // Trace with a limit of 2: this tick moves the four added particles into queues and keeps
        // the newest two opaque ones (both with lifetime 1) plus the translucent one, giving 3.
        // The next tick ages those two opaque particles to 1, so they die, leaving 1. Had the
        // oldest been kept, 2 would remain.
        engine.tick();
        assertEquals(3, engine.countParticles());
        engine.tick();
        assertEquals(1, engine.countParticles());
        assertEquals(Map.of("opaque", 1, "translucent", 1), level.m_46473_().entered);
        assertTrue(level.m_46473_().sections.isEmpty());
    }

    @Test
    void tickEmptiesTheQueuesOnlyWhenTheLimitChanges() throws Throwable {
        execute("particoid set 5");
        ParticleEngine engine = new ParticleEngine(new ClientLevel());
        for (int i = 0; i < 3; i++) {
            engine.add(new Particle(OPAQUE, 10));
        }
        engine.tick();
        execute("particoid set 5");
        engine.tick();
        assertEquals(3, engine.countParticles());
        // A change of limit empties the queues even when the particles would fit, as 3 do under 4,
        // while setting the same value again keeps them.
        execute("particoid set 4");
        engine.tick();
        assertEquals(0, engine.countParticles());
        // With a limit of 0, even a newly added particle is not kept.
        execute("particoid set 0");
        engine.add(new Particle(OPAQUE, 10));
        engine.tick();
        assertEquals(0, engine.countParticles());
    }

    @Test
    void tickRunsEmittersUntilTheyDie() throws Throwable {
        ParticleEngine engine = new ParticleEngine(new ClientLevel());
        engine.addEmitter(new TrackingEmitter(engine, OPAQUE, 2));
        engine.tick();
        engine.tick();
        // Under the default limit: tick 1 runs the emitter, which queues one 2-tick particle. Tick
        // 2 ages that particle to 1, the emitter adds a second and dies, giving 2. Tick 3 kills
        // the first particle, leaving 1.
        assertEquals(2, engine.countParticles());
        engine.tick();
        assertEquals(1, engine.countParticles());
    }

    @Test
    void refusesBadInputAndDropsTheReplyWithNoPlayer() throws Throwable {
        execute("particoid set 7");
        // Each input is refused while the words are parsed or matched, before any command runs: a
        // number below the minimum, a word that is not a number, and an unknown literal. That is
        // why the limit stays 7.
        for (String command : List.of("particoid set -1", "particoid set many", "particoid reset")) {
            assertThrows(CommandSyntaxException.class, () -> execute(command));
        }
        assertEquals(7, ParticoidCommand.getParticleLimit());
        // This changes the shared client instance; Example.main sets a fresh player on each run,
        // so later tests that use it still see chat lines.
        Minecraft.m_91087_().f_91074_ = null;
        assertEquals("", output(() -> execute("particoid get")));
    }

    @Test
    void datagenEntrypointAndWorldLoadHookLoad() throws Throwable {
        List<DataGeneratorEntrypoint> generators = Launcher.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
        assertEquals(1, generators.size());
        generators.get(0).onInitializeDataGenerator(new FabricDataGenerator());
        new MinecraftServer().loadWorld();
        // Mixin gives the handler methods it merges a $-separated prefix, so a method name ending
        // in $init shows that a handler named init was merged into MinecraftServer by the agent's
        // transformer.
        assertTrue(Arrays.stream(MinecraftServer.class.getDeclaredMethods()).anyMatch(method -> method.getName().endsWith("$init")));
    }
}
