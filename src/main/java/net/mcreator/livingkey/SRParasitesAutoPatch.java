package net.mcreator.livingkey;

import java.io.File;

/**
 * Late patch that injects a line into:
 *   <configdir>/srparasites/SRParasitesSystems.cfg
 * The line:
 * S:"Evolution Phases Dimension Starting Phase List" <
 *         <PARASITE_DIM>;10;1800000000
 *      >
 *
 * Runs on server ticks (idempotent) and retries at a fixed interval up to a capped
 * number of attempts. Once the line is present it stops after a short keep-alive window.
 */
public final class SRParasitesAutoPatch {
    private static final String TARGET_SUBDIR = "srparasites";
    private static final String TARGET_FILE = "SRParasitesSystems.cfg";

    private static final String LIST_HEADER_CONTAINS = "Evolution Phases Dimension Starting Phase List";
    /**
     * Built on every call, so the current dimension id is always used. It is compared after
     * trimming.
     */
    private static String getInjectLine() {
        return LivingKeyConfig.getParasiteDimensionId() + ";10;1800000000";
    }

    // retry policy
    private static final int FIRST_TRY_AT_TICK = 20;     // ~1s
    private static final int RETRY_EVERY_TICKS = 20;     // ~1s interval
    private static final int KEEP_ALIVE_AFTER_SUCCESS_TICKS = 200; // ~10s safety net
    private static final int MAX_ATTEMPTS = 40;          // safety cap

    private static final SRParasitesAutoPatch INSTANCE = new SRParasitesAutoPatch();

    /**
     * Guards against double registration. configDir can still be updated by calls made after
     * registering.
     */
    private static volatile boolean registered = false;
    private static volatile File configDir = new File("config");

    private int ticks = 0;
    private int attempts = 0;
    /**
     * The first attempt is at tick 20, then every 20 ticks. So 40 attempts end by tick 800, about
     * 40 seconds at 20 ticks per second.
     */
    private int nextAttemptTick = FIRST_TRY_AT_TICK;
    private boolean seenPresentOnce = false;
    private int keepAliveTicksLeft = 0;

    private SRParasitesAutoPatch() {}

    /**
     * Schedule the patch. Safe to call multiple times; it will register only once
     * and keep retrying for a short window.
     *
     * @param modConfigDir Forge config directory; ignored when null.
     */
    public static void scheduleLatePatch(File modConfigDir) {
        if (modConfigDir != null) {
            configDir = modConfigDir;
        }
        if (registered) return;
        registered = true;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
    public void onServerTick(net.minecraftforge.fml.common.gameevent.TickEvent.ServerTickEvent event) {
        if (event == null) return;
        if (event.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END) return;

        ticks++;

        if (attempts >= MAX_ATTEMPTS) {
            unregister();
            return;
        }

        if (ticks < nextAttemptTick) return;

        attempts++;

        boolean presentNow = ensureInjectedLinePresent();

        // Track presence and start keep-alive
        if (presentNow) {
            if (!seenPresentOnce) {
                seenPresentOnce = true;
                // The first success sets the window to 200 before the countdown below takes one
                // interval off, leaving 180.
                keepAliveTicksLeft = KEEP_ALIVE_AFTER_SUCCESS_TICKS; // start keep-alive window
            }
        }

        // Keep-alive countdown; once expired after first presence, unregister
        if (seenPresentOnce) {
            // Counted down by one retry interval per attempt, since attempts are that many ticks
            // apart.
            keepAliveTicksLeft -= RETRY_EVERY_TICKS;
            if (keepAliveTicksLeft <= 0) {
                unregister();
                return;
            }
        }

        nextAttemptTick = ticks + RETRY_EVERY_TICKS;
    }

    private void unregister() {
        if (!registered) return;
        // Cleared so a later scheduleLatePatch can register again.
        ticks = 0;
        attempts = 0;
        nextAttemptTick = FIRST_TRY_AT_TICK;
        seenPresentOnce = false;
        keepAliveTicksLeft = 0;
        registered = false;
        try {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.unregister(this);
        } catch (Throwable ignored) {}
    }

    /**
     * @return true when the exact line now exists (no-op or after successful injection); false if file/header still missing.
     */
    private boolean ensureInjectedLinePresent() {
        final File dir = new File(configDir, TARGET_SUBDIR);
        final File f = new File(dir, TARGET_FILE);
        // A missing file returns false. The attempt still counts toward MAX_ATTEMPTS and is
        // retried.
        if (!f.exists() || !f.isFile()) return false;

        try {
            // The same charset is used for reading and writing back.
            final java.nio.charset.Charset cs = java.nio.charset.Charset.forName("UTF-8");
            final java.util.List<String> lines = new java.util.ArrayList<String>();

            java.io.BufferedReader br = new java.io.BufferedReader(
                    new java.io.InputStreamReader(new java.io.FileInputStream(f), cs));
            try {
                String line;
                while ((line = br.readLine()) != null) lines.add(line);
            } finally {
                br.close();
            }

            // Find header
            int headerIdx = -1;
            int endIdx = -1;

            for (int i = 0; i < lines.size(); i++) {
                String l = lines.get(i);
                if (l == null) continue;
                String t = l.trim();
                // The header is a trimmed line that starts with S:", contains the list name and
                // ends with <. The first match wins.
                if (t.startsWith("S:\"") && t.contains(LIST_HEADER_CONTAINS) && t.endsWith("<")) {
                    headerIdx = i;
                    break;
                }
            }

            if (headerIdx >= 0) {
                // Find list end
                for (int i = headerIdx + 1; i < lines.size(); i++) {
                    String t = lines.get(i) != null ? lines.get(i).trim() : "";
                    // The list ends at the first later line that is only ">". Without one, endIdx
                    // stays -1 and the append branch below runs.
                    if (t.equals(">")) { endIdx = i; break; }
                }
            }

            if (headerIdx >= 0 && endIdx > headerIdx) {
                // Idempotence + insert if missing
                for (int i = headerIdx + 1; i < endIdx; i++) {
                    String t = lines.get(i) != null ? lines.get(i).trim() : "";
                    // Exact match after trimming, so different indentation does not cause a second
                    // insert.
                    if (t.equals(getInjectLine())) return true; // already present
                }

                // Inserted just before the closing ">" line.
                String insert = "        " + getInjectLine();
                lines.add(endIdx, insert);
                writeBack(f, cs, lines);
                return true;
            } else {
                // Header missing — append a minimal, valid block if the exact line is not present anywhere
                if (!containsExactLine(lines, getInjectLine())) {
                    lines.add("");
                    lines.add("    S:\"" + LIST_HEADER_CONTAINS + "\" <");
                    lines.add("        " + getInjectLine());
                    lines.add("     >");
                    lines.add("");
                    writeBack(f, cs, lines);
                }

                // True when the line exists anywhere, including a block just appended.
                return containsExactLine(lines, getInjectLine());
            }
        } catch (Throwable t) {
            // Any read, write or parse error counts as not present and is retried on the next
            // attempt.
            return false;
        }
    }

    private static boolean containsExactLine(java.util.List<String> lines, String exact) {
        if (lines == null || exact == null) return false;
        for (String l : lines) if (l != null && l.trim().equals(exact.trim())) return true;
        return false;
    }

    /**
     * Overwrites the whole file with CRLF line endings, whatever the original used. Null lines are
     * written as empty.
     */
    private static void writeBack(File f, java.nio.charset.Charset cs, java.util.List<String> lines) throws Exception {
        java.io.BufferedWriter bw = new java.io.BufferedWriter(
                new java.io.OutputStreamWriter(new java.io.FileOutputStream(f, false), cs));
        try {
            for (int i = 0; i < lines.size(); i++) {
                String l = lines.get(i);
                if (l == null) l = "";
                bw.write(l);
                bw.write("\r\n");
            }
        } finally {
            bw.close();
        }
    }
}
