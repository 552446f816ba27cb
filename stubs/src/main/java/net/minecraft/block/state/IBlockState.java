/* Stand-in of Minecraft 1.12.2 (stubs/): one state of a block: the block and a value per property. */
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Vanilla's IBlockState has more, such as listing its properties and cycling a property's value.
 */
public interface IBlockState {
	Block func_177230_c();

	<T extends Comparable<T>> T func_177229_b(IProperty<T> property);

	<T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

	default Material func_185904_a() {
		return func_177230_c().func_149688_o(this);
	}

	default boolean func_185914_p() {
		return func_177230_c().func_149662_c(this);
	}

	default boolean func_185917_h() {
		return func_177230_c().func_149686_d(this);
	}

	default boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side) {
		return func_177230_c().isSideSolid(this, world, pos, side);
	}
}
