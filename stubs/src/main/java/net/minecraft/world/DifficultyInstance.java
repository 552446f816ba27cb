/* Stand-in of Minecraft 1.12.2 (stubs/): the local difficulty at a place. */
package net.minecraft.world;

public class DifficultyInstance {
	private final EnumDifficulty difficulty;

	public DifficultyInstance(EnumDifficulty difficulty) {
		this.difficulty = difficulty;
	}

}
