/* Stand-in of the "srparasites" mod (stubs/): its blocks, filled when they are registered. */
package com.dhanantry.scapeandrunparasites.init;

import net.minecraft.block.Block;

public class SRPBlocks {
	public static Block Gore;
	public static Block InfestedStain;
}
