/*
 * Declares the mod id particoid through an empty @Mod class.
 */
package org.eldevex.generated.particoid_toqDV;

import net.minecraftforge.fml.common.Mod;

@Mod("particoid")
public class Entrypoint_particoid {
}
