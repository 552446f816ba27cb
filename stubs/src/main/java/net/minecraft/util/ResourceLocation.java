/* Stand-in of Minecraft 1.12.2 (stubs/): a namespaced id "domain:path", lower-cased, "minecraft" when no domain is given. */
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
	protected final String domain;
	protected final String path;

	public ResourceLocation(String id) {
		int i = id.indexOf(':');
		this.domain = (i > 0 ? id.substring(0, i) : "minecraft").toLowerCase();
		this.path = (i >= 0 ? id.substring(i + 1) : id).toLowerCase();
	}

	public ResourceLocation(String domain, String path) {
		this.domain = (domain == null || domain.isEmpty() ? "minecraft" : domain).toLowerCase();
		this.path = path.toLowerCase();
	}

	public String func_110623_a() {
		return path;
	}

	public String func_110624_b() {
		return domain;
	}

	@Override
	public String toString() {
		return domain + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		// Compares the joined text; Minecraft compares domain, then path, so orders can differ.
		return toString().compareTo(o.toString());
	}
}
