package com.tallavia.MusicRecognizer

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.nio.ByteBuffer

internal suspend fun MainActivity.StartScanStreamJob() {
    val audioSendingFlow: Flow<MainActivity.AudioChunk> = flow {
        // Each pass builds a fresh recorder, fills one buffer, releases the recorder and emits
        // once, for up to 1000 passes.
        repeat(1000) {
            val audioFormat = AudioFormat.Builder().setChannelMask(AudioFormat.CHANNEL_IN_MONO).setEncoding(
                AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000).build()
            @SuppressLint("MissingPermission") val audioRecord = AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                .setAudioFormat(audioFormat)
                .build()

            val sampleRate = audioFormat.sampleRate
            // only 16-bit PCM is supported, i.e. two bytes per sample
            if (audioFormat.encoding != AudioFormat.ENCODING_PCM_16BIT) {
                throw IllegalArgumentException("Unsupported encoding")
            }
            // With two bytes per sample this is 48000 * 2 * 2 = 192000 bytes, two seconds of mono
            // audio.
            val audioBufferData = ByteBuffer // pre allocate buffer for recording
                .allocate(sampleRate * 2 * bytesPerSample)

            // Avoid allocations on every iteration by defining a buffer here:
            val chunkSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val chunkData =
                ByteArray(chunkSizeInBytes)

            // raise the thread priority for audio recording
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            audioRecord.startRecording()
            // collect raw audio data
            while (audioBufferData.remaining() > 0) {
                val bytesRead = audioRecord.read(chunkData, 0, chunkSizeInBytes)
                // A failed read means the recorder gives no audio, so recording ends here.
                if (bytesRead < 0) {
                    audioRecord.release()
                    return@flow
                }
                // Empty reads add nothing, and the loop simply reads again.
                val chunk = if (bytesRead <= 0) ByteArray(0) else chunkData.copyOfRange(0, bytesRead)
                val availableSpace = audioBufferData.capacity() - audioBufferData.position()
                // The last read is cut to fit, so the buffer ends exactly full and the surplus
                // bytes are dropped.
                if (chunk.size > availableSpace) {
                    audioBufferData.put(chunk, 0, availableSpace)
                } else {
                    audioBufferData.put(chunk)
                }
            }
            audioRecord.release()
            val audioData = audioBufferData.array()
            // The whole buffer is full here, so its size is the meaningful length.
            emit(MainActivity.AudioChunk(audioData.size, System.currentTimeMillis(), audioData))
        }
    }
    audioSendingFlow.collect { audioChunk ->
        streamingSession.feedAudio(audioChunk.meaningfulLengthInBytes, audioChunk.timestamp, audioChunk.data)
    }
}
