/* Stand-in of Minecraft 1.12.2 (stubs/): a kind of dimension and the provider class that makes it. */
package net.minecraft.world;

public final class DimensionType {
	public static final DimensionType OVERWORLD = new DimensionType("overworld", "", 0, WorldProviderSurface.class);

	private final String name;
	private final int id;
	private final Class<? extends WorldProvider> providerClass;

	private DimensionType(String name, String suffix, int id, Class<? extends WorldProvider> providerClass) {
		this.name = name;
		this.id = id;
		this.providerClass = providerClass;
	}

	public static DimensionType register(String name, String suffix, int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
		// Suffix and keep-loaded flag are dropped; Forge's register adds a new DimensionType enum
		// constant.
		return new DimensionType(name, suffix, id, provider);
	}

	public WorldProvider func_186070_d() {
		try {
			return providerClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot create provider " + providerClass, e);
		}
	}
}
