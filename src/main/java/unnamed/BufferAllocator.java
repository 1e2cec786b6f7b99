/*
 * Holds no state: the constructor takes a segment size and stores nothing, and the class has no
 * other members.
 */
package unnamed;

/**
 * Allocator of media buffers in segments of a fixed size. The player here loads media through
 * MediaPlayer, which allocates its own buffers, so nothing is taken from this allocator.
 */
public class BufferAllocator {

    public BufferAllocator(int segmentSize) {
    }
}
