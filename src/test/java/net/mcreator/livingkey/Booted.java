package net.mcreator.livingkey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.Launcher;

/**
 * Boots the game once per test JVM, through the launcher, in a temporary game folder; and runs a
 * fresh boot in a child JVM when a test needs the next start.
 */
final class Booted {
	private Booted() {
	}

	static synchronized Launcher.Game game() throws Exception {
		if (Launcher.game() == null)
			Launcher.boot(Files.createTempDirectory("livingkey-test").toFile(), true, 1L);
		return Launcher.game();
	}

	/** Sets "T:key=value" in LivingKey.cfg and reloads the config, as a changed file is read; returns the old value. */
	static String setConfig(String typedKey, String value) throws Exception {
		File cfg = new File(game().dir, "config/LivingKey.cfg");
		String text = new String(Files.readAllBytes(cfg.toPath()), java.nio.charset.StandardCharsets.UTF_8);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^(\\s*" + java.util.regex.Pattern.quote(typedKey) + "=)(.*)$").matcher(text);
		if (!m.find())
			throw new IllegalArgumentException(typedKey + " is not in " + cfg);
		String old = m.group(2);
		Files.write(cfg.toPath(), (text.substring(0, m.start(2)) + value + text.substring(m.end(2))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		LivingKeyConfig.init(cfg.getParentFile());
		return old;
	}

	/** Starts the launcher in a new JVM on the folder and returns what it printed. */
	static String bootAgain(File dir, String... extra) throws Exception {
		java.util.List<String> args = new java.util.ArrayList<>(java.util.Arrays.asList("standin.Launcher", "--dir", dir.getPath(), "--ticks", "0"));
		args.addAll(java.util.Arrays.asList(extra));
		return java(args.toArray(new String[0]));
	}

	/** Runs a main class with the test classpath in a new JVM and returns what it printed. */
	static String java(String... mainAndArgs) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path")));
		cmd.addAll(java.util.Arrays.asList(mainAndArgs));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
		if (p.waitFor() != 0)
			throw new IllegalStateException(mainAndArgs[0] + " failed:\n" + out);
		return out.toString("UTF-8");
	}
}
