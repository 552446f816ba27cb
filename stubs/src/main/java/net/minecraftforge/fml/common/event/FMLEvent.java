/* Stand-in of Forge 1.12.2 (stubs/): the base of the lifecycle events. */
package net.minecraftforge.fml.common.event;

public abstract class FMLEvent {
}
