/*
 * Acts as a command sender with no entity behind it, reporting a fixed name and the given server,
 * world and block position. Messages and result stats sent to it are dropped, it passes every
 * permission check and it asks for no command feedback. The player constructor copies that
 * player's server, world and position.
 */
package net.mcreator.livingkey;

import javax.annotation.Nullable;

import net.minecraft.command.CommandResultStats;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class LivingKeyCommand implements ICommandSender {
    private final MinecraftServer server;
    private final World world;
    private final BlockPos pos;

    public LivingKeyCommand(MinecraftServer server, World world, BlockPos pos) {
        this.server = server;
        this.world = world;
        // A null position falls back to the origin, so the position getters never dereference
        // null.
        this.pos = pos == null ? BlockPos.field_177992_a : pos;
    }

    /**
     * With a null player, the server and world are null and the position is the origin.
     */
    public LivingKeyCommand(EntityPlayerMP player) {
        this(player != null ? player.func_184102_h() : null,
             player != null ? player.field_70170_p : null,
             player != null ? player.func_180425_c() : BlockPos.field_177992_a);
    }

    @Override
    public String func_70005_c_() {
        return "LivingKey";
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentString(func_70005_c_());
    }

    @Override
    public void func_145747_a(ITextComponent component) { }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // Allow all commands for this virtual sender
        return true;
    }

    @Override
    public BlockPos func_180425_c() {
        return pos;
    }

    @Override
    public Vec3d func_174791_d() {
        // Returns the centre of the block: pos (10, 64, -5) gives (10.5, 64.5, -4.5).
        return new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
    }

    @Override
    public World func_130014_f_() {
        return world;
    }

    @Nullable
    @Override
    public Entity func_174793_f() {
        // Returns null because no entity backs this sender.
        return null;
    }

    @Override
    public boolean func_174792_t_() {
        return false;
    }

    @Override
    public void func_174794_a(CommandResultStats.Type type, int amount) { }

    @Override
    public MinecraftServer func_184102_h() {
        return server;
    }
}
