/* Stand-in of Forge 1.12.2 (stubs/): marks members that exist on one side only (kept on both here). */
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
	Side value();
}
