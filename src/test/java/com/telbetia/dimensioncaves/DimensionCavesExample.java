package com.telbetia.dimensioncaves;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Does Forge's part outside the game: gives the mod chunks of plain terrain and reads back what it carved. */
public final class DimensionCavesExample {

    /** Terrain is bedrock at Y -64 and stone from -63 up to this. */
    static final int TOP = 64;

    static ChunkAccess terrain(ChunkPos cp) {
        ChunkAccess chunk = new ChunkAccess(cp);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                chunk.setBlockState(pos.set(x, -64, z), Blocks.BEDROCK.defaultBlockState(), 2);
                for (int y = -63; y <= TOP; y++) {
                    chunk.setBlockState(pos.set(x, y, z), Blocks.STONE.defaultBlockState(), 2);
                }
            }
        }
        return chunk;
    }

    /** Each place, as x, y and z, whose block is no longer the plain terrain's, with the block it now holds. */
    static Map<List<Integer>, BlockState> changed(ChunkAccess chunk) {
        ChunkPos cp = chunk.getPos();
        ChunkAccess plain = terrain(cp);
        Map<List<Integer>, BlockState> changed = new HashMap<>();
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                for (int y = -64; y <= TOP; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (chunk.getBlockState(pos) != plain.getBlockState(pos)) {
                        changed.put(List.of(x, y, z), chunk.getBlockState(pos));
                    }
                }
            }
        }
        return changed;
    }
}
