/* Stand-in of Forge 1.12.2 (stubs/): a lifecycle event fired to each mod. */
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent extends FMLEvent {
}
