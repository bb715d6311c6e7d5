/*
 * Checks how the mod carves chunks of plain terrain from DimensionCavesExample.terrain, by posting
 * a Load event on the chunk bus and reading the differences back with changed. The mod is
 * constructed once, before any test posts. Each test then builds fresh terrain, so no test sees
 * another's carving. The tests check four things: a walled hollow appears in some but not all new
 * overworld chunks; reloaded, Nether and non-server chunks stay unchanged; the same seed and chunk
 * give the same blocks; and bedrock inside the carved area stays bedrock.
 */
package com.telbetia.dimensioncaves;

import static com.telbetia.dimensioncaves.DimensionCavesExample.TOP;
import static com.telbetia.dimensioncaves.DimensionCavesExample.changed;
import static com.telbetia.dimensioncaves.DimensionCavesExample.terrain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.level.ChunkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DimensionCavesTest {

    /**
     * Seed 42 is what makes CAVED a carved chunk, and sameSeedAndChunkCarveTheSameBlocks builds a
     * second level with this seed to compare against it.
     */
    private static final ServerLevel OVERWORLD = new ServerLevel(Level.OVERWORLD, 42L);
    /** A chunk that gets a cave in OVERWORLD. */
    private static final ChunkPos CAVED = new ChunkPos(1, 2);

    /**
     * Constructing the mod has to come before the first load is posted, since every test relies on
     * it.
     */
    @BeforeAll
    static void constructMod() {
        new DimensionCaves();
    }

    /**
     * The bus runs each listener inside post, so changed reads the chunk after all of them have
     * run; an empty map means nothing was carved.
     */
    private static Map<List<Integer>, BlockState> load(Level level, ChunkAccess chunk, boolean newChunk) {
        ChunkEvent.Load.BUS.post(new ChunkEvent.Load(level, chunk, newChunk));
        return changed(chunk);
    }

    private static BlockState at(ChunkAccess chunk, int x, int y, int z) {
        return chunk.getBlockState(new BlockPos(x, y, z));
    }

    @Test
    void carvesAHollowWithFloorAndShellIntoSomeNewChunksAndLeavesTheRest() {
        int carved = 0;
        // The chunks from -4 to 3 on each axis make the 64 chunks that the final assertion counts
        // against.
        for (int x = -4; x < 4; x++) {
            for (int z = -4; z < 4; z++) {
                ChunkAccess chunk = terrain(new ChunkPos(x, z));
                Map<List<Integer>, BlockState> changed = load(OVERWORLD, chunk, true);
                if (changed.isEmpty()) continue;
                carved++;
                // No air of the hollow touches the terrain's stone: the shell or the floor lies between.
                changed.forEach((p, state) -> {
                    int bx = p.get(0), by = p.get(1), bz = p.get(2);
                    // Only the block below and the four horizontal neighbours are checked. At a
                    // chunk edge, x+1 or z-1 lies outside the chunk, and the stub's ChunkAccess
                    // masks x and z with 15, so it reads the opposite edge of the same chunk.
                    assertFalse(state.isAir() && Stream.of(at(chunk, bx, by - 1, bz), at(chunk, bx + 1, by, bz),
                            at(chunk, bx - 1, by, bz), at(chunk, bx, by, bz + 1), at(chunk, bx, by, bz - 1))
                            .anyMatch(next -> next.is(Blocks.STONE)), "air at " + p + " touches stone");
                });
                // At the chunk's centre at least three carved solid blocks lie beneath the hollow: floor, then shell.
                int cx = x * 16 + 8, cz = z * 16 + 8, y = -64;
                while (!at(chunk, cx, y, cz).isAir()) y++;
                // y is the first air met climbing the centre column from -64. If it is 10, then Y
                // 7, 8 and 9 must all be changed. With no carved air in the column, the climb
                // stops at TOP + 1, the first place terrain never set, and plain stone at 62 to 64
                // fails the check.
                for (int below = y - 3; below < y; below++) {
                    assertTrue(changed.containsKey(List.of(cx, below, cz)), "no floor in chunk " + x + "," + z);
                }
            }
        }
        // Passes only if at least one chunk was carved and at least one was left alone.
        assertTrue(carved > 0 && carved < 64, carved + " of 64 chunks carved");
    }

    @Test
    void leavesReloadedNetherAndNonServerChunksUntouched() {
        // CAVED is carved when new, so each empty result below comes from the flag, the dimension
        // or the level's class, not from the chunk.
        assertFalse(load(OVERWORLD, terrain(CAVED), true).isEmpty());
        assertTrue(load(OVERWORLD, terrain(CAVED), false).isEmpty(), "reloaded chunk");
        assertTrue(load(new ServerLevel(Level.NETHER, 42L), terrain(CAVED), true).isEmpty(), "Nether chunk");
        assertTrue(load(new Level(Level.OVERWORLD), terrain(CAVED), true).isEmpty(), "not a ServerLevel");
    }

    @Test
    void sameSeedAndChunkCarveTheSameBlocks() {
        Map<List<Integer>, BlockState> first = load(OVERWORLD, terrain(CAVED), true);
        assertFalse(first.isEmpty());
        // HashMap equality compares the BlockState values with equals. Each block has one shared
        // default state, so the same carving gives equal maps.
        assertEquals(first, load(new ServerLevel(Level.OVERWORLD, 42L), terrain(CAVED), true));
    }

    @Test
    void bedrockInsideTheEllipsoidIsNotReplaced() {
        // Column 1,8 of the chunk lies in the shell band at the cave's centre height; no decoration reaches it.
        int bx = CAVED.getMinBlockX() + 1, bz = CAVED.getMinBlockZ() + 8;
        // Confirms that plain terrain gets changes in this column, so the bedrock check below
        // covers places the mod would otherwise carve.
        assertTrue(load(OVERWORLD, terrain(CAVED), true).keySet().stream()
                .anyMatch(p -> p.get(0) == bx && p.get(2) == bz));
        ChunkAccess chunk = terrain(CAVED);
        // Y -64 is already bedrock in terrain, so the fill starts at -63.
        for (int y = -63; y <= TOP; y++) {
            chunk.setBlockState(new BlockPos(bx, y, bz), Blocks.BEDROCK.defaultBlockState(), 2);
        }
        load(OVERWORLD, chunk, true);
        for (int y = -63; y <= TOP; y++) {
            assertTrue(at(chunk, bx, y, bz).is(Blocks.BEDROCK), "Y " + y);
        }
    }
}
