/*
 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
 */
package me.belratro.packages;

public class Durations {

	/**
	 * The L suffix makes the product long arithmetic.
	 */
	public static final long DAY = 24L * 60 * 60 * 1000;
}
