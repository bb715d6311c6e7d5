package com.telbetia.dimensioncaves;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.level.ChunkEvent;

/** Does Forge's part outside the game: gives the mod chunks of plain terrain and reads back what it carved. */
public final class DimensionCavesExample {

    /** Terrain is bedrock at Y -64 and stone from -63 up to this. */
    static final int TOP = 64;

    /**
     * Each stub block has one shared default state, so the result can be compared by identity in
     * changed().
     */
    private static BlockState plain(int y) {
        return (y == -64 ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState();
    }

    /**
     * Columns end at TOP; everything above is left unset, so it reads as air.
     */
    static ChunkAccess terrain(ChunkPos cp) {
        ChunkAccess chunk = new ChunkAccess(cp);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                for (int y = -64; y <= TOP; y++) {
                    chunk.setBlockState(pos.set(x, y, z), plain(y), 2);
                }
            }
        }
        return chunk;
    }

    /** Each place, as x, y and z, whose block is no longer the plain terrain's, with the block it now holds. */
    static Map<List<Integer>, BlockState> changed(ChunkAccess chunk) {
        ChunkPos cp = chunk.getPos();
        Map<List<Integer>, BlockState> changed = new HashMap<>();
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                for (int y = -64; y <= TOP; y++) {
                    BlockState state = chunk.getBlockState(new BlockPos(x, y, z));
                    // Identity comparison works because plain() returns the same shared state
                    // object every time for a given block.
                    if (state != plain(y)) {
                        changed.put(List.of(x, y, z), state);
                    }
                }
            }
        }
        return changed;
    }

    /** Arguments: SEED X1 Z1 X2 Z2; prints each chunk's x and z, then what the mod put in it (see README). */
    public static void main(String[] args) {
        // Set before any logger exists: slf4j's simple logger reads these settings only once, when
        // it starts.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ServerLevel level = new ServerLevel(Level.OVERWORLD, Long.parseLong(args[0]));
        // Must come before the first post, because a Load reaches only the listeners already
        // added.
        new DimensionCaves();
        // Both bounds are inclusive. If X1 > X2 or Z1 > Z2, nothing is printed.
        for (int x = Integer.parseInt(args[1]); x <= Integer.parseInt(args[3]); x++) {
            for (int z = Integer.parseInt(args[2]); z <= Integer.parseInt(args[4]); z++) {
                ChunkAccess chunk = terrain(new ChunkPos(x, z));
                // Posted as new: the tests show reloaded chunks are left as they are.
                ChunkEvent.Load.BUS.post(new ChunkEvent.Load(level, chunk, true));
                StringBuilder line = new StringBuilder(x + " " + z);
                // Names are sorted by the TreeMap, so 3 new air and 2 obsidian print "1 2 air=3
                // obsidian=2". An untouched chunk prints only "1 2".
                changed(chunk).values().stream()
                        .collect(Collectors.groupingBy(String::valueOf, TreeMap::new, Collectors.counting()))
                        .forEach((block, count) -> line.append(' ').append(block).append('=').append(count));
                System.out.println(line);
            }
        }
    }
}
