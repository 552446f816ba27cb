/* Stand-in of Forge 1.12.2 (stubs/): on the client, the time to name each item's model. */
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
