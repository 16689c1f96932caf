package session

import api.SignatureCatalog
import java.util.concurrent.ExecutorService

/** What the session and the matcher tell the producer. */
interface RingSignal {
    /** New audio was published. */
    fun signal()
    fun onResultDelivered()
    /** Called after an intermission: the next signature starts from fresh audio. */
    fun onIntermission()
    fun shutdown()
}

/** Feeds the published audio to the signature generator on its own thread. */
class ExecutorSignatureProducer(
    private val executor: ExecutorService,
    private val generator: SignatureGenerator,
    private val reader: RingBufferReader,
    private val catalog: SignatureCatalog
) : RingSignal {

    override fun signal() = executor.execute {
        while (true) {
            val slot = reader.read() ?: break
            generator.addAudioChunk(slot.length, slot.timestamp, slot.data)
        }
    }

    /** The next recognition is made from audio fed after this one. */
    override fun onResultDelivered() = generator.reset()

    override fun onIntermission() = onResultDelivered()

    override fun shutdown() {
        executor.shutdownNow()
    }
}
