/*
 * Stand-in host (stubs/): what the game does when a player acts, as plain methods the launcher and
 * tests call.
 */
package standin;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerRepair;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class Host {
	private Host() {
	}

	/** A player joins: placed on the ground at the overworld spawn. */
	public static EntityPlayerMP login(MinecraftServer server, String name) {
		WorldServer world = server.func_71218_a(0);
		EntityPlayerMP player = new EntityPlayerMP(server, world, name);
		BlockPos spawn = world.func_175694_M();
		player.func_70012_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D, 0.0F, 0.0F);
		world.func_72838_d(player);
		server.func_184103_al().func_181057_v().add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tick();
	}

	/** The player right-clicks a face of a block with the main hand: the event first, then the held item's use. */
	public static EnumActionResult rightClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face) {
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, EnumHand.MAIN_HAND, pos, face);
		if (MinecraftForge.EVENT_BUS.post(event))
			return event.getCancellationResult();
		ItemStack stack = player.func_184586_b(EnumHand.MAIN_HAND);
		if (stack.func_190926_b())
			return EnumActionResult.PASS;
		return stack.func_179546_a(player, player.field_70170_p, pos, EnumHand.MAIN_HAND, face, 0.5F, 0.5F, 0.5F);
	}

	/** The player breaks a block: BreakEvent first; it drops its item unless the player is in creative mode. */
	public static boolean breakBlock(EntityPlayer player, BlockPos pos) {
		World world = player.field_70170_p;
		IBlockState state = world.func_180495_p(pos);
		if (state.func_177230_c().func_176195_g(state, world, pos) < 0.0F && !player.field_71075_bZ.field_75098_d)
			return false;
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player)))
			return false;
		return world.func_175655_b(pos, !player.field_71075_bZ.field_75098_d);
	}

	/** The items of a crafting grid (row by row) as the recipes registered for it make them; empty when none matches. */
	public static ItemStack craft(World world, int width, ItemStack... grid) {
		InventoryCrafting inv = new InventoryCrafting(width, grid.length / width);
		for (int i = 0; i < grid.length; i++)
			inv.func_70299_a(i, grid[i]);
		for (IRecipe r : ForgeRegistries.RECIPES.getValuesCollection())
			if (r.func_194133_a(width, grid.length / width) && r.func_77569_a(inv, world))
				return r.func_77572_b(inv);
		return ItemStack.field_190927_a;
	}

	/** The player opens a container (PlayerContainerEvent.Open). */
	public static <C extends Container> C openContainer(EntityPlayer player, C container) {
		MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, container));
		return container;
	}

	/** The player opens an anvil and puts the two stacks in; the anvil works out its output. */
	public static ContainerRepair anvil(EntityPlayer player, ItemStack left, ItemStack right) {
		ContainerRepair anvil = openContainer(player, new ContainerRepair(player));
		anvil.field_75151_b.get(0).func_75215_d(left);
		anvil.field_75151_b.get(1).func_75215_d(right);
		anvil.func_82848_d();
		return anvil;
	}

	/** The entity steps into the block: stood in it, it moves a little, so the blocks it touches feel it. */
	public static void walkInto(Entity entity, BlockPos pos) {
		entity.func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.01D, pos.func_177952_p() + 0.5D);
		entity.func_70091_d(MoverType.SELF, 0.0D, -0.005D, 0.0D);
	}

	/** The player is sent to another dimension (as a portal or a teleport command does), standing at x, y, z there. */
	public static void travel(EntityPlayerMP player, int dimension, double x, double y, double z) {
		player.changeDimension(dimension, (world, entity, yaw) -> entity.func_70012_b(x, y, z, yaw, entity.field_70125_A));
	}

	/** The player drinks the milk bucket in the main hand: milk cures what it cures (Forge's curePotionEffects), an empty bucket is left. */
	public static void drinkMilk(EntityPlayer player) {
		ItemStack held = player.func_184614_ca();
		if (held.func_77973_b() != Items.field_151117_aB)
			return;
		player.curePotionEffects(held);
		player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151133_ar));
	}

	/** The player hits the entity (the attack of its held item). */
	public static void attack(EntityPlayer player, Entity target) {
		player.func_71059_n(target);
	}

	/** A mob spawns naturally at x, y, z: the spawn check first (DENY stops it), then it joins the world; whether it is there. */
	public static boolean spawnNaturally(World world, EntityLiving mob, double x, double y, double z) {
		mob.func_70012_b(x, y, z, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
		LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world, (float) x, (float) y, (float) z);
		MinecraftForge.EVENT_BUS.post(check);
		return check.getResult() != Event.Result.DENY && world.func_72838_d(mob);
	}

	/** The player leaves the game. */
	public static void logout(EntityPlayerMP player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.field_70170_p.removeEntityDangerously(player);
		player.func_184102_h().func_184103_al().func_181057_v().remove(player);
	}

	/** The player holds the walk key toward a side for the ticks: each tick its walking speed adds to its motion, then the server ticks. */
	public static void walk(EntityPlayerMP player, EnumFacing toward, int ticks) {
		double speed = player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
		for (int i = 0; i < ticks; i++) {
			player.field_70159_w += toward.func_82601_c() * speed;
			player.field_70179_y += toward.func_82599_e() * speed;
			tick(player.func_184102_h(), 1);
		}
	}
}
