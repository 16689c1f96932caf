package com.tallavia.MusicRecognizer

import android.content.Intent

/**
 * Collects each recognition result from the session and handles only matches that arrive while
 * listening is still active.
 */
internal suspend fun MainActivity.StartScanResultJob() {
    streamingSession.recognitionResults().collect { recognitionResult ->
        val resultString = recognitionResult.toString()
        if (isListening) {
            // Results are recognised by their text form; only those starting with "Match" are
            // handled, and everything else is ignored.
            if (resultString.substring(0, 5) == "Match") {
                val shazamID = extractValue(resultString, "sh_shazamID=")
                val title = extractValue(resultString, "sh_title=")
                val subtitle = extractValue(resultString, "sh_subtitle=")
                val artist = extractValue(resultString, "sh_artist=")
                val webURL = extractValue(resultString, "sh_webURL=")
                val appleMusicURL = extractValue(resultString, "sh_appleMusicURL=")
                val artworkURL = extractValue(resultString, "sh_artworkURL=")
                val videoURL = extractValue(resultString, "sh_videoURL=")

                val explicitContent = extractValue(resultString, "sh_explicitContent=")
                val isrc = extractValue(resultString, "sh_isrc=")

                // genres are a bracketed list: sh_genres=[a,b,...],
                val genresIndex = resultString.indexOf("sh_genres=")
                val genres = if (genresIndex == -1) null else {
                    // Adding 10 skips the "sh_genres=" key, and the substring that follows drops
                    // the opening bracket.
                    val genresString = resultString.substring(genresIndex + 10)
                    ArrayList(genresString.substring(1, genresString.indexOf("],")).split(","))
                }

                val newMusic = MusicData.Music(
                    shazamID,
                    title,
                    subtitle,
                    artist,
                    webURL,
                    appleMusicURL,
                    artworkURL,
                    videoURL,
                    explicitContent,
                    isrc,
                    genres,
                    System.currentTimeMillis())

                // The newest match is inserted at index 0 and saved before the intent is sent, so
                // position 0 refers to it in the stored list.
                val musicData = App.loadMusicData()
                musicData.musicList.add(0, newMusic)
                App.saveMusicData(musicData)
                val newIntent = Intent(
                    this,
                    ResultActivity::class.java
                )
                newIntent.putExtra("musicListPosition", 0)
                startActivity(newIntent)
                // Cleared so that later matches in the same stream are ignored and ResultActivity
                // is opened only once.
                isListening = false
                App.prefsHolder.editor.putInt(musicRecognitionNumKey, (App.prefsHolder.readInt(musicRecognitionNumKey) + 1)).apply()
                App.logEvent("call_api_00", "status", "success")
            }
        }
    }
}
