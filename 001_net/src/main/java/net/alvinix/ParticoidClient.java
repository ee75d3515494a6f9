/*
 * Registers the particoid client command tree with the client command dispatcher when the client
 * mod initializes.
 */
package net.alvinix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.alvinix.command.ParticoidCommand;

public class ParticoidClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			ParticoidCommand.register(dispatcher);
		});
	}
}
