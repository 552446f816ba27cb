/* Stand-in of Minecraft 1.12.2 (stubs/): a count of one item, with metadata/damage and an NBT tag. */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack((Item) null);

	private final Item item;
	private int count;
	private int damage;
	private NBTTagCompound tag;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Block block) {
		this(block, 1);
	}

	public ItemStack(Block block, int count) {
		this(Item.func_150898_a(block), count);
	}

	public ItemStack(Item item, int count) {
		this(item, count, 0);
	}

	public ItemStack(Item item, int count, int meta) {
		this.item = item;
		this.count = count;
		this.damage = Math.max(0, meta);
	}

	/** The stack as saved by writeToNBT. */
	public ItemStack(NBTTagCompound saved) {
		this(Item.func_111206_d(saved.func_74779_i("id")), saved.func_74762_e("Count"), saved.func_74762_e("Damage"));
		if (saved.func_74764_b("tag"))
			tag = saved.func_74775_l("tag");
	}

	public NBTTagCompound func_77955_b(NBTTagCompound out) {
		out.func_74778_a("id", func_190926_b() ? "minecraft:air" : item.getRegistryName().toString());
		// Count and Damage are int tags here; Minecraft writes Count as a byte and Damage as a
		// short.
		out.func_74768_a("Count", count);
		out.func_74768_a("Damage", damage);
		if (tag != null)
			out.func_74782_a("tag", tag);
		return out;
	}

	public boolean func_190926_b() {
		return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
	}

	public Item func_77973_b() {
		return func_190926_b() ? Items.field_190931_a : item;
	}

	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}

	public void func_190920_e(int count) {
		this.count = count;
	}

	public void func_190917_f(int n) {
		count += n;
	}

	public void func_190918_g(int n) {
		count -= n;
	}

	public int func_77976_d() {
		return func_77973_b().func_77639_j();
	}

	public int func_77960_j() {
		return damage;
	}

	public int func_77952_i() {
		return damage;
	}

	public int func_77958_k() {
		return func_77973_b().func_77612_l();
	}

	public boolean func_77984_f() {
		return !func_190926_b() && func_77958_k() > 0;
	}

	public boolean func_77951_h() {
		return func_77984_f() && damage > 0;
	}

	/** Wears the stack by the amount; it breaks (shrinks by one) past its maximum damage. */
	public void func_77972_a(int amount, EntityLivingBase entity) {
		if (!func_77984_f())
			return;
		if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d)
			return;
		// Adds the full amount; Minecraft lets the Unbreaking enchantment skip some points of
		// wear.
		damage += amount;
		if (damage > func_77958_k()) {
			func_190918_g(1);
			damage = 0;
		}
	}

	public boolean func_77942_o() {
		return tag != null;
	}

	public NBTTagCompound func_77978_p() {
		return tag;
	}

	public void func_77982_d(NBTTagCompound tag) {
		this.tag = tag;
	}

	public ItemStack func_77946_l() {
		ItemStack copy = new ItemStack(item, count, damage);
		if (tag != null)
			copy.tag = tag.func_74737_b();
		return copy;
	}

	public boolean func_82837_s() {
		return tag != null && tag.func_74775_l("display").func_74764_b("Name");
	}

	public String func_82833_r() {
		return func_82837_s() ? tag.func_74775_l("display").func_74779_i("Name") : func_77973_b().func_77653_i(this);
	}

	public boolean func_77636_d() {
		return func_77973_b().func_77636_d(this);
	}

	public EnumActionResult func_179546_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side,
			float hitX, float hitY, float hitZ) {
		// Calls the item directly; Forge routes this through its placement hook, which posts the
		// place event.
		return func_77973_b().func_180614_a(player, world, pos, hand, side, hitX, hitY, hitZ);
	}

	@Override
	public String toString() {
		// Minecraft's form uses the unlocalized name and leaves out the tag.
		return func_190916_E() + "x" + func_77973_b().getRegistryName() + "@" + damage + (tag != null ? tag.toString() : "");
	}
}
