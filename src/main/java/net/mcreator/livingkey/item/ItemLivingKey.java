/*
 * Defines the living key, a single-stack item that opens a parasite portal when used on or near a
 * ring of parasitemouth blocks. On the server, it scans a box of candidate centres around the
 * clicked block and places the BlockParasitePortal block at the first centre that is open and
 * ringed. It then strikes lightning there, starts the biome spread in the overworld when the
 * config allows it, and runs the configured activation commands. Its ring check matches the one
 * the portal uses to stay standing, but its centre test accepts any replaceable block rather than
 * only air.
 */
package net.mcreator.livingkey.item;

import net.mcreator.livingkey.ElementsLivingKey;
import net.mcreator.livingkey.LivingKeyBiomeSpread;
import net.mcreator.livingkey.LivingKeyConfig;
import net.mcreator.livingkey.block.BlockParasitePortal;
import net.mcreator.livingkey.creativetab.TabLivingKeyContent;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class ItemLivingKey extends ElementsLivingKey.ModElement {

	/**
	 * Forge fills this with the registered key; the creative tab uses it as its icon.
	 */
	@GameRegistry.ObjectHolder("livingkey:livingkey")
	public static final Item block = null;

	public ItemLivingKey(ElementsLivingKey instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ItemCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		ModelLoader.setCustomModelResourceLocation(block, 0,
				new ModelResourceLocation("livingkey:livingkey", "inventory"));
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			func_77656_e(0);
			field_77777_bU = 1;
			func_77655_b("livingkey");
			setRegistryName("livingkey");
			func_77637_a(TabLivingKeyContent.tab);
		}

		// Place portal block ONLY if the parasitemouth ring already exists
		// Looks for a replaceable center surrounded by a 3x3 parasitemouth ring, at or near the clicked pos
		@Override
		public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos,
				EnumHand hand, EnumFacing facing,
				float hitX, float hitY, float hitZ) {

			if (world.field_72995_K)
				return EnumActionResult.SUCCESS;

			BlockPos clicked = pos; // use pos (not offset by facing)

			Block portal = BlockParasitePortal.block;
			// The portal holder is null until the block is registered, so use fails rather than
			// placing nothing.
			if (portal == null)
				return EnumActionResult.FAIL;

			Block mouth = ForgeRegistries.BLOCKS
					.getValue(new ResourceLocation("srparasites", "parasitemouth"));
			if (mouth == null)
				return EnumActionResult.FAIL;

			BlockPos centerFound = null;

			// search a little around the clicked block so it works even if you click slightly off-frame
			for (int dy = -1; dy <= 2 && centerFound == null; dy++) {
				for (int dx = -2; dx <= 2 && centerFound == null; dx++) {
					for (int dz = -2; dz <= 2 && centerFound == null; dz++) {

						BlockPos center = clicked.func_177982_a(dx, dy, dz);

						IBlockState cs = world.func_180495_p(center);
						// A candidate centre must be air or a replaceable block, since the portal
						// is set over it.
						boolean canReplace = world.func_175623_d(center)
								|| cs.func_185904_a().func_76222_j();
						if (!canReplace)
							continue;

						if (isValidMouthRing(world, center, mouth)) {
							centerFound = center;
						}
					}
				}
			}

			if (centerFound == null)
				return EnumActionResult.FAIL;

			// place the portal block at the found center
			world.func_180501_a(centerFound, portal.func_176223_P(), 2);

// The bolt is spawned with its effect-only flag false, so it is a real strike centred on the
// portal block.
world.func_72942_c(new EntityLightningBolt(
		world,
		centerFound.func_177958_n() + 0.5,
		centerFound.func_177956_o(),
		centerFound.func_177952_p() + 0.5,
		false
));

// Biome spread starts only in dimension 0 and only when the config enables it; the provider null
// check guards the dimension lookup.
if (world.field_73011_w != null
		&& world.field_73011_w.getDimension() == 0
		&& LivingKeyConfig.isPortalBiomeSpreadEnabled()) {
	LivingKeyBiomeSpread.start(world, centerFound);
}

// Activation commands run only when a server is available, using the player who used the key.
if (player.func_184102_h() != null) {
	LivingKeyConfig.runCommandsIfAny(
			player.func_184102_h(),
			player,
			LivingKeyConfig.getPortalActivationCommands()
	);
}
			
			
			return EnumActionResult.SUCCESS;
		}

		/**
		 * Accepts only when all eight horizontal neighbours (four sides and four corners) are
		 * exactly the mouth block; the centre is checked by the caller, not here.
		 */
		private boolean isValidMouthRing(World world, BlockPos center, Block mouth) {
			BlockPos[] ring = new BlockPos[] {
					center.func_177978_c(), center.func_177968_d(),
					center.func_177974_f(), center.func_177976_e(),
					center.func_177978_c().func_177974_f(), center.func_177978_c().func_177976_e(),
					center.func_177968_d().func_177974_f(), center.func_177968_d().func_177976_e()
			};

			for (BlockPos p : ring) {
				if (world.func_180495_p(p).func_177230_c() != mouth)
					return false;
			}
			return true;
		}

		@Override
		@SideOnly(Side.CLIENT)
		public boolean func_77636_d(ItemStack stack) {
			// The key always shows the enchantment glint.
			return true;
		}
	}
}
