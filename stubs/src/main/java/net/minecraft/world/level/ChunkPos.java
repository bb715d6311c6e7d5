// Stand-in for Minecraft's ChunkPos: the position of a 16 by 16 chunk.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {

    public int getMinBlockX() {
        return x * 16;
    }

    public int getMinBlockZ() {
        return z * 16;
    }

    public int getMaxBlockX() {
        return getMinBlockX() + 15;
    }

    public int getMaxBlockZ() {
        return getMinBlockZ() + 15;
    }
}
