/* Stand-in of Minecraft 1.12.2 (stubs/): a dropped item stack (a tracked value) that falls and can be picked up after a delay. */
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityItem extends Entity {
	private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(EntityItem.class, DataSerializers.field_187196_f);
	private int pickupDelay, age;
	public float field_70290_d;

	public EntityItem(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
		this.field_70290_d = (float) (Math.random() * Math.PI * 2.0D);
	}

	public EntityItem(World world, double x, double y, double z, ItemStack stack) {
		this(world);
		func_70107_b(x, y, z);
		func_92058_a(stack);
	}

	public ItemStack func_92059_d() {
		return field_70180_af.func_187225_a(ITEM);
	}

	public void func_92058_a(ItemStack stack) {
		field_70180_af.func_187227_b(ITEM, stack);
	}

	public void func_174867_a(int ticks) {
		pickupDelay = ticks;
	}

	public void func_174869_p() {
		pickupDelay = 10;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if (pickupDelay > 0 && pickupDelay != 32767)
			pickupDelay--;
		if (!func_189652_ae())
			field_70181_x -= 0.04D;
		func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
		// Motion here always slows by 0.98, while Minecraft also applies block slipperiness on the
		// ground; this stub has no pickup by players either.
		field_70159_w *= 0.98D;
		field_70181_x *= 0.98D;
		field_70179_y *= 0.98D;
		// Expiry here is a fixed 6000 ticks, whereas Forge uses the item's lifespan and posts an
		// ItemExpireEvent that can extend it.
		if (func_92059_d().func_190926_b() || ++age >= 6000)
			func_70106_y();
	}

	@Override
	protected void func_70088_a() {
		field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a);
	}

	@Override
	protected void func_70037_a(NBTTagCompound compound) {
		age = compound.func_74762_e("Age");
		pickupDelay = compound.func_74762_e("PickupDelay");
		func_92058_a(new ItemStack(compound.func_74775_l("Item")));
	}

	@Override
	protected void func_70014_b(NBTTagCompound compound) {
		compound.func_74768_a("Age", age);
		compound.func_74768_a("PickupDelay", pickupDelay);
		compound.func_74782_a("Item", func_92059_d().func_77955_b(new NBTTagCompound()));
	}
}
