/* Stand-in of Minecraft 1.12.2 (stubs/): what a block is made of. */
package net.minecraft.block.material;

/**
 * Keeps only four flags, set through a private constructor; vanilla Material's public constructor
 * takes a map colour, and it also holds a push reaction, flammability, translucency and whether a
 * tool is needed.
 */
public class Material {
	public static final Material field_151579_a = new Material(false, false, true, false); // AIR
	public static final Material field_151577_b = new Material(true, true, false, false); // GRASS
	public static final Material field_151578_c = new Material(true, true, false, false); // GROUND
	public static final Material field_151575_d = new Material(true, true, false, false); // WOOD
	public static final Material field_151576_e = new Material(true, true, false, false); // ROCK
	public static final Material field_151586_h = new Material(false, false, true, true); // WATER
	public static final Material field_151587_i = new Material(false, false, true, true); // LAVA
	public static final Material field_151584_j = new Material(true, true, false, false); // LEAVES
	public static final Material field_151585_k = new Material(false, false, false, false); // PLANTS
	public static final Material field_151582_l = new Material(false, false, true, false); // VINE
	public static final Material field_151595_p = new Material(true, true, false, false); // SAND
	public static final Material field_151594_q = new Material(false, false, false, false); // CIRCUITS
	public static final Material field_151588_w = new Material(true, true, false, false); // ICE
	public static final Material field_151597_y = new Material(false, false, true, false); // SNOW
	public static final Material field_151596_z = new Material(true, true, false, false); // CRAFTED_SNOW
	public static final Material field_151571_B = new Material(true, true, false, false); // CLAY
	public static final Material field_151567_E = new Material(false, false, false, false); // PORTAL

	private final boolean solid, blocksMovement, replaceable, liquid;

	private Material(boolean solid, boolean blocksMovement, boolean replaceable, boolean liquid) {
		this.solid = solid;
		this.blocksMovement = blocksMovement;
		this.replaceable = replaceable;
		this.liquid = liquid;
	}

	public boolean func_76220_a() {
		return solid;
	}

	public boolean func_76230_c() {
		return blocksMovement;
	}

	public boolean func_76222_j() {
		return replaceable;
	}

	public boolean func_76224_d() {
		return liquid;
	}
}
