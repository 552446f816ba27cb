/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the client: a GLFW window with a GL context, made the first
 * time a frame is drawn or a screen opened (so code that never draws needs no display), the open
 * screen, and the frame that draws the world's entities, the HUD and the screen.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.BossInfo;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();
	public GuiScreen field_71462_r;
	/** The client's player and world, set while a player is logged in on this client. */
	public EntityPlayerSP field_71439_g;
	public WorldClient field_71441_e;
	/** The boss bars the server shows this player (kept by the host's client tick). */
	public final List<BossInfo> bossBars = new ArrayList<>();
	private static final int[] BAR_COLORS = { 0xFFEC00B8, 0xFF00B7EC, 0xFFEC3500, 0xFF1DEC00, 0xFFE9EC00, 0xFF7B00EC, 0xFFECECEC };
	private RenderManager renderManager;
	private final RenderItem renderItem = new RenderItem();
	private static int fps;
	public final FontRenderer field_71466_p = new FontRenderer();
	private final TextureManager textureManager = new TextureManager();
	/** The window's size in pixels. */
	public int displayWidth = 854;
	public int displayHeight = 480;
	private long window;

	public static Minecraft func_71410_x() {
		return instance;
	}

	public TextureManager func_110434_K() {
		return textureManager;
	}

	public IResourceManager func_110442_L() {
		return IResourceManager.CLASSPATH;
	}

	/** Made on first use, with a renderer from each registered factory. */
	public RenderManager func_175598_ae() {
		if (renderManager == null)
			renderManager = new RenderManager(textureManager);
		return renderManager;
	}

	public RenderItem func_175599_af() {
		return renderItem;
	}

	public Entity func_175606_aa() {
		return field_71439_g;
	}

	public static int func_175610_ah() {
		return fps;
	}

	/** Opens the screen (sized to the scaled window, then its initGui), or closes the open one when null. */
	public void func_147108_a(GuiScreen screen) {
		window();
		field_71462_r = screen;
		if (screen != null) {
			ScaledResolution res = new ScaledResolution(this);
			screen.open(this, res.func_78326_a(), res.func_78328_b());
		}
	}

	/**
	 * Draws one frame: clears (to the sky's colour in a world), then with a world and player the
	 * entities seen from the player's eyes and the HUD, then the open screen in a 2D projection of
	 * the scaled size, and shows it. Frames are drawn at the end of a tick (partial tick 1).
	 */
	public void frame() {
		long w = window();
		GLFW.glfwPollEvents();
		ScaledResolution res = new ScaledResolution(this);
		renderItem.drawn.clear();
		field_71466_p.drawn.clear();
		func_175598_ae().rendered.clear();
		GL11.glViewport(0, 0, displayWidth, displayHeight);
		boolean inWorld = field_71441_e != null && field_71439_g != null;
		Vec3d sky = inWorld ? field_71441_e.field_73011_w.func_76562_b(field_71441_e.field_73011_w.func_76563_a(field_71441_e.func_72820_D(), 1.0F), 1.0F)
				: new Vec3d(0, 0, 0);
		GL11.glClearColor((float) sky.field_72450_a, (float) sky.field_72448_b, (float) sky.field_72449_c, 1.0F);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		if (inWorld)
			renderWorld(1.0F);
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, res.func_78326_a(), res.func_78328_b(), 0, -1000, 1000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		if (inWorld && !MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(1.0F, res, ElementType.ALL))) {
			hudElement(res, ElementType.HOTBAR);
			hudElement(res, ElementType.BOSSHEALTH);
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(1.0F, res, ElementType.ALL));
		}
		if (field_71462_r != null) {
			double[] x = new double[1], y = new double[1];
			GLFW.glfwGetCursorPos(w, x, y);
			field_71462_r.func_73863_a((int) x[0] / res.scale, (int) y[0] / res.scale, 0.0F);
		}
		int error = GL11.glGetError();
		if (error != GL11.GL_NO_ERROR)
			throw new IllegalStateException("GL error 0x" + Integer.toHexString(error) + " while drawing the frame");
		GLFW.glfwSwapBuffers(w);
	}

	/**
	 * The camera at the viewer's eyes (70 degrees of view), each client entity but the viewer that its
	 * renderer says is in view drawn at its place relative to the camera, then RenderWorldLastEvent.
	 */
	private void renderWorld(float partialTicks) {
		Entity viewer = func_175606_aa();
		double cx = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
		double cy = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
		double cz = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
		double near = 0.05D, top = near * Math.tan(Math.toRadians(35.0D)), aspect = (double) displayWidth / displayHeight;
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glFrustum(-top * aspect, top * aspect, -top, top, near, 512.0D);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glRotatef(viewer.field_70125_A, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(viewer.field_70177_z + 180.0F, 0.0F, 1.0F, 0.0F);
		GL11.glTranslatef(0.0F, -viewer.func_70047_e(), 0.0F);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		RenderManager manager = func_175598_ae();
		manager.field_78735_i = viewer.field_70177_z;
		manager.field_78732_j = viewer.field_70125_A;
		Frustum camera = new Frustum();
		camera.func_78547_a(cx, cy, cz);
		for (Entity e : new ArrayList<>(field_71441_e.field_72996_f)) {
			Render<Entity> r = manager.func_78713_a(e);
			if (e == viewer || r == null || !r.func_177071_a(e, camera, cx, cy, cz))
				continue;
			double x = e.field_70142_S + (e.field_70165_t - e.field_70142_S) * partialTicks;
			double y = e.field_70137_T + (e.field_70163_u - e.field_70137_T) * partialTicks;
			double z = e.field_70136_U + (e.field_70161_v - e.field_70136_U) * partialTicks;
			manager.func_188391_a(e, x - cx, y - cy, z - cz, e.field_70126_B + (e.field_70177_z - e.field_70126_B) * partialTicks, partialTicks);
		}
		MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
	}

	/** One part of the HUD between its Pre and Post events; the boss health part draws the boss bars, 19 units apart from y 12. */
	private void hudElement(ScaledResolution res, ElementType type) {
		if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(1.0F, res, type)))
			return;
		if (type == ElementType.BOSSHEALTH) {
			int x = res.func_78326_a() / 2 - 91, y = 12;
			for (BossInfo bar : new ArrayList<>(bossBars)) {
				Gui.func_73734_a(x, y, x + 182, y + 5, 0xFF202020);
				Gui.func_73734_a(x, y, x + (int) (182 * bar.func_186738_f()), y + 5, BAR_COLORS[bar.func_186736_g().ordinal()]);
				String name = bar.func_186744_e().func_150260_c();
				field_71466_p.func_175063_a(name, res.func_78326_a() / 2 - field_71466_p.func_78256_a(name) / 2, y - 9, 0xFFFFFF);
				y += 19;
			}
		}
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(1.0F, res, type));
	}

	/** The window, made on first use on the display named by DISPLAY. */
	private long window() {
		if (window == 0) {
			GLFWErrorCallback.createPrint(System.err).set();
			if (!GLFW.glfwInit())
				throw new IllegalStateException("GLFW cannot start (DISPLAY=" + System.getenv("DISPLAY") + "); run under xvfb-run -a");
			GLFW.glfwDefaultWindowHints();
			long w = GLFW.glfwCreateWindow(displayWidth, displayHeight, "Minecraft 1.12.2 (stand-in)", 0, 0);
			if (w == 0)
				throw new IllegalStateException("No window with a GL context on DISPLAY=" + System.getenv("DISPLAY"));
			GLFW.glfwMakeContextCurrent(w);
			GL.createCapabilities();
			int[] fw = new int[1], fh = new int[1];
			GLFW.glfwGetFramebufferSize(w, fw, fh);
			displayWidth = fw[0];
			displayHeight = fh[0];
			window = w;
		}
		return window;
	}
}
