package session

import java.util.concurrent.atomic.AtomicLong

/** Fixed ring of slots: the feeder claims an index with [counter], fills the slot, then [publish]es. */
class RingBuffer<T>(val size: Int, factory: () -> T) {
    private val slots = List(size) { factory() }
    val counter = AtomicLong()
    @Volatile var started = false
    @Volatile var generation = 0L
    @Volatile var published = 0L
        private set

    fun get(index: Long): T = slots[(index % size).toInt()]

    /** Makes every claimed slot visible to readers. */
    fun publish() {
        synchronized(this) {
            published = counter.get()
            (this as java.lang.Object).notifyAll()
        }
    }
}

class BufferSlot(val data: ByteArray) {
    var length = 0
    var timestamp = 0L
}

/** Reads the published slots in order; a reader left behind by more than a ring skips to the oldest kept. */
class RingBufferReader(private val ringBuffer: RingBuffer<BufferSlot>) {
    private var generation = ringBuffer.generation
    private var next = 0L

    fun read(): BufferSlot? {
        if (generation != ringBuffer.generation) {
            generation = ringBuffer.generation
            next = 0L
        }
        val published = ringBuffer.published
        if (next >= published) return null
        next = maxOf(next, published - ringBuffer.size)
        return ringBuffer.get(next++)
    }
}
