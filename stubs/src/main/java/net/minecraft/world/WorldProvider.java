/* Stand-in of Minecraft 1.12.2 (stubs/): a dimension's rules: its biomes, generator, sky and respawning. */
package net.minecraft.world;

import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.IChunkGenerator;

public abstract class WorldProvider {
	protected World field_76579_a;
	protected BiomeProvider field_76578_c;
	protected boolean field_191067_f;
	private int dimension;

	public final void func_76558_a(World world) {
		this.field_76579_a = world;
		func_76572_b();
	}

	protected void func_76572_b() {
		this.field_191067_f = true;
		this.field_76578_c = new BiomeProvider();
	}

	public abstract DimensionType func_186058_p();

	public IChunkGenerator func_186060_c() {
		return new ChunkGeneratorOverworld(field_76579_a, field_76579_a.func_72905_C(), false, "");
	}

	public BiomeProvider getBiomeProvider() {
		return field_76578_c;
	}

	public boolean func_191066_m() {
		return field_191067_f;
	}

	public float func_76563_a(long worldTime, float partialTicks) {
		// Linear in the time of day; Minecraft eases it with a cosine curve.
		float f = ((worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
		return f < 0.0F ? f + 1.0F : f;
	}

	public boolean isDaytime() {
		float angle = func_76563_a(field_76579_a.func_72820_D(), 1.0F);
		return angle < 0.25F || angle > 0.75F;
	}

	public boolean func_76569_d() {
		return true;
	}

	public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
		// Fixed whatever the angle; Minecraft darkens the fog with the time of day.
		return new Vec3d(0.75D, 0.85D, 1.0D);
	}

	public boolean func_76567_e() {
		return true;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public int getDimension() {
		return dimension;
	}
}
