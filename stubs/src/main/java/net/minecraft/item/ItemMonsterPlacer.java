/* Stand-in of Minecraft 1.12.2 (stubs/): the spawn egg, one item that names its entity in the stack's NBT. */
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public class ItemMonsterPlacer extends Item {
	/** Makes the egg stack one of the entity with this registry id (its "EntityTag"). */
	public static void func_185078_a(ItemStack stack, ResourceLocation entityId) {
		NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
		NBTTagCompound entityTag = new NBTTagCompound();
		entityTag.func_74778_a("id", entityId.toString());
		tag.func_74782_a("EntityTag", entityTag);
		stack.func_77982_d(tag);
	}
}
