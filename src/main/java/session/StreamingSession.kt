/*
 * Builds and runs a streaming audio recognition session. The companion factory creates a signature
 * generator, a ring buffer of fixed-size slots and a single-thread producer, then wires them into
 * a network-backed matcher. The session is created with that matcher as its match source and the
 * producer as its signal. feedAudio copies each chunk into the next ring slot, publishes it and
 * signals the producer. recognitionResults loops on the matcher and merges its results with errors
 * that feedAudio emits directly.
 */
package session

import api.AudioFormat
import api.AudioStreamingSession
import api.MatchErrorReason
import api.MatchResult
import api.Outcome
import api.ShazamCatalog
import api.SignatureCatalog
import app.matching.IntermissionAwareMatcher
import app.matching.SessionMatcher
import app.matching.ShazamServiceRetryMatcher
import com.sytavio.shazamkit.ShazamKitException
import com.sytavio.shazamkit.ShazamKitMatchException
import conversion.MatchResultConverter
import conversion.ResultConverter
import d2.ShazamClient
import errors.UnsupportedCatalogException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import localization.LocaleProvider
import network.AuthorizedClient
import network.MatchClient
import parsing.ResponseParser
import preparation.PreparableCatalog
import progressive.ProgressiveMatchMapper
import progressive.ProgressiveRecognitionFactory
import refinement.MatchRefiner
import request.CompositeRequestDecorator
import request.PrimaryRequestDecorator
import request.RequestDecorator
import request.RequestFactory
import request.SecondaryRequestDecorator
import signature.StreamingSignatureGenerator
import support.MatchContext
import timeline.Timeline
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors

/**
 * Streaming session: audio is copied into a ring buffer, matching runs
 * separately and delivers its results through [recognitionResults].
 */
class StreamingSession(
    private val catalog: SignatureCatalog,
    private val ringBuffer: RingBuffer<BufferSlot>,
    private val signal: RingSignal,
    signatureSource: IntermissionAwareMatcher,
    progressiveRecognitionFactory: ProgressiveRecognitionFactory,
    resultMapper: ProgressiveMatchMapper,
    resultRefiner: MatchRefiner
) : AudioStreamingSession {
    /**
     * The constructor arguments are kept as plain functions, so the loop below only invokes them
     * and never depends on their concrete classes.
     */
    private val signatureSource: SessionMatcher = signatureSource
    private val progressiveRecognitionFactory: (MatchResult.Match) -> Timeline =
        progressiveRecognitionFactory
    private val resultMapper: (MatchResult.Match) -> MatchResult.Match = resultMapper
    private val resultRefiner: (MatchResult.Match) -> MatchResult.Match = resultRefiner

    /** Result stream - hot, DROP_LATEST for back-pressure */
    private val results = MutableSharedFlow<MatchResult>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Merges the immediate results with the continuous matching loop.
     * Each new match restarts the progressive results of the previous one.
     */
    @OptIn(FlowPreview::class)
    override fun recognitionResults(): Flow<MatchResult> {
        // Each call to recognitionResults gets its own job slot, shared between loop iterations by
        // the lambda below.
        var progressiveJob: Job? = null
        // channelFlow is cold, so every collector starts its own matching loop.
        val progressiveFlow = channelFlow<MatchResult> {
            while (true) {
                // Gives other coroutines a turn and provides a cancellation point even when
                // collectMatch keeps returning null.
                yield()
                // A null result means nothing to deliver this round, so the loop asks again.
                val result = signatureSource.collectMatch() ?: continue
                // Only the latest result's timeline may emit. If match A is still streaming
                // delayed results and error B arrives, A's timeline is cancelled.
                progressiveJob?.cancel()
                // The child job sends into the same channel, so timeline results interleave with
                // direct results. For a non-match it does nothing, but it still replaces the old
                // job.
                progressiveJob = launch {
                    if (result is MatchResult.Match) {
                        progressiveRecognitionFactory(result).delayedResults().collect { send(it) }
                    }
                }
                val delivered = if (result is MatchResult.Match) {
                    // The mapper runs first and the refiner sees its output.
                    resultRefiner(resultMapper(result))
                } else {
                    result
                }
                send(delivered)
                // Runs only after send has returned, so the signal follows delivery to the
                // channel.
                signal.onResultDelivered()
            }
        }
        // flattenMerge collects both flows at once. The shared flow carries only errors from
        // feedAudio.
        return flowOf(results, progressiveFlow).flattenMerge()
    }

    /**
     * Feed audio - copies into the next ring slot, then publishes it
     */
    override fun feedAudio(length: Int, timestamp: Long, audioData: ByteArray) {
        if (audioData.isEmpty()) {
            // replay is 0, so this error is lost if no one is collecting recognitionResults at
            // that moment.
            results.tryEmit(
                MatchResult.Error(
                    ShazamKitMatchException(MatchErrorReason.PROVIDED_EMPTY_AUDIO_DATA, null),
                    null
                )
            )
            // Empty input claims no slot and leaves the counter unchanged.
            return
        }

        // Each call claims its own slot index before writing.
        val index = ringBuffer.counter.getAndIncrement()
        try {
            val slot = ringBuffer.get(index)
            // Copies length bytes from the start of audioData. If either array is shorter than
            // length, arraycopy throws IndexOutOfBoundsException, which reaches the Throwable
            // branch.
            System.arraycopy(audioData, 0, slot.data, 0, length)
            slot.length = length
            slot.timestamp = timestamp
        } catch (e: InterruptedException) {
            // Restores the interrupt status. Execution then continues to publish and signal below.
            Thread.currentThread().interrupt()
        } catch (e: Throwable) {
            // Wake up waiting readers before propagating the failure
            synchronized(ringBuffer) {
                (ringBuffer as java.lang.Object).notifyAll()
            }
            // On this path the slot is neither published nor signalled.
            throw e
        }

        // Make the slot visible to the consumer
        ringBuffer.publish()
        // Called after publish so the producer finds the slot already visible.
        signal.signal()
    }

    fun finalize() {
        // The signal is the producer passed in by createSession.
        signal.shutdown()
    }

    companion object Factory {

        /**
         * Covers the cast of a failed generator outcome to the session's outcome type.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun createSession(
            catalog: ShazamCatalog,
            audioFormat: AudioFormat,
            bufferSize: Int
        ): Outcome<StreamingSession> {
            val generatorResult = withContext(Dispatchers.Default) {
                StreamingSignatureGenerator.create(audioFormat)
            }
            val generator = when (generatorResult) {
                is Outcome.Failure -> return generatorResult as Outcome<StreamingSession>
                is Outcome.Success -> generatorResult.data
            }

            // Slot size in bytes. For example, a 48000 Hz format gives 48000 * 3 * 2 = 288000.
            val slotSize = audioFormat.sampleRate * 3 * 2
            // runCatching also catches cancellation, which is why the next check rethrows it
            // before any failure is built.
            val ringBufferResult = runCatching {
                withContext(Dispatchers.Default) {
                    RingBuffer(bufferSize) { BufferSlot(ByteArray(slotSize)) }
                }
            }
            ringBufferResult.exceptionOrNull()?.let {
                if (it is CancellationException) throw it
            }
            // An OutOfMemoryError maps to code 2 and any other error maps to code 1.
            ringBufferResult.exceptionOrNull()?.let { error ->
                return Outcome.Failure(
                    ShazamKitException(if (error !is OutOfMemoryError) 1 else 2, error)
                )
            }
            val ringBuffer = ringBufferResult.getOrThrow()
            // Marks the buffer started, resets the write index to 0 and increments the generation
            // before any reader or writer uses it.
            ringBuffer.started = true
            ringBuffer.counter.set(0L)
            ringBuffer.generation += 1L

            val reader = RingBufferReader(ringBuffer)
            // A single thread means signature production for this session runs one task at a time.
            val executor = Executors.newSingleThreadExecutor()
            val producer = ExecutorSignatureProducer(executor, generator, reader, catalog)
            (catalog as? PreparableCatalog)?.prepare()

            if (catalog !is ShazamCatalog) {
                throw UnsupportedCatalogException()
            }
            val localeProvider = LocaleProvider(catalog.locale)
            val tokenProvider = catalog.developerTokenProvider
            val transport = com.google.android.gms.internal.ads.b_2()
            // The composite receives the primary decorator before the secondary one.
            val decorators = listOf<RequestDecorator>(PrimaryRequestDecorator(), SecondaryRequestDecorator())
            val requestFactory = RequestFactory(localeProvider, CompositeRequestDecorator(decorators))
            val client = AuthorizedClient(transport, tokenProvider, requestFactory)
            val matchClient = MatchClient(client, ResponseParser())
            val converter = MatchResultConverter(ResultConverter())
            val signatureMatcher = ShazamServiceRetryMatcher(ShazamClient(generator), matchClient, converter, catalog)
            // The producer is given to the matcher here and also to the session as its signal, so
            // feedAudio signals the same object the matcher draws from.
            val matcher = IntermissionAwareMatcher(catalog, signatureMatcher, producer, Dispatchers.Default)

            // The producer goes into the signal parameter and the matcher into signatureSource.
            val session = StreamingSession(
                catalog,
                ringBuffer,
                producer,
                matcher,
                ProgressiveRecognitionFactory(),
                ProgressiveMatchMapper(MatchContext()),
                MatchRefiner(MatchContext())
            )
            return Outcome.Success(session)
        }
    }
}
