// Stand-in for Minecraft's Blocks: the blocks the mod names, and stone for terrain.
package net.minecraft.world.level.block;

/**
 * Holds only the blocks listed, each an unregistered Block known by a bare name, unlike
 * Minecraft's Blocks, which registers every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block BEDROCK = new Block("bedrock");
    public static final Block STONE = new Block("stone");
    public static final Block NETHERRACK = new Block("netherrack");
    public static final Block SOUL_SOIL = new Block("soul_soil");
    public static final Block SOUL_SAND = new Block("soul_sand");
    public static final Block CRIMSON_NYLIUM = new Block("crimson_nylium");
    public static final Block WARPED_NYLIUM = new Block("warped_nylium");
    public static final Block BASALT = new Block("basalt");
    public static final Block POLISHED_BASALT = new Block("polished_basalt");
    public static final Block BLACKSTONE = new Block("blackstone");
    public static final Block MAGMA_BLOCK = new Block("magma_block");
    public static final Block NETHER_QUARTZ_ORE = new Block("nether_quartz_ore");
    public static final Block NETHER_GOLD_ORE = new Block("nether_gold_ore");
    public static final Block SHROOMLIGHT = new Block("shroomlight");
    public static final Block BONE_BLOCK = new Block("bone_block");
    public static final Block CRIMSON_STEM = new Block("crimson_stem");
    public static final Block WARPED_STEM = new Block("warped_stem");
    public static final Block END_STONE = new Block("end_stone");
    public static final Block END_STONE_BRICKS = new Block("end_stone_bricks");
    public static final Block PURPUR_BLOCK = new Block("purpur_block");
    public static final Block PURPUR_PILLAR = new Block("purpur_pillar");
    public static final Block OBSIDIAN = new Block("obsidian");

    private Blocks() {
    }
}
