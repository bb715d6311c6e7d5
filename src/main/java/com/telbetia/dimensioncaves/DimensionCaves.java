/*
 * Carves themed caves into newly generated Overworld chunks on the server. For each such chunk,
 * onChunkLoad builds a Random from the world seed and the chunk coordinates. With a one-in-six
 * chance it picks a theme and calls carveThemedCave. That method hollows an ellipsoid centred in
 * the chunk, with shell, floor and air layers drawn from the shell, floor and accent lookups. It
 * then runs decorate, which adds accent blocks on the carved floor and, for some themes, calls
 * scatterFloor. The same seed and chunk always give the same decision and shape.
 */
package com.telbetia.dimensioncaves;

import com.mojang.logging.LogUtils;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(DimensionCaves.MODID)
public final class DimensionCaves {

    public static final String MODID = "dimensioncaves";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DimensionCaves() {
        // Hooks the handler onto chunk loads when the mod is constructed.
        ChunkEvent.Load.BUS.addListener(DimensionCaves::onChunkLoad);
        LOGGER.info("Dimension Caves loaded: 10-cave test generator active");
    }

    private static void onChunkLoad(ChunkEvent.Load event) {
        // Chunks loaded from a save are skipped, so a chunk is carved at most once, when it is
        // first generated.
        if (!event.isNewChunk()) return;
        if (event.getLevel() instanceof ServerLevel level) {
            if (!level.dimension().equals(Level.OVERWORLD)) return;

            ChunkAccess chunk = event.getChunk();
            ChunkPos cp = chunk.getPos();
            // Mixes the chunk coordinates into the world seed with long multipliers and a fixed
            // constant. Each chunk therefore gets its own repeatable random stream.
            long seed = level.getSeed()
                    ^ (cp.x() * 341873128712L)
                    ^ (cp.z() * 132897987541L)
                    ^ 0x4449_4D43_4156_4553L;
            Random random = new Random(seed);

            // Roughly one in six new chunks gets a cave.
            if (random.nextInt(6) != 0) return;

            // Picks uniformly among all enum values, so a new constant joins the pool with no
            // change here.
            CaveTypes type = CaveTypes.values()[random.nextInt(CaveTypes.values().length)];
            carveThemedCave(chunk, cp, random, type);
            LOGGER.debug("Generated {} cave in chunk {},{}", type, cp.x(), cp.z());
        }
    }

    private static void carveThemedCave(ChunkAccess chunk, ChunkPos cp, Random random, CaveTypes type) {
        // Sets the centre at block offset 8 of the chunk, with cy in the range -34 to 10.
        int cx = cp.getMinBlockX() + 8;
        int cz = cp.getMinBlockZ() + 8;
        int cy = -34 + random.nextInt(45);

        // The horizontal radii fall in [6.5, 7.9) and the vertical radius in [4.0, 6.0).
        double rx = 6.5 + random.nextDouble() * 1.4;
        double rz = 6.5 + random.nextDouble() * 1.4;
        double ry = 4.0 + random.nextDouble() * 2.0;

        BlockState shell = shell(type);
        BlockState floor = floor(type);
        BlockState accent = accent(type);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Writes only inside this chunk's 16x16 columns, so any part of the ellipsoid past the
        // chunk edge is cut off instead of touching neighbour chunks.
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                // ±8 covers the deepest reach, ry·√1.2 < 6.6, and the y range is also clamped to
                // -58..48.
                for (int y = Math.max(-58, cy - 8); y <= Math.min(48, cy + 8); y++) {
                    double dx = (x - cx) / rx;
                    double dy = (y - cy) / ry;
                    double dz = (z - cz) / rz;
                    // d is the squared normalised distance, where d = 1 lies on the nominal
                    // ellipsoid surface. For example, with rx = 7, a block 6 east of the centre at
                    // height cy gives (6/7)² ≈ 0.73.
                    double d = dx * dx + dy * dy + dz * dz;

                    if (d > 1.20D) continue;

                    pos.set(x, y, z);
                    BlockState old = chunk.getBlockState(pos);
                    // Bedrock is left as it is, even inside the cave.
                    if (old.is(Blocks.BEDROCK)) continue;

                    // Below 0.78 the block is hollow interior, and from 0.78 to 1.20 it becomes
                    // shell. In the rx = 7 example, 6 blocks out is interior and 7 blocks out (d =
                    // 1.0) is shell.
                    if (d < 0.78D) {
                        // Since ry < 6, ry·0.48 < 2.88 and the cast gives 1 or 2, so the offset is
                        // always 2. Interior rows at cy-2 and below become floor, and the rows
                        // above stay air.
                        if (y <= cy - Math.max(2, (int) (ry * 0.48D))) {
                            chunk.setBlockState(pos, floor, 2);
                        } else {
                            chunk.setBlockState(pos, Blocks.AIR.defaultBlockState(), 2);
                        }
                    } else {
                        chunk.setBlockState(pos, shell, 2);
                    }
                }
            }
        }

        // Runs after carving so decorate finds the new air and floor.
        decorate(chunk, cp, random, type, cx, cy, cz, floor, accent);
    }

    private static void decorate(ChunkAccess chunk, ChunkPos cp, Random random, CaveTypes type,
                                 int cx, int cy, int cz, BlockState floor, BlockState accent) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // cy-2 is the top floor row, so the tested heights from cy-3 to cy+1 straddle the floor
        // surface.
        int baseY = cy - 2;

        // Place accent blocks in air spots that rest on solid ground near the cave floor.
        for (int i = 0; i < 18; i++) {
            // Offsets 2..13 keep decorations away from the chunk edges, where the cave is clipped.
            int x = cp.getMinBlockX() + 2 + random.nextInt(12);
            int z = cp.getMinBlockZ() + 2 + random.nextInt(12);
            int y = baseY + random.nextInt(5) - 1;
            p.set(x, y, z);
            // An accent is placed only in air that rests on a non-air block, so most placements
            // sit one above the floor. Misses are not retried, so fewer than 18 may land.
            if (chunk.getBlockState(p).isAir()) {
                p.setY(y - 1);
                if (!chunk.getBlockState(p).isAir()) {
                    p.setY(y);
                    chunk.setBlockState(p, accent, 2);
                }
            }
        }

        // Themes without a case get no floor scatter.
        switch (type) {
            case SOUL_SAND_VALLEY -> scatterFloor(chunk, cp, random, cy, Blocks.SOUL_SAND.defaultBlockState(), 14);
            case BASALT_DELTAS -> scatterFloor(chunk, cp, random, cy, Blocks.MAGMA_BLOCK.defaultBlockState(), 12);
            case NETHER_WASTES -> scatterFloor(chunk, cp, random, cy, Blocks.NETHER_QUARTZ_ORE.defaultBlockState(), 9);
            case CRIMSON_FOREST -> scatterFloor(chunk, cp, random, cy, Blocks.SHROOMLIGHT.defaultBlockState(), 7);
            case WARPED_FOREST -> scatterFloor(chunk, cp, random, cy, Blocks.SHROOMLIGHT.defaultBlockState(), 7);
            case END_HIGHLANDS -> scatterFloor(chunk, cp, random, cy, Blocks.PURPUR_BLOCK.defaultBlockState(), 8);
            case SMALL_END_ISLANDS -> scatterFloor(chunk, cp, random, cy, Blocks.OBSIDIAN.defaultBlockState(), 7);
            default -> {}
        }
    }

    /**
     * For each of count columns, scans down from cy+2 to cy-5 and replaces the first non-air
     * block, which is usually the floor top. It may also overwrite an accent placed earlier. If
     * the column is already solid at cy+2, that block is replaced. A column with no solid block in
     * range gets nothing.
     */
    private static void scatterFloor(ChunkAccess chunk, ChunkPos cp, Random random, int cy, BlockState state, int count) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int i = 0; i < count; i++) {
            int x = cp.getMinBlockX() + 2 + random.nextInt(12);
            int z = cp.getMinBlockZ() + 2 + random.nextInt(12);
            for (int y = cy + 2; y >= cy - 5; y--) {
                p.set(x, y, z);
                if (!chunk.getBlockState(p).isAir()) {
                    chunk.setBlockState(p, state, 2);
                    break;
                }
            }
        }
    }

    /**
     * These switch expressions have no default, so a new enum constant fails to compile until
     * shell, floor and accent each map it.
     */
    private static BlockState shell(CaveTypes type) {
        return switch (type) {
            case NETHER_WASTES -> Blocks.NETHERRACK.defaultBlockState();
            case SOUL_SAND_VALLEY -> Blocks.SOUL_SOIL.defaultBlockState();
            case CRIMSON_FOREST -> Blocks.CRIMSON_NYLIUM.defaultBlockState();
            case WARPED_FOREST -> Blocks.WARPED_NYLIUM.defaultBlockState();
            case BASALT_DELTAS -> Blocks.BASALT.defaultBlockState();
            case THE_END -> Blocks.END_STONE.defaultBlockState();
            case END_HIGHLANDS -> Blocks.END_STONE_BRICKS.defaultBlockState();
            case END_MIDLANDS -> Blocks.END_STONE.defaultBlockState();
            case SMALL_END_ISLANDS -> Blocks.END_STONE.defaultBlockState();
            case END_BARRENS -> Blocks.END_STONE.defaultBlockState();
        };
    }

    private static BlockState floor(CaveTypes type) {
        return switch (type) {
            case NETHER_WASTES -> Blocks.NETHERRACK.defaultBlockState();
            case SOUL_SAND_VALLEY -> Blocks.SOUL_SAND.defaultBlockState();
            case CRIMSON_FOREST -> Blocks.CRIMSON_NYLIUM.defaultBlockState();
            case WARPED_FOREST -> Blocks.WARPED_NYLIUM.defaultBlockState();
            case BASALT_DELTAS -> Blocks.BLACKSTONE.defaultBlockState();
            case THE_END -> Blocks.END_STONE.defaultBlockState();
            case END_HIGHLANDS -> Blocks.END_STONE_BRICKS.defaultBlockState();
            case END_MIDLANDS -> Blocks.END_STONE.defaultBlockState();
            case SMALL_END_ISLANDS -> Blocks.END_STONE.defaultBlockState();
            case END_BARRENS -> Blocks.END_STONE.defaultBlockState();
        };
    }

    private static BlockState accent(CaveTypes type) {
        return switch (type) {
            case NETHER_WASTES -> Blocks.NETHER_GOLD_ORE.defaultBlockState();
            case SOUL_SAND_VALLEY -> Blocks.BONE_BLOCK.defaultBlockState();
            case CRIMSON_FOREST -> Blocks.CRIMSON_STEM.defaultBlockState();
            case WARPED_FOREST -> Blocks.WARPED_STEM.defaultBlockState();
            case BASALT_DELTAS -> Blocks.POLISHED_BASALT.defaultBlockState();
            case THE_END -> Blocks.OBSIDIAN.defaultBlockState();
            case END_HIGHLANDS -> Blocks.PURPUR_PILLAR.defaultBlockState();
            case END_MIDLANDS -> Blocks.PURPUR_BLOCK.defaultBlockState();
            case SMALL_END_ISLANDS -> Blocks.OBSIDIAN.defaultBlockState();
            case END_BARRENS -> Blocks.END_STONE_BRICKS.defaultBlockState();
        };
    }
}
