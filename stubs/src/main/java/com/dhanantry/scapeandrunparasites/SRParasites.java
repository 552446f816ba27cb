/*
 * Stand-in of the second mod, "srparasites" (stubs/): it registers the srparasites: blocks, items,
 * biomes and potion that livingkey looks up, and the srpevolution command, whose numbers it keeps.
 */
package com.dhanantry.scapeandrunparasites;

import java.util.Collection;
import java.util.List;

import com.dhanantry.scapeandrunparasites.block.BlockGore;
import com.dhanantry.scapeandrunparasites.init.SRPBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = "srparasites")
@Mod.EventBusSubscriber(modid = "srparasites")
public class SRParasites {
	/** The evolution numbers that srpevolution changes. */
	public static int evolutionCooldown = 12000, evolutionPoints, evolutionPhase;

	private static final String[][] BLOCKS = { { "parasitemouth", "rock" }, { "parasiterubble", "rock" },
			{ "parasiterubbledense", "rock" }, { "parasitestain", "ground" }, { "infestedstain", "ground" },
			{ "infestedrubble", "rock" }, { "infestedtrunk", "wood" }, { "parasitesapling", "plant" }, { "parasitebush", "plant" },
			{ "biomepurifier", "rock" }, { "tunnel", "rock" } };

	/** A plain SRP block whose state keeps a metadata of 0-15, so a state made from a meta reads back as that meta. */
	static class MetaBlock extends Block {
		private static final List<Integer> METAS = java.util.stream.IntStream.range(0, 16).boxed().collect(java.util.stream.Collectors.toList());
		private static final IProperty<Integer> META = new IProperty<Integer>() {
			@Override
			public String func_177701_a() {
				return "meta";
			}

			@Override
			public Collection<Integer> func_177700_c() {
				return METAS;
			}
		};

		MetaBlock(Material material) {
			super(material);
		}

		@Override
		protected BlockStateContainer func_180661_e() {
			return new BlockStateContainer(this, META);
		}

		@Override
		public IBlockState func_176203_a(int meta) {
			return func_176223_P().func_177226_a(META, meta & 15);
		}

		@Override
		public int func_176201_c(IBlockState state) {
			return state.func_177229_b(META);
		}
	}

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		for (String[] b : BLOCKS) {
			Material m = b[1].equals("rock") ? Material.field_151576_e
					: b[1].equals("ground") ? Material.field_151578_c : b[1].equals("wood") ? Material.field_151575_d : Material.field_151585_k;
			Block block = m == Material.field_151585_k ? new MetaBlock(m) {
				@Override
				public boolean func_149662_c(IBlockState state) {
					return false;
				}

				@Override
				public boolean func_149686_d(IBlockState state) {
					return false;
				}
			} : new MetaBlock(m);
			event.getRegistry().register(block.func_149663_c(b[0]).setRegistryName(b[0]));
		}
		event.getRegistry().register(new BlockGore().func_149663_c("gore").setRegistryName("gore"));
		SRPBlocks.Gore = Block.func_149684_b("srparasites:gore");
		SRPBlocks.InfestedStain = Block.func_149684_b("srparasites:infestedstain");
	}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		for (String[] b : BLOCKS)
			event.getRegistry().register(new ItemBlock(Block.func_149684_b("srparasites:" + b[0])).setRegistryName(b[0]));
		for (String drop : new String[] { "ada_arachnida_drop", "ada_manducater_drop", "ada_reeker_drop", "ada_summoner_drop",
				"ada_yelloweye_drop" })
			event.getRegistry().register(new Item().func_77655_b(drop).setRegistryName(drop));
	}

	@SubscribeEvent
	public static void registerBiomes(RegistryEvent.Register<Biome> event) {
		event.getRegistry().register(new Biome("Parasite").setRegistryName("biome_parasite"));
		event.getRegistry().register(new Biome("Shrouded Parasite").setRegistryName("biomeparasite_shrouded"));
	}

	@SubscribeEvent
	public static void registerPotions(RegistryEvent.Register<Potion> event) {
		event.getRegistry().register(new Potion(true, 0x5C1F1F) {
		}.func_76390_b("effect.coth").setRegistryName("coth"));
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new ICommand() {
			@Override
			public String func_71517_b() {
				return "srpevolution";
			}

			@Override
			public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
				if (args.length != 2)
					throw new CommandException("Usage: /srpevolution <setcooldown|addpoints|setphase> <number>");
				int n;
				try {
					n = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					throw new CommandException("Not a number: " + args[1]);
				}
				switch (args[0]) {
					case "setcooldown":
						evolutionCooldown = n;
						break;
					case "addpoints":
						evolutionPoints += n;
						break;
					case "setphase":
						evolutionPhase = n;
						break;
					default:
						throw new CommandException("Unknown option " + args[0]);
				}
			}
		});
	}
}
