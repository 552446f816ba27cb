/*
 * Keeps one per-world boolean, enterCommandsRan, in the world's per-world saved data under a fixed
 * name. get returns the stored record, or on first use creates one with the flag false and
 * registers it. The two overrides copy the flag to and from NBT under a single key.
 */
package net.mcreator.livingkey.world;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

public class LivingKeyWorldData extends WorldSavedData {
	private static final String DATA_NAME = "livingkey_worlddata";
	private static final String KEY_ENTER_COMMANDS_RAN = "enterCommandsRan";

	public boolean enterCommandsRan = false;

	public LivingKeyWorldData() {
		super(DATA_NAME);
	}

	/**
	 * The storage creates saved data through a String constructor when loading it from disk.
	 */
	public LivingKeyWorldData(String name) {
		super(name);
	}

	public static LivingKeyWorldData get(World world) {
		LivingKeyWorldData data = (LivingKeyWorldData) world.getPerWorldStorage().func_75742_a(LivingKeyWorldData.class,
				DATA_NAME);
		if (data == null) {
			data = new LivingKeyWorldData();
			// Registering the new instance makes later get calls on this world return this same
			// object.
			world.getPerWorldStorage().func_75745_a(DATA_NAME, data);
		}
		return data;
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		this.enterCommandsRan = nbt.func_74767_n(KEY_ENTER_COMMANDS_RAN);
	}

	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
		nbt.func_74757_a(KEY_ENTER_COMMANDS_RAN, this.enterCommandsRan);
		return nbt;
	}
}
