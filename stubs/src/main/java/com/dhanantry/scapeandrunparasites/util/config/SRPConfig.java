/* Stand-in of the "srparasites" mod (stubs/): its settings that livingkey reads. */
package com.dhanantry.scapeandrunparasites.util.config;

public class SRPConfig {
	public static boolean paraGore = true;
	public static int primitiveRemainValue = 1;
}
