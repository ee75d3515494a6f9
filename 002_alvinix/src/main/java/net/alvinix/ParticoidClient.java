/*
 * Registers a client command callback that passes each command dispatcher to
 * ParticoidCommand.register, which adds the particoid command tree on the client.
 */
package net.alvinix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.alvinix.command.ParticoidCommand;

public class ParticoidClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> ParticoidCommand.register(dispatcher));
	}
}
