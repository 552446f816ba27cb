/* Stand-in of Forge 1.12.2 (stubs/): the physical side. */
package net.minecraftforge.fml.relauncher;

public enum Side {
	CLIENT, SERVER
}
