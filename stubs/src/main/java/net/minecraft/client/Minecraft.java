/*
 * Stand-in of Minecraft 1.12.2 (stubs/): the client: a GLFW window with a GL context, made the first
 * time a frame is drawn or a screen opened (so code that never draws needs no display), the open
 * screen, and the frame that draws it.
 */
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();
	public GuiScreen field_71462_r;
	/** The client's player and world, set while a player is logged in on this client. */
	public EntityPlayerSP field_71439_g;
	public WorldClient field_71441_e;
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

	/** Draws one frame: clears, sets a 2D projection of the scaled size, draws the open screen, and shows it. */
	public void frame() {
		long w = window();
		GLFW.glfwPollEvents();
		ScaledResolution res = new ScaledResolution(this);
		GL11.glViewport(0, 0, displayWidth, displayHeight);
		GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, res.func_78326_a(), res.func_78328_b(), 0, -1000, 1000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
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
