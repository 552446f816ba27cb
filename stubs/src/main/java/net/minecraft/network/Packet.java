/* Stand-in of Minecraft 1.12.2 (stubs/): a network packet (recorded, not sent). */
package net.minecraft.network;

public interface Packet<T> {
}
