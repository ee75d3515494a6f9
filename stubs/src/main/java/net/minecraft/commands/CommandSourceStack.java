// Stand-in for Minecraft's server command source.
package net.minecraft.commands;

public class CommandSourceStack {
}
