/*
 * Holds one boss's animation clocks and tentacle point sets. tick advances the three counters
 * together, and each getter turns a counter plus the frame's partial tick into a sine value
 * between 0 and 1.
 */
package net.mcreator.livingkey.entity;

public class BroodmotherAnimState {

	public int breatheTicks;

	public int mouthTicks;

	public boolean mouthForcedShut;

	public int tentacleTicks;

	public double[][][] tentacleBasePoints;

	public double[][][] tentacleLivePoints;

	public static final int PHASE_SPAWNING = 0;
	public static final int PHASE_IDLE = 1;

	public int bossPhase = PHASE_SPAWNING;

	public boolean isSpawning() {
		return this.bossPhase == PHASE_SPAWNING;
	}

	public boolean isIdle() {
		return this.bossPhase == PHASE_IDLE;
	}

	public float getBreathAmount(float partialTick) {
		// At 0.08 radians per tick a full breath takes about 78.5 ticks; the mouth (0.04) and
		// tentacle (0.05) cycles take about 157 and 126 ticks.
		return 0.5F + 0.5F * (float) Math.sin((this.breatheTicks + partialTick) * 0.08F);
	}

	public float getMouthOpenAmount(float partialTick) {
		if (this.mouthForcedShut)
			return 0F;
		return 0.5F + 0.5F * (float) Math.sin((this.mouthTicks + partialTick) * 0.04F);
	}

	public float getTentacleMotionAmount(float partialTick) {
		return 0.5F + 0.5F * (float) Math.sin((this.tentacleTicks + partialTick) * 0.05F);
	}

	public void tick() {
		this.breatheTicks++;
		this.mouthTicks++;
		this.tentacleTicks++;
	}

	/**
	 * Builds fresh rows instead of sharing them with the base array. Each base entry must hold at
	 * least 7 points of 3 coordinates, and a null base leaves the live points as they were.
	 */
	public void initLivePoints() {
		if (this.tentacleBasePoints == null)
			return;
		int n = this.tentacleBasePoints.length;
		this.tentacleLivePoints = new double[n][7][3];
		for (int t = 0; t < n; t++) {
			for (int p = 0; p < 7; p++) {
				this.tentacleLivePoints[t][p][0] = this.tentacleBasePoints[t][p][0];
				this.tentacleLivePoints[t][p][1] = this.tentacleBasePoints[t][p][1];
				this.tentacleLivePoints[t][p][2] = this.tentacleBasePoints[t][p][2];
			}
		}
	}
}
