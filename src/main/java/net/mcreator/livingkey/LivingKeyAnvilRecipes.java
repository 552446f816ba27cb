package net.mcreator.livingkey;

import java.lang.reflect.Field;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerRepair;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Anvil combination, from the anvil category of LivingKey.cfg:
 * - Hivemind Core + catalyst item (either slot order) => Activated Hivemind Core
 * - Cost: 75 levels, 1 catalyst item consumed (by default)
 *
 * MC 1.12.2 + Forge
 */
@Mod.EventBusSubscriber(modid = "livingkey")
public class LivingKeyAnvilRecipes {
	// Vanilla blokuje kowadlo od 40 poziomow (poza creative);
	// limit ustawiamy znacznie wyzej (anvil_max_cost_override).

	/**
	 * These are volatile so a value resolved on one thread is seen by others. Null means
	 * unresolved and is retried on each event.
	 */
	private static volatile Item ITEM_HIVEMIND_CORE;
	private static volatile Item ITEM_ACTIVATED_CORE;
	private static volatile Item ITEM_MATERIAL;

	@SubscribeEvent
	public static void onAnvilUpdate(AnvilUpdateEvent event) {
		try {
			if (event == null || !LivingKeyConfig.isAnvilHivemindActivationEnabled()) return;

			// Itemy rozwiazujemy leniwie, przy pierwszym uzyciu.
			ensureItemsResolved();
			if ((ITEM_HIVEMIND_CORE == null) || (ITEM_ACTIVATED_CORE == null) || (ITEM_MATERIAL == null)) return;

			ItemStack left = event.getLeft();
			ItemStack right = event.getRight();
			if ((left == null) || left.func_190926_b()) return;
			if ((right == null) || right.func_190926_b()) return;

			// Rozpoznaj base i katalizator (slot order nie ma znaczenia)
			ItemStack base = null;
			if (left.func_77973_b() == ITEM_HIVEMIND_CORE && (right.func_77973_b() == ITEM_MATERIAL)) {
				base = left;
			} else if (left.func_77973_b() == ITEM_MATERIAL && (right.func_77973_b() == ITEM_HIVEMIND_CORE)) {
				// The anvil always empties the left slot, so the catalyst stack there must match the cost.
				if (left.func_190916_E() != LivingKeyConfig.getAnvilHivemindActivationMaterialCost()) return;
				base = right;
			} else {
				return;
			}

			// Output to nowy stack 1x Activated Hivemind Core; NBT z base jest kopiowany.
			ItemStack out = new ItemStack(ITEM_ACTIVATED_CORE, 1, 0);
			// The tag is copied, so the output does not share the base stack's compound.
			if (base.func_77942_o() && (base.func_77978_p() != null)) {
				out.func_77982_d(base.func_77978_p().func_74737_b());
			}

			event.setOutput(out);

			// Zuzyj 1 sztuke z prawego slotu.
			event.setMaterialCost(base == left ? LivingKeyConfig.getAnvilHivemindActivationMaterialCost() : 1);

			// A cost of 75 is above vanilla's limit of 40, which is why onContainerOpen raises the
			// container's max cost on open.
			event.setCost(LivingKeyConfig.getAnvilHivemindActivationLevels());

		} catch (Throwable ignored) {
			// Catch-all, zeby blad w evencie nie zabil serwera.
		}
	}

	@SubscribeEvent
	public static void onContainerOpen(PlayerContainerEvent.Open event) {
		try {
			if (event == null) return;
			Container c = event.getContainer();
			if (!(c instanceof ContainerRepair)) return;

			ContainerRepair anvil = (ContainerRepair) c;

			// 1) Bezposredni zapis pola
			try {
				// Returning here means reflection runs only if the direct write throws.
				anvil.field_82854_e = LivingKeyConfig.getAnvilMaxCostOverride();
				return;
			} catch (Throwable ignored) {
			}

			// 2) Reflection paths (deobf vs srg):
			// ContainerRepair ma maximumCost (MCP), a w srg-ach bywa nazwa field_82854_e.
			trySetMaxCostReflect(anvil, "maximumCost", LivingKeyConfig.getAnvilMaxCostOverride());
			// Both names are tried; a name that does not exist throws inside the helper and is
			// ignored.
			trySetMaxCostReflect(anvil, "field_82854_e", LivingKeyConfig.getAnvilMaxCostOverride());

		} catch (Throwable ignored) {
			// failing silently = lepszy user experience niz krash przy openie kowadla.
		}
	}

	private static void trySetMaxCostReflect(ContainerRepair anvil, String fieldName, int value) {
		try {
			Field f = ContainerRepair.class.getDeclaredField(fieldName);
			f.setAccessible(true);
			f.setInt(anvil, value);
		} catch (Throwable ignored) {
			// no-op
		}
	}

	/**
	 * Once both items are resolved, later calls return immediately without a lookup.
	 */
	private static void ensureItemsResolved() {
		if ((ITEM_HIVEMIND_CORE != null) && (ITEM_ACTIVATED_CORE != null) && (ITEM_MATERIAL != null)) return;

		// Lookup itemow po tekstowym id.
		try {
			if (ITEM_HIVEMIND_CORE == null) {
				ITEM_HIVEMIND_CORE = Item.func_111206_d(LivingKeyConfig.getAnvilHivemindActivationBaseItemId());
			}
			if (ITEM_ACTIVATED_CORE == null) {
				ITEM_ACTIVATED_CORE = Item.func_111206_d(LivingKeyConfig.getAnvilHivemindActivationOutputItemId());
			}
			if (ITEM_MATERIAL == null) {
				ITEM_MATERIAL = Item.func_111206_d(LivingKeyConfig.getAnvilHivemindActivationMaterialItemId());
			}
		} catch (Throwable ignored) {
			// no-op
		}
	}
}
