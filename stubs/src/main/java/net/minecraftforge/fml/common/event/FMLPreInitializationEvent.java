/* Stand-in of Forge 1.12.2 (stubs/): pre-init, with the config folder and the scanned annotations. */
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent extends FMLEvent {
	private final File configDir;
	private final ASMDataTable asmData;

	public FMLPreInitializationEvent(File configDir, ASMDataTable asmData) {
		this.configDir = configDir;
		this.asmData = asmData;
	}

	public File getModConfigurationDirectory() {
		return configDir;
	}

	public ASMDataTable getAsmData() {
		return asmData;
	}
}
