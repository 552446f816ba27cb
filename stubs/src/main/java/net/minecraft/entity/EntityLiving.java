/*
 * Stand-in of Minecraft 1.12.2 (stubs/): a mob: AI task lists (kept, not run), attack target (set
 * through LivingSetAttackTargetEvent), experience, persistence and despawning.
 */
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.item.Item;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class EntityLiving extends EntityLivingBase {
	protected PathNavigate field_70699_by = new PathNavigate();
	/**
	 * Tasks added to either list are only stored; this stub never runs them, unlike Minecraft,
	 * which updates both lists each tick for a mob whose AI is not disabled.
	 */
	public final EntityAITasks field_70714_bg = new EntityAITasks();
	public final EntityAITasks field_70715_bh = new EntityAITasks();
	protected int field_70728_aV;
	private EntityLivingBase attackTarget;
	private boolean persistent, noAI;

	public EntityLiving(World world) {
		super(world);
		func_184651_r();
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		registerAttribute(SharedMonsterAttributes.field_111265_b);
	}

	protected void func_184651_r() {
	}

	public PathNavigate func_70661_as() {
		return field_70699_by;
	}

	public EntityLivingBase func_70638_az() {
		return attackTarget;
	}

	public void func_70624_b(EntityLivingBase target) {
		this.attackTarget = target;
		MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
	}

	public void func_94061_f(boolean noAI) {
		this.noAI = noAI;
	}

	public void func_110163_bv() {
		persistent = true;
	}

	protected boolean func_70692_ba() {
		return true;
	}

	public boolean func_104002_bU() {
		return persistent;
	}

	protected Item func_146068_u() {
		return null;
	}

	protected SoundEvent func_184639_G() {
		return null;
	}

	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData data) {
		return data;
	}

	@Override
	protected int func_70693_a(net.minecraft.entity.player.EntityPlayer player) {
		return field_70728_aV;
	}
}
