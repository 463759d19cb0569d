// Stand-in for the server API in this project (see README.md), not the real API:
// a potion effect, its duration in ticks and its amplifier (0 for level I).
package org.bukkit.potion;

public class PotionEffect {

	private final int duration;
	private final int amplifier;

	public PotionEffect(int duration, int amplifier) {
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
