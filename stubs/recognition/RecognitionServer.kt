// Stand-in for the recognition service: a loopback HTTP server over the songs of recognition/catalog.json.
// Each song's audio is synthesised from its notes (semitones above 220 Hz) and fingerprinted with the same
// SigX code; a query signature gets the best-aligned song when enough windows agree, else no match.
package recognition

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sytavio.sigx.SigX
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

object RecognitionServer {
    private class Song(val media: Map<String, Any?>, val noteMs: Int, val notes: List<Int>)
    private class Catalog(val threshold: Double, val songs: List<Song>)
    private class Query(val signature: String?)

    private const val RATE = 16_000
    private val gson = Gson()
    private val catalog: Catalog = RecognitionServer::class.java.getResourceAsStream("/recognition/catalog.json")!!
        .reader().use { gson.fromJson(it, Catalog::class.java) }
    private val references by lazy {
        catalog.songs.indices.map { SigX(RATE).apply { flow(songPcm(it, RATE), songPcm(it, RATE).size / 2) }.getSignature() }
    }
    private var server: HttpServer? = null
    private var token = ""

    /** The song's audio as little-endian 16-bit mono PCM. */
    @JvmStatic
    fun songPcm(index: Int, sampleRate: Int): ByteArray {
        val song = catalog.songs[index]
        val perNote = sampleRate * song.noteMs / 1000
        val pcm = ByteArray(song.notes.size * perNote * 2)
        var phase = 0.0
        for ((n, note) in song.notes.withIndex()) {
            val step = 2 * PI * 220 * 2.0.pow(note / 12.0) / sampleRate
            for (i in 0 until perNote) {
                val v = (sin(phase) * 16000).toInt()
                phase += step
                pcm[2 * (n * perNote + i)] = v.toByte()
                pcm[2 * (n * perNote + i) + 1] = (v shr 8).toByte()
            }
        }
        return pcm
    }

    /** Starts on a free loopback port and points the settings recognition.url and recognition.token at it. */
    @JvmStatic
    @Synchronized
    fun start(): Int {
        server?.let { return it.address.port }
        references
        token = System.getProperty("recognition.token") ?: UUID.randomUUID().toString()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/match", ::handle)
        http.start()
        server = http
        System.setProperty("recognition.url", "http://127.0.0.1:${http.address.port}/match")
        System.setProperty("recognition.token", token)
        return http.address.port
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty("recognition.url")
    }

    private fun handle(exchange: HttpExchange) {
        val (code, answer) = if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") {
            401 to mapOf("reason" to "INVALID_AUTHORIZATION", "message" to "unknown developer token", "retryable" to false)
        } else {
            val query = InputStreamReader(exchange.requestBody).use { gson.fromJson(it, Query::class.java) }
            val signature = query?.signature?.let { Base64.getDecoder().decode(it) }
            if (signature == null) 400 to mapOf("reason" to "MATCH_ATTEMPT_FAILED", "message" to "no signature", "retryable" to false)
            else 200 to mapOf("matches" to listOfNotNull(match(signature)), "retryInSeconds" to 0)
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The song and offset where most query windows agree, if that share reaches the threshold. */
    private fun match(query: ByteArray): Map<String, Any?>? {
        var best: Map<String, Any?>? = null
        var bestScore = catalog.threshold
        for ((song, reference) in references.withIndex()) {
            for (offset in reference.indices) {
                val agreeing = query.indices.count {
                    offset + it < reference.size && query[it] != SigX.SILENCE.toByte() && query[it] == reference[offset + it]
                }
                val score = agreeing.toDouble() / query.size
                if (score >= bestScore) {
                    bestScore = score
                    best = mapOf("offset" to offset / 10.0, "score" to score, "media" to catalog.songs[song].media)
                }
            }
        }
        return best
    }
}
