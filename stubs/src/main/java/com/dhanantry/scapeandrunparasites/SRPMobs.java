/*
 * Stand-in of the second mod, "srparasites" (stubs/): the srparasites: mobs livingkey names, each a
 * plain hostile mob of its own class (the entity registry tells types apart by class).
 */
package com.dhanantry.scapeandrunparasites;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

@Mod.EventBusSubscriber(modid = "srparasites")
public class SRPMobs {
	public abstract static class Parasite extends EntityMob {
		public Parasite(World world) {
			super(world);
		}
	}

	public static class BeckonSI extends Parasite { public BeckonSI(World w) { super(w); } }
	public static class BeckonSII extends Parasite { public BeckonSII(World w) { super(w); } }
	public static class BeckonSIII extends Parasite { public BeckonSIII(World w) { super(w); } }
	public static class BeckonSIV extends Parasite { public BeckonSIV(World w) { super(w); } }
	public static class Buglin extends Parasite { public Buglin(World w) { super(w); } }
	public static class Rupter extends Parasite { public Rupter(World w) { super(w); } }
	public static class Mangler extends Parasite { public Mangler(World w) { super(w); } }
	public static class Gnat extends Parasite { public Gnat(World w) { super(w); } }
	public static class MovingFlesh extends Parasite { public MovingFlesh(World w) { super(w); } }
	public static class IncompleteFormSmall extends Parasite { public IncompleteFormSmall(World w) { super(w); } }
	public static class IncompleteFormMedium extends Parasite { public IncompleteFormMedium(World w) { super(w); } }
	public static class FerHuman extends Parasite { public FerHuman(World w) { super(w); } }
	public static class FerVillager extends Parasite { public FerVillager(World w) { super(w); } }
	public static class FerCow extends Parasite { public FerCow(World w) { super(w); } }
	public static class FerHorse extends Parasite { public FerHorse(World w) { super(w); } }
	public static class FerPig extends Parasite { public FerPig(World w) { super(w); } }
	public static class FerSheep extends Parasite { public FerSheep(World w) { super(w); } }
	public static class FerWolf extends Parasite { public FerWolf(World w) { super(w); } }
	public static class SimPig extends Parasite { public SimPig(World w) { super(w); } }
	public static class SimSheep extends Parasite { public SimSheep(World w) { super(w); } }
	public static class SimWolf extends Parasite { public SimWolf(World w) { super(w); } }
	public static class SimSquid extends Parasite { public SimSquid(World w) { super(w); } }
	public static class SimHuman extends Parasite { public SimHuman(World w) { super(w); } }
	public static class SimAdventurer extends Parasite { public SimAdventurer(World w) { super(w); } }
	public static class SimVillager extends Parasite { public SimVillager(World w) { super(w); } }
	public static class SimHorse extends Parasite { public SimHorse(World w) { super(w); } }
	public static class SimBear extends Parasite { public SimBear(World w) { super(w); } }
	public static class SimPigHead extends Parasite { public SimPigHead(World w) { super(w); } }
	public static class SimWolfHead extends Parasite { public SimWolfHead(World w) { super(w); } }
	public static class SimSheepHead extends Parasite { public SimSheepHead(World w) { super(w); } }
	public static class SimCowHead extends Parasite { public SimCowHead(World w) { super(w); } }
	public static class SimHorseHead extends Parasite { public SimHorseHead(World w) { super(w); } }
	public static class SimHumanHead extends Parasite { public SimHumanHead(World w) { super(w); } }
	public static class SimVillagerHead extends Parasite { public SimVillagerHead(World w) { super(w); } }
	public static class SimAdventurerHead extends Parasite { public SimAdventurerHead(World w) { super(w); } }

	private static final Object[][] MOBS = { { "beckon_si", BeckonSI.class }, { "beckon_sii", BeckonSII.class },
			{ "beckon_siii", BeckonSIII.class }, { "beckon_siv", BeckonSIV.class }, { "buglin", Buglin.class }, { "rupter", Rupter.class },
			{ "mangler", Mangler.class }, { "gnat", Gnat.class }, { "movingflesh", MovingFlesh.class },
			{ "incompleteform_small", IncompleteFormSmall.class }, { "incompleteform_medium", IncompleteFormMedium.class },
			{ "fer_human", FerHuman.class }, { "fer_villager", FerVillager.class }, { "fer_cow", FerCow.class }, { "fer_horse", FerHorse.class },
			{ "fer_pig", FerPig.class }, { "fer_sheep", FerSheep.class }, { "fer_wolf", FerWolf.class }, { "sim_pig", SimPig.class },
			{ "sim_sheep", SimSheep.class }, { "sim_wolf", SimWolf.class }, { "sim_squid", SimSquid.class }, { "sim_human", SimHuman.class },
			{ "sim_adventurer", SimAdventurer.class }, { "sim_villager", SimVillager.class }, { "sim_horse", SimHorse.class },
			{ "sim_bear", SimBear.class }, { "sim_pighead", SimPigHead.class }, { "sim_wolfhead", SimWolfHead.class },
			{ "sim_sheephead", SimSheepHead.class }, { "sim_cowhead", SimCowHead.class }, { "sim_horsehead", SimHorseHead.class },
			{ "sim_humanhead", SimHumanHead.class }, { "sim_villagerhead", SimVillagerHead.class },
			{ "sim_adventurerhead", SimAdventurerHead.class } };

	@SubscribeEvent
	@SuppressWarnings("unchecked")
	public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
		for (int i = 0; i < MOBS.length; i++)
			event.getRegistry().register(EntityEntryBuilder.create().entity((Class<? extends Parasite>) MOBS[i][1])
					.id(new ResourceLocation("srparasites", (String) MOBS[i][0]), i).name((String) MOBS[i][0]).tracker(64, 3, true).build());
	}
}
