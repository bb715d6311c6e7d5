// Stand-in for Minecraft's ServerLevel: a level with its world seed.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final long seed;

    public ServerLevel(String dimension, long seed) {
        super(dimension);
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
