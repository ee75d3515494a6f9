package net.alvinix;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Particoid implements ModInitializer {
    public static final String MOD_ID = "particoid";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * This is the common entrypoint, so it runs on both client and server.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Particoid Initializing..");
	}
}
