// Stand-in for Fabric API's data generator, to which a datagen entrypoint adds providers.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
