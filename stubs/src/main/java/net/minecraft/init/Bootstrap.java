/* Stand-in of Minecraft 1.12.2 (stubs/): registers the vanilla blocks, items, potions, biomes and sounds the mod names. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBed;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Bootstrap {
	private static boolean done;

	public static synchronized void func_151354_b() {
		if (done)
			return;
		done = true;
		// Registers only the vanilla content listed here; Minecraft registers every block, item,
		// potion, biome and sound and also sets dispenser behaviours.
		block("air", Material.field_151579_a, false, false);
		block("stone", Material.field_151576_e, true, true);
		block("grass", Material.field_151577_b, true, true);
		block("dirt", Material.field_151578_c, true, true);
		block("bedrock", Material.field_151576_e, true, true).func_149722_s();
		block("flowing_water", Material.field_151586_h, false, false);
		block("water", Material.field_151586_h, false, false);
		block("flowing_lava", Material.field_151587_i, false, false);
		block("lava", Material.field_151587_i, false, false);
		block("sand", Material.field_151595_p, true, true);
		block("gravel", Material.field_151595_p, true, true);
		block("sandstone", Material.field_151576_e, true, true);
		block("red_sandstone", Material.field_151576_e, true, true);
		block("netherrack", Material.field_151576_e, true, true);
		block("snow_layer", Material.field_151597_y, false, true);
		block("ice", Material.field_151588_w, false, true);
		block("snow", Material.field_151596_z, true, true);
		block("clay", Material.field_151571_B, true, true);
		block("redstone_block", Material.field_151576_e, true, true);
		block("torch", Material.field_151594_q, false, true);
		block("frosted_ice", Material.field_151588_w, false, false);

		item("air", new Item());
		item("flint_and_steel", new Item().func_77656_e(64));
		item("rotten_flesh", new ItemFood());
		item("bed", new ItemBed());
		item("bucket", new ItemBucket());
		item("water_bucket", new ItemBucket());
		item("lava_bucket", new ItemBucket());
		// The milk bucket is an ItemBucket here; in Minecraft it is ItemBucketMilk, which is not
		// one.
		item("milk_bucket", new ItemBucket());
		item("nether_star", new Item());
		item("iron_sword", new ItemSword().func_77656_e(250));
		item("spawn_egg", new ItemMonsterPlacer());
		for (String[] food : new String[][] { { "beef", "Raw Beef" }, { "porkchop", "Raw Porkchop" }, { "chicken", "Raw Chicken" },
				{ "mutton", "Raw Mutton" }, { "rabbit", "Raw Rabbit" }, { "fish", "Raw Fish" }, { "cooked_beef", "Steak" },
				{ "cooked_porkchop", "Cooked Porkchop" }, { "bread", "Bread" } }) {
			item(food[0], new ItemFood());
			// Names come only from this table; Minecraft reads them from its language files, and
			// its I18n has no add method.
			I18n.add("item." + food[0] + ".name", food[1]);
		}

		ForgeRegistries.POTIONS.register(new Potion(false, 0x99453A) {
		}.func_76390_b("effect.resistance").setRegistryName("minecraft", "resistance"));
		ForgeRegistries.BIOMES.register(new Biome("Plains").setRegistryName("minecraft", "plains"));
		for (String s : new String[] { "entity.generic.explode", "entity.generic.hurt", "entity.generic.death", "item.bucket.empty",
				"item.bucket.empty_lava" })
			ForgeRegistries.SOUND_EVENTS.register(new SoundEvent(new ResourceLocation(s)).setRegistryName(new ResourceLocation(s)));
	}

	private static Block block(String name, Material material, boolean cube, boolean hasItem) {
		Block b = cube ? new Block(material) : new Block(material) {
			@Override
			public boolean func_149662_c(IBlockState state) {
				return false;
			}

			@Override
			public boolean func_149686_d(IBlockState state) {
				return false;
			}
		};
		ForgeRegistries.BLOCKS.register(b.func_149663_c(name).setRegistryName("minecraft", name));
		if (hasItem)
			item(name, new ItemBlock(b));
		return b;
	}

	private static void item(String name, Item item) {
		ForgeRegistries.ITEMS.register(item.func_77655_b(name).setRegistryName("minecraft", name));
	}
}
