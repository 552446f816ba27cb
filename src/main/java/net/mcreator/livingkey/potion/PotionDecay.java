/*
 * Defines a harmful potion effect registered as "decay" that acts only on players, only in worlds
 * whose field_72995_K flag is false, and only while the config toggle is on. When the player's
 * field_70173_aa is a multiple of a configured interval, it picks one random durable armor, tool,
 * sword or bow stack from the main, armor and offhand lists and passes the configured loss to it.
 * On a separate interval it rolls a 10% chance to take one food item from the main or offhand list
 * and add a fixed replacement item. The two actions are independent and can both happen on the
 * same tick.
 */
package net.mcreator.livingkey.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsLivingKey.ModElement.Tag
public class PotionDecay extends ElementsLivingKey.ModElement {
	/**
	 * Starts null and is filled by Forge's object holder with the potion registered as
	 * "livingkey:decay", so it stays null until registration has run.
	 */
	@GameRegistry.ObjectHolder("livingkey:decay")
	public static final Potion potion = null;

	public PotionDecay(ElementsLivingKey instance) {
		super(instance, 5);
	}

	@Override
	public void initElements() {
		// The supplier defers building the potion until the element list is consumed, and each
		// call builds a new PotionCustom.
		elements.potions.add((Supplier<Potion>) () -> new PotionCustom());
	}

	public static class PotionCustom extends Potion {
		private final ResourceLocation potionIcon;

		// Food corruption chance (10%)
		private static final float FOOD_CORRUPT_CHANCE = 0.10F;

		public PotionCustom() {
			super(true, -1);
			setRegistryName("decay");
			func_76390_b("effect.decay");
			this.potionIcon = new ResourceLocation("livingkey:textures/mob_effect/decay.png");
		}

		@Override
		public boolean func_76403_b() {
			return false;
		}

		@Override
		public boolean func_76397_a(int duration, int amplifier) {
			// Returns true for every duration and amplifier, so no pacing happens here; all pacing
			// comes from the config intervals checked in the method below.
			return true;
		}

		@Override
		public void func_76394_a(EntityLivingBase entity, int amplifier) {
			if (entity == null)
				return;
			// Inventory edits run only when the entity has a world and that world's field_72995_K
			// flag is false.
			if (entity.field_70170_p == null || entity.field_70170_p.field_72995_K)
				return;

			// Only applies to players
			if (!(entity instanceof EntityPlayer))
				return;

			// Config toggle for decay
			if (!net.mcreator.livingkey.LivingKeyConfig.isDecayEnabledInParasiteDimension())
				return;

			EntityPlayer player = (EntityPlayer) entity;

			// 1) Random durability loss every N ticks (armor/tools/weapons anywhere in the inventory)
			int every = net.mcreator.livingkey.LivingKeyConfig.getDecayRandomEveryTicks();
			// The every > 0 test keeps the modulo from dividing by zero, and a zero or negative
			// interval switches this action off. With every = 100 it fires when the counter is 0,
			// 100, 200 and so on.
			if (every > 0 && (player.field_70173_aa % every) == 0) {
				int loss = net.mcreator.livingkey.LivingKeyConfig.getDecayDurabilityLoss();
				if (loss > 0) {
					doRandomDurabilityDecay(player, loss);
				}
			}

			// 2) Rare food corruption every N ticks, with a random chance
			if (net.mcreator.livingkey.LivingKeyConfig.isDecayFoodEnabled()) {
				int foodEvery = net.mcreator.livingkey.LivingKeyConfig.getDecayFoodEveryTicks();
				if (foodEvery > 0 && (player.field_70173_aa % foodEvery) == 0) {
					if (player.func_70681_au().nextFloat() < FOOD_CORRUPT_CHANCE) {
						doFoodCorruption(player);
					}
				}
			}
		}

		/**
		 * Collects candidates from three inventory lists and picks one uniformly. With four
		 * eligible items, each has a 1 in 4 chance, and a single call affects at most one stack.
		 */
		private void doRandomDurabilityDecay(EntityPlayer player, int loss) {
			if (player == null || player.field_71071_by == null)
				return;
			List<ItemStack> candidates = new ArrayList<ItemStack>();
			// Main inventory
			for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
				ItemStack st = player.field_71071_by.field_70462_a.get(i);
				if (isDecayCandidateToolOrArmor(st))
					candidates.add(st);
			}
			// Armor slots
			for (int i = 0; i < player.field_71071_by.field_70460_b.size(); i++) {
				ItemStack st = player.field_71071_by.field_70460_b.get(i);
				if (isDecayCandidateToolOrArmor(st))
					candidates.add(st);
			}
			// Offhand
			for (int i = 0; i < player.field_71071_by.field_184439_c.size(); i++) {
				ItemStack st = player.field_71071_by.field_184439_c.get(i);
				if (isDecayCandidateToolOrArmor(st))
					candidates.add(st);
			}

			// This return is required because nextInt needs a positive bound.
			if (candidates.isEmpty())
				return;

			ItemStack chosen = candidates.get(player.func_70681_au().nextInt(candidates.size()));
			if (chosen == null || chosen.func_190926_b())
				return;

			// Apply durability loss
			chosen.func_77972_a(loss, player);
			player.field_71071_by.func_70296_d();
		}

		/**
		 * The config exception test runs on every non-empty stack that passes func_77984_f, before
		 * the item type is checked.
		 */
		private boolean isDecayCandidateToolOrArmor(ItemStack st) {
			if (st == null || st.func_190926_b())
				return false;
			// Only items with durability (tools/armor/weapons)
			if (!st.func_77984_f())
				return false;
			// Apply configurable exceptions
			if (net.mcreator.livingkey.LivingKeyConfig.isDecayException(st))
				return false;
			Item it = st.func_77973_b();
			if (it == null)
				return false;
			// Only armor/tools/weapons
			return (it instanceof ItemArmor) || (it instanceof ItemTool) || (it instanceof ItemSword) || (it instanceof ItemBow);
		}

		/**
		 * Food in armor slots is never picked because only the main and offhand lists are scanned.
		 * Slots are stored as (kind, index) references rather than stacks, so the changed stack
		 * can be written back to the slot it came from.
		 */
		private void doFoodCorruption(EntityPlayer player) {
			if (player == null || player.field_71071_by == null)
				return;
			// Collect possible food items
			List<FoodRef> foods = new ArrayList<FoodRef>();
			for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
				ItemStack st = player.field_71071_by.field_70462_a.get(i);
				if (isCorruptibleFood(st))
					foods.add(new FoodRef(InvKind.MAIN, i));
			}
			for (int i = 0; i < player.field_71071_by.field_184439_c.size(); i++) {
				ItemStack st = player.field_71071_by.field_184439_c.get(i);
				if (isCorruptibleFood(st))
					foods.add(new FoodRef(InvKind.OFFHAND, i));
			}
			if (foods.isEmpty())
				return;

			FoodRef pick = foods.get(player.func_70681_au().nextInt(foods.size()));
			ItemStack target = getStack(player, pick);
			if (target == null || target.func_190926_b())
				return;

			// Remove 1 food
			target.func_190918_g(1);
			setStack(player, pick, target);
			// Add 1 rotten flesh
			ItemStack rotten = new ItemStack(Items.field_151078_bh, 1);
			player.field_71071_by.func_70441_a(rotten);
			player.field_71071_by.func_70296_d();
		}

		private boolean isCorruptibleFood(ItemStack st) {
			if (st == null || st.func_190926_b())
				return false;
			if (!(st.func_77973_b() instanceof ItemFood))
				return false;
			// Don't "corrupt" rotten flesh
			Item it = st.func_77973_b();
			if (it == null)
				return false;
			// Excluding the replacement item keeps a corruption from swapping that item for
			// another copy of itself.
			if (it == Items.field_151078_bh)
				return false;
			return true;
		}

		private enum InvKind {
			MAIN, OFFHAND
		}

		/**
		 * The index is only valid within the call that built it, because no inventory edit happens
		 * between building the list and using the reference.
		 */
		private static class FoodRef {
			final InvKind kind;
			final int index;

			FoodRef(InvKind kind, int index) {
				this.kind = kind;
				this.index = index;
			}
		}

		private ItemStack getStack(EntityPlayer p, FoodRef ref) {
			if (ref.kind == InvKind.MAIN)
				return p.field_71071_by.field_70462_a.get(ref.index);
			return p.field_71071_by.field_184439_c.get(ref.index);
		}

		private void setStack(EntityPlayer p, FoodRef ref, ItemStack st) {
			if (ref.kind == InvKind.MAIN)
				p.field_71071_by.field_70462_a.set(ref.index, st);
			else
				p.field_71071_by.field_184439_c.set(ref.index, st);
		}

		@Override
		public boolean shouldRenderInvText(PotionEffect effect) {
			return true;
		}

		@Override
		public boolean shouldRenderHUD(PotionEffect effect) {
			return true;
		}

		@Override
		public List<ItemStack> getCurativeItems() {
			List<ItemStack> ret = new ArrayList<>();
			// Milk
			ret.add(new ItemStack(Items.field_151117_aB, 1));
			return ret;
		}

		@SideOnly(Side.CLIENT)
		@Override
		public void renderInventoryEffect(int x, int y, PotionEffect effect, Minecraft mc) {
			if (mc == null || mc.field_71462_r == null)
				return;
			mc.func_110434_K().func_110577_a(potionIcon);
			// The inventory icon is offset by (6, 7) from the given corner, while the HUD icon
			// below uses (3, 3).
			Gui.func_146110_a(x + 6, y + 7, 0, 0, 18, 18, 18f, 18f);
		}

		@SideOnly(Side.CLIENT)
		@Override
		public void renderHUDEffect(int x, int y, PotionEffect effect, Minecraft mc, float alpha) {
			if (mc == null)
				return;
			mc.func_110434_K().func_110577_a(potionIcon);
			Gui.func_146110_a(x + 3, y + 3, 0, 0, 18, 18, 18f, 18f);
		}
	}
}
