// Stand-in for Forge's chunk events: the host posts a Load on BUS for each chunk it loads.
package net.minecraftforge.event.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkEvent {

    public static class Load extends ChunkEvent {
        public static final Bus BUS = new Bus();

        private final Level level;
        private final ChunkAccess chunk;
        private final boolean newChunk;

        public Load(Level level, ChunkAccess chunk, boolean newChunk) {
            this.level = level;
            this.chunk = chunk;
            this.newChunk = newChunk;
        }

        public Level getLevel() {
            return level;
        }

        public ChunkAccess getChunk() {
            return chunk;
        }

        /** True when the chunk was just generated, false when it was read back from the save. */
        public boolean isNewChunk() {
            return newChunk;
        }
    }

    public static final class Bus {
        private final List<Consumer<Load>> listeners = new ArrayList<>();

        public void addListener(Consumer<Load> listener) {
            listeners.add(listener);
        }

        public void post(Load event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}
