/*
 * Declares the four lifecycle hooks a proxy implements (pre-init, init, post-init and server
 * start), each of which receives the matching Forge event.
 */
package net.mcreator.livingkey;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public interface IProxyLivingKey {
	void preInit(FMLPreInitializationEvent preInitEvent);
	void init(FMLInitializationEvent initEvent);
	void postInit(FMLPostInitializationEvent postInitEvent);
	void serverLoad(FMLServerStartingEvent serverStartingEvent);
}
