/*
 * Stand-in host (stubs/): what the client does when the player acts: Forge's mod list opens a mod's
 * config screen, the player clicks a button on the open screen, the player logs in and the client
 * ticks beside the integrated server (its world and player copies of the server's), a frame is drawn.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.common.Mod;

public final class ClientHost {
	/** The server player this client plays as, and the client copy of each server entity it tracks. */
	private static EntityPlayerMP player;
	private static final Map<Entity, Entity> copies = new IdentityHashMap<>();

	private ClientHost() {
	}

	/**
	 * The mod list's Config button: makes the factory its @Mod names in guiFactory and opens the
	 * factory's config screen over the open screen (its parent). Returns the config screen.
	 */
	public static GuiScreen openConfig(String modid) throws Exception {
		Object mod = Launcher.game().mods.get(modid);
		if (mod == null)
			throw new IllegalArgumentException("No mod " + modid);
		String factoryClass = mod.getClass().getAnnotation(Mod.class).guiFactory();
		if (factoryClass.isEmpty())
			throw new IllegalStateException(modid + " names no guiFactory");
		IModGuiFactory factory = (IModGuiFactory) Class.forName(factoryClass).getConstructor().newInstance();
		Minecraft mc = Minecraft.func_71410_x();
		factory.initialize(mc);
		if (!factory.hasConfigGui())
			throw new IllegalStateException(modid + " has no config screen");
		GuiScreen screen = factory.createConfigGui(mc.field_71462_r);
		mc.func_147108_a(screen);
		return screen;
	}

	/** The open screen's button with this id. */
	public static GuiButton button(int id) {
		GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
		if (screen == null)
			throw new IllegalStateException("No screen is open");
		for (GuiButton b : screen.buttons())
			if (b.field_146127_k == id)
				return b;
		throw new IllegalArgumentException("No button " + id + " on " + screen.getClass().getSimpleName());
	}

	/** A left click at the centre of the open screen's button with this id. */
	public static void click(int id) throws IOException {
		GuiButton b = button(id);
		Minecraft.func_71410_x().field_71462_r.mouseClicked(b.x + b.width / 2, b.y + b.height / 2, 0);
	}

	public static void frame() {
		Minecraft.func_71410_x().frame();
	}

	/** A player logs in to the integrated server from this client, which then shows the player's world. */
	public static EntityPlayerMP login(MinecraftServer server, String name) {
		player = Host.login(server, name);
		Minecraft.func_71410_x().field_71441_e = null;
		clientTick();
		return player;
	}

	/** Game ticks after a login: the server's tick, then the client's. */
	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			player.field_70170_p.func_73046_m().tick();
			clientTick();
		}
	}

	/**
	 * The client's tick: a new client world (and player) when the player's dimension changed; the
	 * player's position, rotation, health and inventory shown from the server's; a copy (same class,
	 * through the entity registry) of each server entity its tracker sends to the player, dropped when
	 * the server's is gone or no longer sent; each copy's own client update, then the server's position,
	 * rotation, health and tracked values; the boss bars the player is shown.
	 */
	private static void clientTick() {
		Minecraft mc = Minecraft.func_71410_x();
		WorldServer server = (WorldServer) player.field_70170_p;
		if (mc.field_71441_e == null || mc.field_71441_e.server != server) {
			copies.clear();
			mc.field_71441_e = new WorldClient(server);
			mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, player.func_70005_c_());
			mc.field_71439_g.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
			mc.field_71441_e.field_72996_f.add(mc.field_71439_g);
			mc.field_71441_e.field_73010_i.add(mc.field_71439_g);
		}
		WorldClient world = mc.field_71441_e;
		EntityPlayerSP self = mc.field_71439_g;
		self.field_70173_aa++;
		show(player, self);
		self.field_70128_L = player.field_70128_L;
		InventoryPlayer from = player.field_71071_by, to = self.field_71071_by;
		for (int i = 0; i <= 40; i++)
			to.func_70299_a(i, from.func_70301_a(i).func_77946_l());
		to.func_70437_b(from.func_70445_o().func_77946_l());
		to.field_70461_c = from.field_70461_c;

		for (Entity e : server.field_72996_f)
			if (!copies.containsKey(e) && tracked(e)) {
				Entity copy = EntityList.func_188429_b(EntityList.func_191301_a(e), world);
				copy.func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
				show(e, copy);
				copies.put(e, copy);
				world.func_72838_d(copy);
			}
		for (Iterator<Map.Entry<Entity, Entity>> it = copies.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Entity, Entity> c = it.next();
			if (c.getKey().field_70170_p != server || !server.field_72996_f.contains(c.getKey()) || !tracked(c.getKey())) {
				c.getValue().func_70106_y();
				world.removeEntityDangerously(c.getValue());
				it.remove();
			}
		}
		for (Entity c : new ArrayList<>(world.field_72996_f))
			if (c != self && !c.field_70128_L) {
				c.field_70142_S = c.field_70165_t;
				c.field_70137_T = c.field_70163_u;
				c.field_70136_U = c.field_70161_v;
				c.field_70173_aa++;
				c.func_70071_h_();
			}
		for (Map.Entry<Entity, Entity> c : copies.entrySet())
			show(c.getKey(), c.getValue());
		world.field_72996_f.removeIf(c -> c.field_70128_L && c != self);
		mc.bossBars.clear();
		for (BossInfoServer bar : new ArrayList<>(BossInfoServer.ALL))
			if (bar.isVisible() && bar.func_186757_c().contains(player))
				mc.bossBars.add(bar);
	}

	/** Whether the server sends this entity to the player: its world's entity tracker tracks it for the player. */
	private static boolean tracked(Entity e) {
		return ((WorldServer) player.field_70170_p).func_73039_n().isTracking(e, player);
	}

	/** What the server tells the client of an entity: position, rotation, health and its tracked values. */
	private static void show(Entity from, Entity to) {
		to.func_70107_b(from.field_70165_t, from.field_70163_u, from.field_70161_v);
		to.field_70177_z = from.field_70177_z;
		to.field_70125_A = from.field_70125_A;
		if (from instanceof EntityLivingBase) {
			EntityLivingBase a = (EntityLivingBase) from, b = (EntityLivingBase) to;
			b.func_70606_j(a.func_110143_aJ());
			b.field_70761_aq = a.field_70761_aq;
			b.field_70759_as = a.field_70759_as;
		}
		from.field_70180_af.copyInto(to.field_70180_af);
	}

	/** The player opens the inventory screen (E) over the client player's own container. */
	public static GuiContainer openInventory() {
		Minecraft mc = Minecraft.func_71410_x();
		GuiContainer screen = new GuiContainer(mc.field_71439_g.field_71069_bz) {
		};
		mc.func_147108_a(screen);
		return screen;
	}

	/** F2: the last frame drawn (read back from the back buffer, which the swap leaves in place), top row first. */
	public static BufferedImage screenshot() {
		Minecraft mc = Minecraft.func_71410_x();
		int w = mc.displayWidth, h = mc.displayHeight;
		ByteBuffer buf = BufferUtils.createByteBuffer(w * h * 4);
		GL11.glReadBuffer(GL11.GL_BACK);
		GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int i = ((h - 1 - y) * w + x) * 4;
				image.setRGB(x, y, (buf.get(i) & 255) << 16 | (buf.get(i + 1) & 255) << 8 | buf.get(i + 2) & 255);
			}
		return image;
	}
}
