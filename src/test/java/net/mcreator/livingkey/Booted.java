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

	/** Starts the launcher in a new JVM on the folder and returns what it printed. */
	static String bootAgain(File dir, String... extra) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"standin.Launcher", "--dir", dir.getPath(), "--ticks", "0"));
		cmd.addAll(java.util.Arrays.asList(extra));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
		if (p.waitFor() != 0)
			throw new IllegalStateException("Launcher failed:\n" + out);
		return out.toString("UTF-8");
	}
}
