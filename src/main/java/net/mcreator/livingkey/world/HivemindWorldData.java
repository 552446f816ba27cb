/*
 * Keeps one shared health counter and two world-time stamps in the storage of the world the server
 * returns for func_71218_a(0). reduce starts a zero-health cooldown when health hits zero.
 * tickRegen, called repeatedly, adds health in whole configured intervals once that cooldown has
 * passed, never above the configured maximum. get loads or creates the record and clamps the
 * loaded health.
 */
package net.mcreator.livingkey.world;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Stores hivemind health and regen cooldown state (per Overworld storage).
 */
public class HivemindWorldData extends WorldSavedData {
	private static final String DATA_NAME = "livingkey_hivemind_data";
	private int health = 1000;
	private long lastRegenTime = 0L;
	private long cooldownUntil = 0L;

	public HivemindWorldData() {
		super(DATA_NAME);
	}

	public HivemindWorldData(String name) {
		super(name);
	}

	private static int maxHealth(World world) {
		int m;
		try {
			// A config failure falls back to 1000, and any value below 1 is raised to 1, so
			// clamping always has a positive ceiling.
			m = net.mcreator.livingkey.LivingKeyConfig.getHivemindMaxHealth();
		} catch (Throwable t) {
			m = 1000;
		}
		if (m < 1) m = 1;
		return m;
	}

	private void clamp(World world) {
		int max = maxHealth(world);
		if (health < 0) health = 0;
		if (health > max) health = max;
	}

	public static HivemindWorldData get(World world) {
		World storageWorld = (world.func_73046_m() != null) ? world.func_73046_m().func_71218_a(0) : world;
		MapStorage storage = storageWorld.getPerWorldStorage();
		HivemindWorldData data = (HivemindWorldData) storage.func_75742_a(HivemindWorldData.class, DATA_NAME);
		if (data == null) {
			data = new HivemindWorldData();
			// A new record starts at full health with no regen stamp, so the first tickRegen call
			// only stamps the time.
			data.health = maxHealth(world);
			data.lastRegenTime = 0L;
			data.cooldownUntil = 0L;
			storage.func_75745_a(DATA_NAME, data);
			data.func_76185_a();
		} else {
			// Clamping on every get makes a lowered maximum take effect on the next lookup.
			data.clamp(world);
		}
		return data;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(World world, int value) {
		this.health = value;
		clamp(world);
		func_76185_a();
	}

	public void reduce(World world, int amount) {
		// Zero or negative amounts are ignored, so this method never heals.
		if (amount <= 0)
			return;
		int newVal = this.health - amount;
		// Reaching zero starts the cooldown: at world time 5000 with a 600-tick cooldown,
		// cooldownUntil becomes 5600 and the regen timer restarts at 5000.
		if (newVal <= 0) {
			newVal = 0;
			long now = world.func_82737_E();
			int cooldown = net.mcreator.livingkey.LivingKeyConfig.getHivemindZeroCooldownTicks();
			if (cooldown < 0) cooldown = 0;
			this.cooldownUntil = now + cooldown;
			this.lastRegenTime = now;
		}
		setHealth(world, newVal);
	}

	public boolean tickRegen(World world) {
		int max = maxHealth(world);
		int regenAmount = net.mcreator.livingkey.LivingKeyConfig.getHivemindRegenAmount();
		int every = net.mcreator.livingkey.LivingKeyConfig.getHivemindRegenEveryTicks();
		int cooldownTicks = net.mcreator.livingkey.LivingKeyConfig.getHivemindZeroCooldownTicks();
		if (regenAmount <= 0)
			return false;
		if (every < 1) every = 1;
		if (cooldownTicks < 0) cooldownTicks = 0;
		long now = world.func_82737_E();
		if (this.lastRegenTime <= 0L) {
			this.lastRegenTime = now;
			func_76185_a();
			return false;
		}
		// Zero-health invariant: if health <= 0, ensure a cooldown exists.
		if (this.health <= 0) {
			// Health at zero with no cooldown stamp, as after setHealth(world, 0), starts a
			// cooldown here instead of regenerating.
			if (this.cooldownUntil <= 0L) {
				this.cooldownUntil = now + (long) cooldownTicks;
				this.lastRegenTime = now;
				func_76185_a();
				return false;
			}
			if (now < this.cooldownUntil)
				return false;
		}
		long dt = now - this.lastRegenTime;
		if (dt < every)
			return false;
		// With every = 20, lastRegenTime = 1000 and now = 1065, dt is 65 and steps is 3. The timer
		// moves to 1060, and the 5 leftover ticks count toward the next step.
		long steps = dt / every;
		if (steps <= 0L)
			return false;

		// Deterministic cadence: consume whole steps from the timer.
		long advance = steps * (long) every;
		this.lastRegenTime += advance;
		long add = steps * (long) regenAmount;
		// At or above the maximum, only an overshoot is corrected, though the timer has already
		// advanced.
		if (this.health >= max) {
			if (this.health > max) {
				this.health = max;
				func_76185_a();
				return true;
			}
			return false;
		}
		long newVal = this.health + add;
		if (newVal > max)
			newVal = max;
		int before = this.health;
		this.health = (int) newVal;
		// Returns true only when health actually changed.
		if (this.health != before) {
			func_76185_a();
			return true;
		}
		return false;
	}

	public long getCooldownUntil() {
		return this.cooldownUntil;
	}

	public long getCooldownRemainingTicks(World world) {
		if (world == null)
			return 0L;
		long now = world.func_82737_E();
		long rem = this.cooldownUntil - now;
		// Never negative, even long after the cooldown has ended.
		return (rem > 0L) ? rem : 0L;
	}

	public boolean isOnZeroCooldown(World world) {
		return this.health <= 0 && getCooldownRemainingTicks(world) > 0L;
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt) {
		this.health = nbt.func_74762_e("HivemindHealth");
		this.lastRegenTime = nbt.func_74763_f("HivemindLastRegenTime");
		this.cooldownUntil = nbt.func_74763_f("HivemindCooldownUntil");
	}

	@Override
	public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
		nbt.func_74768_a("HivemindHealth", this.health);
		nbt.func_74772_a("HivemindLastRegenTime", this.lastRegenTime);
		nbt.func_74772_a("HivemindCooldownUntil", this.cooldownUntil);
		return nbt;
	}
}
