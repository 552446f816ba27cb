/* Stand-in of the "srparasites" mod (stubs/): gore left where parasites burst, flat or big; a thin layer on the ground that a burst may cover again. */
package com.dhanantry.scapeandrunparasites.block;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.block.BlockBush;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;

public class BlockGore extends BlockBush {
	public enum EnumType {
		PRI_FLAT, PRI_BIG
	}

	public static final IProperty<EnumType> VARIANT = new IProperty<EnumType>() {
		@Override
		public String func_177701_a() {
			return "variant";
		}

		@Override
		public Collection<EnumType> func_177700_c() {
			return Arrays.asList(EnumType.values());
		}
	};

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, VARIANT);
	}

	@Override
	public boolean func_149662_c(IBlockState state) {
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state) {
		return false;
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(VARIANT).ordinal();
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176223_P().func_177226_a(VARIANT, EnumType.values()[Math.abs(meta) % EnumType.values().length]);
	}
}
