// Stand-in for Minecraft's Level: a level knows only its dimension.
package net.minecraft.world.level;

public class Level {
    /**
     * Minecraft's Level.OVERWORLD is a ResourceKey, not a String.
     */
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";

    private final String dimension;

    public Level(String dimension) {
        this.dimension = dimension;
    }

    public String dimension() {
        return dimension;
    }
}
