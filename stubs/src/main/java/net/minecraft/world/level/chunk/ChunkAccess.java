// Stand-in for Minecraft's ChunkAccess: holds the blocks of one chunk from Y -64 to 319; a place never set is air.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final ChunkPos pos;
    private final BlockState[] blocks = new BlockState[16 * 384 * 16];

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public BlockState getBlockState(BlockPos p) {
        BlockState state = blocks[index(p)];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public void setBlockState(BlockPos p, BlockState state, int flags) {
        blocks[index(p)] = state;
    }

    private static int index(BlockPos p) {
        return ((p.getY() + 64) * 16 + (p.getZ() & 15)) * 16 + (p.getX() & 15);
    }
}
