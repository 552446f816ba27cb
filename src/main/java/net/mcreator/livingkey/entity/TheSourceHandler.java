package net.mcreator.livingkey.entity;

import java.util.List;

import net.mcreator.livingkey.ElementsLivingKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

@ElementsLivingKey.ModElement.Tag
public class TheSourceHandler extends ElementsLivingKey.ModElement {

	public TheSourceHandler(ElementsLivingKey instance) {
		super(instance, 25);
	}

	@Override
	public void initElements() {
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void preInit(FMLPreInitializationEvent event) {
		// Registered only from client-side preInit, so the handler never exists on a dedicated
		// server.
		MinecraftForge.EVENT_BUS.register(new ClientRenderer());
	}

	// =========================================================================
	// CLIENT-ONLY renderer
	//
	// Finds the first loaded boss entity and draws it at the end of the world
	// render pass, resetting GL state before and after.
	// =========================================================================
	@SideOnly(Side.CLIENT)
	public static class ClientRenderer {

		/**
		 * Created the first time a boss is found and reused for every later frame.
		 */
		private EntityTheSource.RenderCustom cachedRenderer = null;

		@SubscribeEvent
		public void onRenderWorldLast(RenderWorldLastEvent event) {
			Minecraft mc = Minecraft.func_71410_x();
			WorldClient world = mc.field_71441_e;
			if (world == null) {
				return;
			}

			EntityTheSource.EntityCustom boss = null;
			// Only the first matching entity in the loaded list is drawn.
			for (Entity e : (List<Entity>) ((World) world).field_72996_f) {
				if (e instanceof EntityTheSource.EntityCustom) {
					boss = (EntityTheSource.EntityCustom) e;
					break;
				}
			}
			if (boss == null) {
				return;
			}
			// A boss at exactly the world origin is skipped as not yet placed.
			if (boss.field_70165_t == 0.0 && boss.field_70163_u == 0.0 && boss.field_70161_v == 0.0) {
				return;
			}

			float pt = event.getPartialTicks();
			Entity viewer = mc.func_175606_aa();
			if (viewer == null) {
				return;
			}

			// The viewer is blended from the last tick toward the current position: pt 0 gives the
			// last tick and pt 1 the current one. The boss position is blended the same way.
			double camX = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * pt;
			double camY = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * pt;
			double camZ = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * pt;
			double offX = boss.field_70142_S + (boss.field_70165_t - boss.field_70142_S) * pt - camX;
			double offY = boss.field_70137_T + (boss.field_70163_u - boss.field_70137_T) * pt - camY;
			double offZ = boss.field_70136_U + (boss.field_70161_v - boss.field_70136_U) * pt - camZ;

			if (cachedRenderer == null) {
				cachedRenderer = new EntityTheSource.RenderCustom(mc.func_175598_ae());
			}

			// Pre-render GL cleanup.

			// 1. Restore GL11 fixed-function
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glDisable(GL11.GL_BLEND);
			// Colour blends by source alpha, while destination alpha takes the source alpha
			// unchanged (ONE, ZERO).
			GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glDepthMask(true);
			GL11.glDisable(GL12.GL_RESCALE_NORMAL);

			// 2. Reset the texture matrix on the default texture unit.
			OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glLoadIdentity();
			// Modelview is restored so that later transforms move geometry and not texture
			// coordinates.
			GL11.glMatrixMode(GL11.GL_MODELVIEW);

			// 3. Reset Minecraft's GlStateManager cache.
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			GlStateManager.func_179084_k();
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_179089_o();
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179101_C();

			// Render the boss at its camera-relative position
			cachedRenderer.func_76986_a(boss, offX, offY, offZ, boss.field_70177_z, pt);

			// Post-render cleanup.

			// Disable texturing on the lightmap texture unit
			OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
			// This applies only to the lightmap unit. The default unit is reselected before its
			// texture is enabled again.
			GL11.glDisable(GL11.GL_TEXTURE_2D);

			// Reset its texture matrix
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glLoadIdentity();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);

			// Back on the default texture unit, restore fixed-function state again.
			OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glDisable(GL11.GL_BLEND);
			GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glDepthMask(true);
			GL11.glDisable(GL12.GL_RESCALE_NORMAL);
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glLoadIdentity();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);

			// Reset Minecraft's GlStateManager cache to correct defaults.
			GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
			GlStateManager.func_179084_k();
			GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
			GlStateManager.func_179098_w();
			GlStateManager.func_179145_e();
			GlStateManager.func_179089_o();
			GlStateManager.func_179132_a(true);
			GlStateManager.func_179101_C();

		}
	}
}
