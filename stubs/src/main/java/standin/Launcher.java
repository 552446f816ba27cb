/*
 * Stand-in host (stubs/): does Forge's and the game's part of starting. It finds the @Mod classes on
 * the classpath, builds the annotation table, injects proxies, instances and object holders,
 * registers the event subscribers, fires pre-init, the registry events, (client) model
 * registration, init and post-init, then starts the server with every registered dimension,
 * fires server-starting, logs a player in, runs the ticks and saves.
 *
 *   java standin.Launcher [--dir run] [--ticks 20] [--seed 1] [--client]
 */
package standin;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;

public final class Launcher {
	/** A booted game: its folder, side, mods by id and server. */
	public static final class Game {
		public final File dir;
		public final Side side;
		/**
		 * Kept sorted by modid, so boot and fire reach the mods in that order, where Forge orders
		 * mods by their declared dependencies.
		 */
		public final Map<String, Object> mods = new TreeMap<>();
		public final ASMDataTable asm = new ASMDataTable();
		final List<Class<?>> classes = new ArrayList<>();
		public MinecraftServer server;

		Game(File dir, Side side) {
			this.dir = dir;
			this.side = side;
		}
	}

	private static Game game;

	private Launcher() {
	}

	public static Game game() {
		return game;
	}

	public static void main(String[] args) throws Exception {
		File dir = new File("run");
		int ticks = 20;
		long seed = 1L;
		boolean client = false;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
				case "--dir": dir = new File(args[++i]); break;
				case "--ticks": ticks = Integer.parseInt(args[++i]); break;
				case "--seed": seed = Long.parseLong(args[++i]); break;
				case "--client": client = true; break;
				default: throw new IllegalArgumentException("Unknown argument " + args[i]);
			}
		}
		Game g = boot(dir, client, seed);
		EntityPlayerMP player = client ? ClientHost.login(g.server, "Player") : Host.login(g.server, "Player");
		for (int i = 0; i < ticks; i++) {
			if (client) {
				ClientHost.tick(1);
				ClientHost.frame();
			} else
				Host.tick(g.server, 1);
		}
		g.server.save();
		System.out.println("Mods: " + g.mods.keySet());
		for (String kind : new String[] { "blocks", "items", "entities", "potions", "sounds", "recipes" })
			System.out.println("livingkey " + kind + ": " + ids(registry(kind), "livingkey"));
		List<String> dims = new ArrayList<>();
		for (WorldServer w : g.server.getWorlds())
			dims.add(w.field_73011_w.getDimension() + "=" + w.field_73011_w.getClass().getSimpleName());
		System.out.println("Dimensions: " + dims);
		System.out.println("Ran " + ticks + " ticks; " + player.func_70005_c_() + " at " + player.func_180425_c() + " in dimension "
				+ player.field_71093_bK);
	}

	private static IForgeRegistry<?> registry(String kind) {
		switch (kind) {
			case "blocks": return ForgeRegistries.BLOCKS;
			case "items": return ForgeRegistries.ITEMS;
			case "entities": return ForgeRegistries.ENTITIES;
			case "potions": return ForgeRegistries.POTIONS;
			case "recipes": return ForgeRegistries.RECIPES;
			default: return ForgeRegistries.SOUND_EVENTS;
		}
	}

	private static List<String> ids(IForgeRegistry<?> registry, String domain) {
		List<String> out = new ArrayList<>();
		for (Object o : registry.getValuesCollection()) {
			ResourceLocation id = ((net.minecraftforge.registries.IForgeRegistryEntry<?>) o).getRegistryName();
			if (id.func_110624_b().equals(domain))
				out.add(id.func_110623_a());
		}
		return out;
	}

	/** Starts the game once per JVM in the given folder. */
	public static synchronized Game boot(File dir, boolean client, long seed) throws Exception {
		if (game != null)
			throw new IllegalStateException("The game is already running in " + game.dir);
		Game g = new Game(dir, client ? Side.CLIENT : Side.SERVER);
		File config = new File(dir, "config");
		config.mkdirs();
		new File(dir, "saves").mkdirs();
		Bootstrap.func_151354_b();
		scan(g);

		for (Class<?> c : g.classes) {
			Mod mod = c.getAnnotation(Mod.class);
			if (mod == null)
				continue;
			Loader.setActiveMod(mod.modid());
			Loader.addMod(mod.modid());
			g.mods.put(mod.modid(), c.getConstructor().newInstance());
		}
		for (Map.Entry<String, Object> e : g.mods.entrySet()) {
			Loader.setActiveMod(e.getKey());
			for (Class<?> c : g.classes) {
				if (!c.getName().startsWith(e.getValue().getClass().getPackage().getName()))
					continue;
				for (Field f : c.getDeclaredFields()) {
					SidedProxy proxy = f.getAnnotation(SidedProxy.class);
					if (proxy != null) {
						f.setAccessible(true);
						f.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).getConstructor().newInstance());
					}
					Mod.Instance instance = f.getAnnotation(Mod.Instance.class);
					if (instance != null && (instance.value().isEmpty() || instance.value().equals(e.getKey()))) {
						f.setAccessible(true);
						f.set(Modifier.isStatic(f.getModifiers()) ? null : e.getValue(), e.getValue());
					}
				}
				Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
				if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(e.getKey()))
						&& java.util.Arrays.asList(sub.value()).contains(g.side))
					MinecraftForge.EVENT_BUS.register(c);
			}
		}
		fire(g, new FMLPreInitializationEvent(config, g.asm));
		register(g, Block.class, ForgeRegistries.BLOCKS);
		register(g, Item.class, ForgeRegistries.ITEMS);
		register(g, Potion.class, ForgeRegistries.POTIONS);
		register(g, Biome.class, ForgeRegistries.BIOMES);
		register(g, SoundEvent.class, ForgeRegistries.SOUND_EVENTS);
		register(g, EntityEntry.class, ForgeRegistries.ENTITIES);
		register(g, IRecipe.class, ForgeRegistries.RECIPES);
		for (String modid : g.mods.keySet())
			I18n.loadDomain(modid);
		if (client)
			MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
		fire(g, new FMLInitializationEvent());
		fire(g, new FMLPostInitializationEvent());

		Loader.setActiveMod("minecraft");
		g.server = new MinecraftServer(new File(new File(dir, "saves"), "world"), seed);
		for (Integer id : DimensionManager.getStaticDimensionIDs())
			g.server.func_71218_a(id);
		fire(g, new FMLServerStartingEvent(g.server));
		game = g;
		return g;
	}

	/** Loads every class under the classpath folders (without running their initialisers) and notes their annotations. */
	private static void scan(Game g) throws Exception {
		ClassLoader cl = Launcher.class.getClassLoader();
		List<Path> roots = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			roots.add(Paths.get(entry));
		if (cl instanceof java.net.URLClassLoader)
			for (java.net.URL url : ((java.net.URLClassLoader) cl).getURLs())
				roots.add(Paths.get(url.toURI()));
		for (Path root : roots) {
			// Only classpath directories are walked and jar entries are skipped, while Forge also
			// reads mod jars from the mods folder and the classpath.
			if (!Files.isDirectory(root))
				continue;
			List<String> names = new ArrayList<>();
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
					String rel = root.relativize(p).toString();
					names.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
				});
			}
			java.util.Collections.sort(names);
			for (String name : names) {
				Class<?> c;
				try {
					// Each class is loaded (not initialised) so its annotations can be read, where
					// Forge reads them from class files with ASM without loading them; a class
					// that fails to load is dropped without notice.
					c = Class.forName(name, false, cl);
				} catch (Throwable t) {
					continue;
				}
				g.classes.add(c);
				for (Annotation a : c.getAnnotations())
					g.asm.addASMData(a.annotationType().getName(), name);
			}
		}
	}

	private static void fire(Game g, Object event) throws Exception {
		for (Map.Entry<String, Object> e : g.mods.entrySet()) {
			Loader.setActiveMod(e.getKey());
			for (Method m : e.getValue().getClass().getMethods())
				if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(event))
					m.invoke(e.getValue(), event);
		}
		Loader.setActiveMod("minecraft");
	}

	private static <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void register(Game g, Class<T> type,
			IForgeRegistry<T> registry) throws Exception {
		MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(type, registry));
		for (Class<?> c : g.classes)
			for (Field f : c.getDeclaredFields()) {
				GameRegistry.ObjectHolder holder = f.getAnnotation(GameRegistry.ObjectHolder.class);
				if (holder == null || !f.getType().isAssignableFrom(type) && !type.isAssignableFrom(f.getType()))
					continue;
				Object value = registry.containsKey(new ResourceLocation(holder.value())) ? registry.getValue(new ResourceLocation(holder.value())) : null;
				if (value != null && f.getType().isInstance(value))
					StaticFinals.set(f, value);
			}
	}
}
