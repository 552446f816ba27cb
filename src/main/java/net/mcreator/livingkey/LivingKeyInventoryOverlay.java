/*
 * Draws animated dark tendrils and slot outlines over container screens on the client, linking
 * five registry items in a fixed adjacency pattern, plus red tendrils from a "hungrykey" item
 * toward raw-food stacks. On each foreground draw event, onGuiForeground resolves the items once,
 * collects slot centres per item index and per raw-food stack, then checks each matching slot's
 * neighbours 18 pixels away. A slot whose links are all met gets a strong outline; otherwise it
 * gets a faint outline plus tendrils toward the nearest stack of each missing partner. The stack
 * held on the cursor counts both as a target point and as a tendril source. Render state changes
 * are reversed in a finally block, and any throwable is swallowed so the screen keeps drawing.
 */
package net.mcreator.livingkey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "livingkey", value = Side.CLIENT)
public class LivingKeyInventoryOverlay {

  /**
   * Resolved into ITEM_1..ITEM_5 in this order; the numbers 1 to 5 are the indices that linksFor,
   * indexOf and itemByIndex agree on.
   */
  private static final ResourceLocation RL_1 = new ResourceLocation("srparasites", "ada_reeker_drop");
  private static final ResourceLocation RL_2 = new ResourceLocation("srparasites", "ada_yelloweye_drop");
  private static final ResourceLocation RL_3 = new ResourceLocation("srparasites", "ada_arachnida_drop");
  private static final ResourceLocation RL_4 = new ResourceLocation("srparasites", "ada_summoner_drop");
  private static final ResourceLocation RL_5 = new ResourceLocation("srparasites", "ada_manducater_drop");

  private static final ResourceLocation RL_HUNGRY_KEY = new ResourceLocation("livingkey", "hungrykey");

  /**
   * Null until ensureItemsResolved succeeds; while any of ITEM_1..ITEM_5 stays null the overlay
   * draws nothing.
   */
  private static Item ITEM_1;
  private static Item ITEM_2;
  private static Item ITEM_3;
  private static Item ITEM_4;
  private static Item ITEM_5;
  private static Item ITEM_HUNGRY;

  /**
   * Reflected fields cached after the first lookup so later frames skip getDeclaredField.
   */
  private static Field F_GUI_LEFT;
  private static Field F_GUI_TOP;

  /**
   * Offset between slot positions checked by hasExactNeighbor; a neighbour must sit exactly this
   * far away on one axis.
   */
  private static final int SLOT_STEP = 18;
  /**
   * Upper bound on tendril length in pixels; targets closer than this are reached, farther ones
   * are cut short along the same line.
   */
  private static final int REACH_PIXELS = 27;

  private enum Dir {UP, LEFT, DOWN, RIGHT}

  /**
   * One required neighbour: the direction it must lie in and the item index it must hold.
   */
  private static class Link {
    final Dir dir;
    final int targetIndex;

    Link(Dir dir, int targetIndex) {
      this.dir = dir;
      this.targetIndex = targetIndex;
    }
  }

  /**
   * A tendril target in container-relative pixels; seed is the slot's field_75222_d, or -9999 /
   * -7777 for a stack carried on the cursor.
   */
  private static class Point {
    final int x, y;
    final int seed;

    Point(int x, int y, int seed) {
      this.x = x;
      this.y = y;
      this.seed = seed;
    }
  }

  /**
   * Encodes a layout of 1 and 2 side by side, 3 and 4 below them, and 5 under 4; every link has a
   * matching reverse link, e.g. 1 RIGHT 2 pairs with 2 LEFT 1. Unknown indices get no links.
   */
  private static Link[] linksFor(int idx) {
    switch (idx) {
      case 1:
        return new Link[]{
            new Link(Dir.RIGHT, 2),
            new Link(Dir.DOWN, 3)
        };
      case 2:
        return new Link[]{
            new Link(Dir.LEFT, 1),
            new Link(Dir.DOWN, 4)
        };
      case 3:
        return new Link[]{
            new Link(Dir.UP, 1),
            new Link(Dir.RIGHT, 4)
        };
      case 4:
        return new Link[]{
            new Link(Dir.UP, 2),
            new Link(Dir.LEFT, 3),
            new Link(Dir.DOWN, 5)
        };
      case 5:
        return new Link[]{
            new Link(Dir.UP, 4)
        };
      default:
        return new Link[0];
    }
  }

  @SubscribeEvent
  public static void onGuiForeground(GuiContainerEvent.DrawForeground event) {
    try {
      // Config is checked before any lookup, so a disabled overlay costs nothing per frame.
      if (!LivingKeyConfig.isTendrilsOverlayEnabled())
        return;

      if (event == null)
        return;

      GuiContainer container = event.getGuiContainer();
      if (container == null)
        return;

      // allResolved ignores ITEM_HUNGRY, so the raw-food tendrils are guarded separately further
      // down.
      ensureItemsResolved();
      if (!allResolved())
        return;

      List<Slot> slots = container.field_147002_h.field_75151_b;
      if (slots == null || slots.isEmpty())
        return;

      Minecraft mc = Minecraft.func_71410_x();
      if (mc == null)
        return;

      EntityPlayer player = mc.field_71439_g;
      if (player == null)
        return;

      int guiLeft = getGuiLeft(container);
      int guiTop = getGuiTop(container);
      // Subtracting the container origin puts the mouse in the same coordinate space as slot
      // positions, which the drawing below uses; if reflection fails the origin is 0 and the mouse
      // stays unshifted.
      int mouseXLocal = event.getMouseX() - guiLeft;
      int mouseYLocal = event.getMouseY() - guiTop;

      // One timestamp per frame keeps all tendrils drawn in this frame on the same animation
      // clock.
      long t = System.currentTimeMillis();

      // Both point sets are built before drawing so each source can look up the nearest target
      // among all slots and the cursor stack.
      List<Point>[] points = buildPointsForSrpDrops(guiLeft, guiTop, slots, player, mouseXLocal, mouseYLocal);
      List<Point> rawPoints = buildPointsForRawMeat(guiLeft, guiTop, slots, player, mouseXLocal, mouseYLocal);

      GlStateManager.func_179094_E();
      // Everything enabled or disabled from here on is undone in the finally block, which also
      // balances the call made just before this try.
      try {
        GL11.glDisable(3089);

        GlStateManager.func_179140_f();
        GlStateManager.func_179101_C();
        GlStateManager.func_179118_c();
        GlStateManager.func_179129_p();

        GlStateManager.func_179097_i();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        // Standard alpha blending for colour, so the 0xCC and 0x99 alpha bytes in the ARGB colours
        // control translucency.
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        final int SRP_TENDRIL_COLOR = 0xCC000000;

        for (Slot s : slots) {
          if (s == null || !s.func_75216_d())
            continue;
          ItemStack st = s.func_75211_c();
          if (st == null || st.func_190926_b())
            continue;

          // Index 0 means the stack is none of the five linked items.
          int srcIdx = indexOf(st.func_77973_b());
          if (srcIdx == 0) continue;

          int slotX = s.field_75223_e;
          int slotY = s.field_75221_f;

          // Slots are 16 pixels wide, so +8 gives the centre, where tendrils are aimed from and
          // measured.
          int centerX = slotX + 8;
          int centerY = slotY + 8;

          Link[] links = linksFor(srcIdx);

          // A source with any unmet link falls through to the faint outline; only a fully
          // surrounded slot gets the strong one and no tendrils.
          boolean allSatisfied = true;
          boolean[] satisfied = new boolean[links.length];

          for (int i = 0; i < links.length; i++) {
            Link L = links[i];
            Item targetItem = itemByIndex(L.targetIndex);
            // Comparison is by Item identity only, so damage or NBT on the neighbour stack does
            // not matter.
            satisfied[i] = hasExactNeighbor(slots, s, L.dir, targetItem);
            if (!satisfied[i]) allSatisfied = false;
          }

          if (allSatisfied) {
            drawAuraStrong(slotX, slotY);
            continue;
          }

          drawAura(slotX, slotY, 0x99000000);

          for (int i = 0; i < links.length; i++) {
            if (satisfied[i]) continue;

            Link L = links[i];

            // Tendrils go toward the nearest stack of the missing partner anywhere in the
            // container, not toward the empty neighbour position; if no such stack exists the link
            // draws nothing.
            List<Point> targetList =
                (points != null && L.targetIndex >= 1 && L.targetIndex <= 5) ? points[L.targetIndex - 1] : null;

            if (targetList == null || targetList.isEmpty()) continue;

            Point target = nearest(centerX, centerY, targetList);
            if (target == null) continue;

            // Mixing slot, indices, direction and link position gives each tendril group its own
            // phase and wobble; e.g. field_75222_d 10, source 1, target 2, RIGHT (ordinal 3), i 0
            // gives 1310 + 17 + 118 + 2991 = 4436.
            int seed = (s.field_75222_d * 131) + (srcIdx * 17) + (L.targetIndex * 59) + (L.dir.ordinal() * 997) + (i * 911);
            drawThreeAngledTendrilsStaggered(centerX, centerY, L.dir, target, seed, t, SRP_TENDRIL_COLOR);
          }
        }

        // The cursor stack is a source for every link without a neighbour check and without an
        // outline, since it has no slot position.
        ItemStack carried = player.field_71071_by.func_70445_o();
        if (carried != null && !carried.func_190926_b()) {
          int srcIdx = indexOf(carried.func_77973_b());
          if (srcIdx != 0) {
            int centerX = mouseXLocal;
            int centerY = mouseYLocal;

            Link[] links = linksFor(srcIdx);

            for (int i = 0; i < links.length; i++) {
              Link L = links[i];

              List<Point> targetList =
                  (points != null && L.targetIndex >= 1 && L.targetIndex <= 5) ? points[L.targetIndex - 1] : null;

              if (targetList == null || targetList.isEmpty()) continue;

              Point target = nearest(centerX, centerY, targetList);
              if (target == null) continue;

              // The negative base keeps these seeds apart from slot-based seeds, which start at
              // zero, so the cursor's tendrils animate out of step with slot ones.
              int seed = (-7000) + (srcIdx * 100) + (L.targetIndex * 13) + (L.dir.ordinal() * 31) + (i * 271);
              drawThreeAngledTendrilsStaggered(centerX, centerY, L.dir, target, seed, t, SRP_TENDRIL_COLOR);
            }
          }
        }

        // Every hungry-key slot reaches toward its single nearest raw-food point, which may be the
        // cursor stack.
        if (ITEM_HUNGRY != null && rawPoints != null && !rawPoints.isEmpty()) {
          for (Slot s : slots) {
            if (s == null || !s.func_75216_d()) continue;
            ItemStack st = s.func_75211_c();
            if (st == null || st.func_190926_b()) continue;

            if (st.func_77973_b() != ITEM_HUNGRY) continue;

            int fromX = s.field_75223_e + 8;
            int fromY = s.field_75221_f + 8;

            Point target = nearest(fromX, fromY, rawPoints);
            if (target == null) continue;

            int seed = 900000 + (s.field_75222_d * 97) + (target.seed * 13);
            drawThreeCenteredTendrilsStaggered(fromX, fromY, target, seed, t, 0xCCAA0000);
          }

          if (carried != null && !carried.func_190926_b() && carried.func_77973_b() == ITEM_HUNGRY) {
            int fromX = mouseXLocal;
            int fromY = mouseYLocal;

            Point target = nearest(fromX, fromY, rawPoints);
            if (target != null) {
              int seed = 777777 + (target.seed * 31);
              drawThreeCenteredTendrilsStaggered(fromX, fromY, target, seed, t, 0xCCAA0000);
            }
          }
        }

      } finally {
        // Runs even when drawing throws, restoring depth, texture, blend, alpha and colour so
        // later GUI rendering is unaffected.
        GL11.glDisable(3089);

        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();

        GlStateManager.func_179140_f();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        GlStateManager.func_179121_F();
      }

    } catch (Throwable e) {
    }
  }

  /**
   * Three tendrils starting one pixel apart around the source center, reaching at most
   * REACH_PIXELS towards the target, with staggered growth timing.
   */
  private static void drawThreeCenteredTendrilsStaggered(int fromCenterX, int fromCenterY, Point target, int seed, long timeMs, int argb) {
    // Same endpoint clamp and staggered growth as drawThreeAngledTendrilsStaggered, but the three
    // starts are spread horizontally by one pixel regardless of where the target lies.
    if (target == null) return;

    // Example: target 54 pixels right gives len 54, scale 27/54 = 0.5, so the end lands 27 pixels
    // right; a target 10 pixels away gives scale 2.7, clamped to 1, ending on the target.
    double vx = target.x - fromCenterX;
    double vy = target.y - fromCenterY;
    double len = Math.sqrt(vx * vx + vy * vy);
    // Guards against dividing by zero when the target coincides with the source.
    if (len < 0.001) len = 0.001;

    double scale = REACH_PIXELS / len;
    if (scale > 1.0) scale = 1.0;

    int endX = (int) Math.round(fromCenterX + vx * scale);
    int endY = (int) Math.round(fromCenterY + vy * scale);

    int[] ox = new int[]{-1, 0, 1};
    int[] oy = new int[]{0, 0, 0};

    final long DURATION = 900L;
    final double START_OFFSET = 1.0 / 3.0;

    // Shifting the clock by seed*97 gives each group its own position in the 900 ms cycle; base is
    // the fraction of that cycle, in [0, 1).
    double base = (((timeMs + ((long) seed * 97L)) % DURATION) / (double) DURATION);

    for (int i = 0; i < 3; i++) {
      double phase = base - (i * START_OFFSET);
      double g = growthWave(phase);
      if (g <= 0.001) continue;

      int sfx = fromCenterX + ox[i];
      int sfy = fromCenterY + oy[i];

      int localSeed = seed * 31 + (i * 101) + (target.seed * 7);
      drawTendrilPixelsThin(sfx, sfy, endX, endY, localSeed, timeMs, g, argb);
    }
  }

  /**
   * The three starts sit on the slot edge facing the link direction, spread 3 pixels apart across
   * it, and all aim at the single clamped endpoint computed from the centre, so they converge. The
   * link direction is used only for the start edge; the endpoint follows the actual target.
   */
  private static void drawThreeAngledTendrilsStaggered(int fromCenterX, int fromCenterY, Dir dir, Point target, int seed, long timeMs, int argb) {
    int endX = fromCenterX;
    int endY = fromCenterY;

    {
      double vx = target.x - fromCenterX;
      double vy = target.y - fromCenterY;
      double len = Math.sqrt(vx * vx + vy * vy);
      if (len < 0.001) len = 0.001;

      double scale = REACH_PIXELS / len;
      if (scale > 1.0) scale = 1.0;

      endX = (int) Math.round(fromCenterX + vx * scale);
      endY = (int) Math.round(fromCenterY + vy * scale);
    }

    int[] ox = new int[3];
    int[] oy = new int[3];

    if (dir == Dir.UP) {
      ox[0] = -3; oy[0] = -8;
      ox[1] = 0;  oy[1] = -8;
      ox[2] = 3;  oy[2] = -8;

    } else if (dir == Dir.DOWN) {
      ox[0] = -3; oy[0] = 8;
      ox[1] = 0;  oy[1] = 8;
      ox[2] = 3;  oy[2] = 8;

    } else if (dir == Dir.LEFT) {
      ox[0] = -8; oy[0] = -3;
      ox[1] = -8; oy[1] = 0;
      ox[2] = -8; oy[2] = 3;

    } else {
      ox[0] = 8; oy[0] = -3;
      ox[1] = 8; oy[1] = 0;
      ox[2] = 8; oy[2] = 3;
    }

    final long DURATION = 900L;
    final double START_OFFSET = 1.0 / 3.0;

    // Example: base 0.5 gives phases 0.5, 0.167 and -0.167, so growth 1.0, 0.33 and 0; the third
    // tendril is skipped this frame.
    double base = (((timeMs + ((long) seed * 97L)) % DURATION) / (double) DURATION);

    for (int i = 0; i < 3; i++) {
      // Each later start lags by a third of a cycle, so with base in [0, 1) start 1 only grows once
      // base passes 1/3.
      double phase = base - (i * START_OFFSET);
      double g = growthWave(phase);
      if (g <= 0.001) continue;

      int sfx = fromCenterX + ox[i];
      int sfy = fromCenterY + oy[i];

      int localSeed = seed * 31 + (i * 101) + (dir.ordinal() * 997) + (target.seed * 7);
      drawTendrilPixelsThin(sfx, sfy, endX, endY, localSeed, timeMs, g, argb);
    }
  }

  /**
   * Triangle wave: 0 below zero, rising linearly to 1 at phase 0.5 and falling back to 0 at 1;
   * e.g. phase 0.25 gives 0.5 and 0.75 gives 0.5.
   */
  private static double growthWave(double phase) {
    if (phase < 0.0) return 0.0;
    if (phase > 1.0) phase = phase % 1.0;

    if (phase < 0.5) return phase * 2.0;
    return (1.0 - phase) * 2.0;
  }

  private static void drawTendrilPixelsThin(int x0, int y0, int x1, int y1, int seed, long timeMs, double growth, int argb) {
    int dx = x1 - x0;
    int dy = y1 - y0;

    // One step per pixel of length, with at least 10 so very short tendrils still get several
    // points.
    int steps = Math.max(10, (int) Math.sqrt(dx * dx + dy * dy));
    // Growth selects how much of the path is drawn, clamped between 2 points and the full step
    // count; e.g. length 27 and growth 0.5 draws 13 points.
    int drawSteps = (int) Math.max(2.0, Math.min(steps, Math.floor(steps * growth)));

    // Per-step advance along the straight line; (-ny, nx) below is perpendicular to it, so wobble
    // pushes pixels sideways from the path.
    double nx = dx / (double) steps;
    double ny = dy / (double) steps;

    double t = timeMs / 1000.0;

    // hash01 of seed-derived values fixes amplitude and frequency per tendril, so each keeps a
    // stable shape while the time term animates it.
    double wobbleA = 0.7 + hash01(seed) * 1.2;
    double wobbleB = 0.5 + hash01(seed * 7) * 0.9;

    double freqA = 6.0 + hash01(seed * 13) * 9.0;
    double freqB = 4.0 + hash01(seed * 17) * 7.0;

    double px = x0;
    double py = y0;

    for (int i = 0; i < drawSteps; i++) {
      double p = i / (double) steps;
      double w1 = Math.sin((t + p) * freqA + seed * 0.01) * wobbleA;
      double w2 = Math.cos((t + p) * freqB + seed * 0.02) * wobbleB;

      // The perpendicular vector has the step length, so offsets are scaled down on short tendrils
      // where steps are under one pixel; on a 27-pixel horizontal tendril nx is 1 and only offY
      // varies.
      double offX = (-ny) * w1 + (-ny) * 0.45 * w2;
      double offY = (nx) * w1 + (nx) * 0.45 * w2;

      int rx = (int) Math.round(px + offX);
      int ry = (int) Math.round(py + offY);

      // A hash above 0.92 doubles a pixel, giving a fixed, seed-dependent scatter of thicker spots
      // along the path.
      int size = (hash01(seed * 991 + i * 37) > 0.92) ? 2 : 1;
      Gui.func_73734_a(rx, ry, rx + size, ry + size, argb);

      px += nx;
      py += ny;
    }
  }

  private static List<Point>[] buildPointsForSrpDrops(int guiLeft, int guiTop, List<Slot> slots, EntityPlayer player, int mouseX, int mouseY) {
    @SuppressWarnings("unchecked")
    List<Point>[] arr = (List<Point>[]) new List[5];
    for (int i = 0; i < 5; i++) arr[i] = new ArrayList<Point>();

    for (Slot s : slots) {
      if (s == null || !s.func_75216_d()) continue;
      ItemStack st = s.func_75211_c();
      if (st == null || st.func_190926_b()) continue;

      int idx = indexOf(st.func_77973_b());
      if (idx == 0) continue;

      int cx = s.field_75223_e + 8;
      int cy = s.field_75221_f + 8;
      arr[idx - 1].add(new Point(cx, cy, s.field_75222_d));
    }

    if (player != null) {
      ItemStack carried = player.field_71071_by.func_70445_o();
      if (carried != null && !carried.func_190926_b()) {
        int idx = indexOf(carried.func_77973_b());
        if (idx != 0) {
          // The cursor stack joins its index's list at the mouse, so slot tendrils can reach
          // toward a held partner.
          arr[idx - 1].add(new Point(mouseX, mouseY, -9999));
        }
      }
    }

    return arr;
  }

  private static List<Point> buildPointsForRawMeat(int guiLeft, int guiTop, List<Slot> slots, EntityPlayer player, int mouseX, int mouseY) {
    List<Point> list = new ArrayList<Point>();

    for (Slot s : slots) {
      if (s == null || !s.func_75216_d()) continue;
      ItemStack st = s.func_75211_c();
      if (st == null || st.func_190926_b()) continue;

      if (isRawFood(st)) {
        int cx = s.field_75223_e + 8;
        int cy = s.field_75221_f + 8;
        list.add(new Point(cx, cy, s.field_75222_d));
      }
    }

    if (player != null) {
      ItemStack carried = player.field_71071_by.func_70445_o();
      if (carried != null && !carried.func_190926_b() && isRawFood(carried)) {
        list.add(new Point(mouseX, mouseY, -7777));
      }
    }

    return list;
  }

  /**
   * Checks ore dictionary names first for any item, then falls back to name tests that apply only
   * to food items; each stage swallows its own failure and moves on.
   */
  private static boolean isRawFood(ItemStack st) {
    if (st == null || st.func_190926_b()) return false;

    try {
      int[] ids = OreDictionary.getOreIDs(st);
      for (int id : ids) {
        String name = OreDictionary.getOreName(id);
        if (name == null) continue;
        String n = name.toLowerCase();
        // Names are lowercased, so entries such as "listAllMeatRaw" or "foodRawMeat" match.
        if (n.contains("meatraw") || n.equals("listallmeatraw") || n.contains("rawmeat")) return true;
      }
    } catch (Throwable ignored) {
    }

    // The name-based fallbacks below apply only to food items.
    if (!(st.func_77973_b() instanceof ItemFood)) return false;

    try {
      // Any food whose registry path contains "raw" counts, not only meat.
      ResourceLocation rl = st.func_77973_b().getRegistryName();
      if (rl != null) {
        String path = rl.func_110623_a();
        if (path != null && path.toLowerCase().contains("raw")) return true;
      }
    } catch (Throwable ignored) {
    }

    try {
      // Display name check is the last resort; a null name returns false without reaching the
      // final return.
      String dn = st.func_82833_r();
      if (dn == null) return false;
      String s = dn.toLowerCase();
      return s.contains("raw") || s.contains("roh");
    } catch (Throwable ignored) {
    }

    return false;
  }

  /**
   * Compares squared distances, which orders the same as real distances without a square root; the
   * strict < keeps the earliest point on a tie; null or empty input returns null.
   */
  private static Point nearest(int fromX, int fromY, List<Point> list) {
    if (list == null || list.isEmpty()) return null;
    Point best = null;
    double bestD = Double.MAX_VALUE;
    for (Point p : list) {
      double dx = (p.x - fromX);
      double dy = (p.y - fromY);
      double d = dx * dx + dy * dy;
      if (d < bestD) {
        bestD = d;
        best = p;
      }
    }
    return best;
  }

  /**
   * Looks for the slot exactly SLOT_STEP pixels away in the given direction; e.g. a source at (8,
   * 84) checking RIGHT looks at (26, 84). Missing, empty or differently-itemed slots all give
   * false.
   */
  private static boolean hasExactNeighbor(List<Slot> slots, Slot src, Dir dir, Item required) {
    if (required == null || src == null) return false;

    int dx = 0, dy = 0;
    if (dir == Dir.UP) dy = -SLOT_STEP;
    else if (dir == Dir.DOWN) dy = SLOT_STEP;
    else if (dir == Dir.LEFT) dx = -SLOT_STEP;
    else dx = SLOT_STEP;

    Slot other = findSlotAt(slots, src.field_75223_e + dx, src.field_75221_f + dy);
    if (other == null) return false;
    if (!other.func_75216_d()) return false;

    ItemStack st = other.func_75211_c();
    if (st == null || st.func_190926_b()) return false;

    return st.func_77973_b() == required;
  }

  /**
   * Returns the first slot in list order at exactly that position, or null.
   */
  private static Slot findSlotAt(List<Slot> slots, int xPos, int yPos) {
    for (Slot s : slots) {
      if (s == null) continue;
      if (s.field_75223_e == xPos && s.field_75221_f == yPos) return s;
    }
    return null;
  }

  private static void ensureItemsResolved() {
    // Only ITEM_1 is tested, so after it resolves the lookups are not repeated even if other
    // entries came back null.
    if (ITEM_1 != null) return;
    try {
      ITEM_1 = Item.field_150901_e.func_82594_a(RL_1);
      ITEM_2 = Item.field_150901_e.func_82594_a(RL_2);
      ITEM_3 = Item.field_150901_e.func_82594_a(RL_3);
      ITEM_4 = Item.field_150901_e.func_82594_a(RL_4);
      ITEM_5 = Item.field_150901_e.func_82594_a(RL_5);
      ITEM_HUNGRY = Item.field_150901_e.func_82594_a(RL_HUNGRY_KEY);
    } catch (Throwable ignored) {
      ITEM_1 = null;
      ITEM_2 = null;
      ITEM_3 = null;
      ITEM_4 = null;
      ITEM_5 = null;
      ITEM_HUNGRY = null;
    }
  }

  private static boolean allResolved() {
    return ITEM_1 != null && ITEM_2 != null && ITEM_3 != null && ITEM_4 != null && ITEM_5 != null;
  }

  private static int indexOf(Item it) {
    if (it == null) return 0;
    if (it == ITEM_1) return 1;
    if (it == ITEM_2) return 2;
    if (it == ITEM_3) return 3;
    if (it == ITEM_4) return 4;
    if (it == ITEM_5) return 5;
    return 0;
  }

  private static Item itemByIndex(int idx) {
    switch (idx) {
      case 1:
        return ITEM_1;
      case 2:
        return ITEM_2;
      case 3:
        return ITEM_3;
      case 4:
        return ITEM_4;
      case 5:
        return ITEM_5;
      default:
        return null;
    }
  }

  /**
   * Tries the field name "guiLeft", then "field_147003_i", caches whichever is found, and returns
   * 0 on any failure.
   */
  private static int getGuiLeft(GuiContainer c) {
    try {
      if (F_GUI_LEFT == null) {
        try {
          F_GUI_LEFT = GuiContainer.class.getDeclaredField("guiLeft");
        } catch (Throwable t) {
          F_GUI_LEFT = GuiContainer.class.getDeclaredField("field_147003_i");
        }
        F_GUI_LEFT.setAccessible(true);
      }
      return (Integer) F_GUI_LEFT.get(c);
    } catch (Throwable e) {
      return 0;
    }
  }

  /**
   * Same lookup as getGuiLeft for the top offset, trying "guiTop" then "field_147009_r".
   */
  private static int getGuiTop(GuiContainer c) {
    try {
      if (F_GUI_TOP == null) {
        try {
          F_GUI_TOP = GuiContainer.class.getDeclaredField("guiTop");
        } catch (Throwable t) {
          F_GUI_TOP = GuiContainer.class.getDeclaredField("field_147009_r");
        }
        F_GUI_TOP.setAccessible(true);
      }
      return (Integer) F_GUI_TOP.get(c);
    } catch (Throwable e) {
      return 0;
    }
  }

  /**
   * Four one-pixel strips frame the 16-pixel slot from -1 to +17 on each axis, then the interior
   * is filled with the same RGB at alpha 0x22; e.g. 0x99000000 gives fill 0x22000000.
   */
  private static void drawAura(int slotX, int slotY, int argb) {
    Gui.func_73734_a(slotX - 1, slotY - 1, slotX + 17, slotY, argb);
    Gui.func_73734_a(slotX - 1, slotY + 16, slotX + 17, slotY + 17, argb);
    Gui.func_73734_a(slotX - 1, slotY, slotX, slotY + 16, argb);
    Gui.func_73734_a(slotX + 16, slotY, slotX + 17, slotY + 16, argb);

    int fill = (argb & 0x00FFFFFF) | 0x22000000;
    Gui.func_73734_a(slotX, slotY, slotX + 16, slotY + 16, fill);
  }

  /**
   * Layers a second, fainter frame shifted one pixel up and left over the first, so the edges
   * thicken and the two fills stack.
   */
  private static void drawAuraStrong(int slotX, int slotY) {
    drawAura(slotX, slotY, 0xCC000000);
    drawAura(slotX - 1, slotY - 1, 0x88000000);
  }

  /**
   * Three xor-shift steps scramble the bits; masking the sign bit and dividing by 2147483647 maps
   * the result to [0, 1], the same value for the same input every time.
   */
  private static double hash01(int x) {
    int h = x;
    h ^= (h << 13);
    h ^= (h >>> 17);
    h ^= (h << 5);
    h = h & 0x7fffffff;
    return h / 2147483647.0;
  }
}
