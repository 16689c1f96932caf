/*
 * Holds the recognition history as an ordered list of Music records. HistoryActivity and
 * ResultActivity look up entries by their index in musicList, so that order matters.
 */
package com.tallavia.MusicRecognizer;

import java.util.ArrayList;

public class MusicData {
    /**
     * Set to an empty list by the constructor, so it is never null for objects created through it.
     */
    ArrayList<Music> musicList;

    public MusicData(){
        musicList = new ArrayList<>();
    }

    public static class Music{
        String shazamID;
        String title;
        String subtitle;
        String artist;
        String webURL;
        String appleMusicURL;
        String artworkURL;
        String videoURL;
        String explicitContent;
        String isrc;
        ArrayList<String> genres = new ArrayList<>();
        long time;

        public Music(String shazamID, String title, String subtitle, String artist, String webURL, String appleMusicURL, String artworkURL, String videoURL, String explicitContent, String isrc, ArrayList<String> genres, long time) {
            this.shazamID = shazamID;
            this.title = title;
            this.subtitle = subtitle;
            this.artist = artist;
            this.webURL = webURL;
            this.appleMusicURL = appleMusicURL;
            this.artworkURL = artworkURL;
            this.videoURL = videoURL;
            this.explicitContent = explicitContent;
            this.isrc = isrc;
            // A null genres argument keeps the default empty list, so readers never see null here.
            if(genres != null) this.genres = genres;
            // Milliseconds since the epoch, the form HistoryActivity formats through Date. The
            // recommend path in ResultActivity passes 0.
            this.time = time;
        }
    }
}
