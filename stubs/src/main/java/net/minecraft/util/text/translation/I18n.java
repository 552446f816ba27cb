/* Stand-in of Minecraft 1.12.2 (stubs/): translates keys through the en_us.lang files of the loaded mods' assets. */
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class I18n {
	private static final Map<String, String> table = new HashMap<>();
	private static final java.util.Set<String> loadedDomains = new java.util.HashSet<>();

	/** Host side: reads assets/<domain>/lang/en_us.lang from the classpath, once per domain. */
	public static synchronized void loadDomain(String domain) {
		if (!loadedDomains.add(domain))
			return;
		try (InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang")) {
			if (in == null)
				return;
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = r.readLine()) != null) {
				int eq = line.indexOf('=');
				if (!line.startsWith("#") && eq > 0)
					table.put(line.substring(0, eq), line.substring(eq + 1));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Host side: the game's own names. */
	public static synchronized void add(String key, String value) {
		table.put(key, value);
	}

	public static synchronized String func_74838_a(String key) {
		return table.getOrDefault(key, key);
	}
}
