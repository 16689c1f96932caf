/*
 * Shows one song's artwork, title and artist, lets the user share it, and plays a matching YouTube
 * video. The song comes either from intent extras (action "recommend") or from the saved history
 * at the passed index. The history path also logs an analytics event and sets
 * MainActivity.shouldShowAdOnResume. The key returned by the native a() is used both to initialise
 * the player view and by VideoSearchTask. The play button appears only after the search finds a
 * video id, and a tap plays only once the init callback has stored youTubePlayer. Unless the user
 * is premium, a native ad is sized and loaded as in HistoryActivity.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ResultActivity extends com.google.android.youtube.player.a_2 {
    public MusicData.Music music;
    /**
     * Set by VideoSearchTask on success. The share text and the play button both read it and treat
     * null as "no video".
     */
    public String videoId;
    /**
     * Stays null until the player init callback's b() stores the player.
     */
    public com.google.android.youtube.player.b_2 youTubePlayer;
    public String apiKey;
    public ImageButton playButton;
    public YouTubePlayerView playerView;
    public NativeAdHelper nativeAdHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        String action = intent.getAction();
        // A recommendation builds a Music from three extras, with every other field null and time
        // 0. Nothing is logged or flagged on this path.
        if(action != null && action.equals("recommend")){
            String title = intent.getStringExtra("title");
            String artist = intent.getStringExtra("artist");
            String artworkURL = intent.getStringExtra("artworkURL");
            music = new MusicData.Music(null, title, null, artist, null, null, artworkURL, null, null, null, null, 0);
        }else{
            // A missing extra falls back to index 0. The index is used on a freshly loaded list,
            // so it must match the order HistoryActivity showed.
            int position = getIntent().getIntExtra("musicListPosition", 0);
            MusicData musicData = App.loadMusicData();
            music = musicData.musicList.get(position);

            Bundle params = new Bundle();
            params.putString("song", music.title + " - " + music.artist);
            params.putString("artist", music.artist);
            g2_2 measurement = App.analytics.a;
            // Logs a "search_result" event carrying the song as "title - artist" and the artist.
            measurement.b(new x1_2(measurement, null, "search_result", params, false));

            MainActivity.shouldShowAdOnResume = true;
        }

        //ウィンドウのサイズを取得
        Point displaySize = new Point();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getSize(displaySize);
        int displayWidth = displaySize.x;

        FrameLayout frameLayoutArtwork = findViewById(R.id.frameLayoutArtwork);
        // Makes the artwork area square. On a 1080 px wide screen it becomes 1080x1080, and the
        // image is requested at that same size.
        frameLayoutArtwork.getLayoutParams().height = displayWidth;

        // Without a URL, the no-image text stays visible.
        if(music.artworkURL != null){
            ImageView artworkView = findViewById(R.id.imageViewArtwork);
            q8.v_2 artwork = q8.r_2.d().e(music.artworkURL);
            artwork.b.a(displayWidth, displayWidth);
            artwork.a(artworkView);
            findViewById(R.id.textViewNoImage).setVisibility(View.GONE);
        }

        // A null title or artist leaves the layout's text in place.
        if(music.title != null){
            TextView textViewTitle = findViewById(R.id.textViewTitle);
            textViewTitle.setText(music.title);
        }

        if(music.artist != null){
            TextView textViewArtist = findViewById(R.id.textViewArtist);
            textViewArtist.setText(music.artist);
        }

        findViewById(R.id.imageButtonReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton imageButtonShare = findViewById(R.id.imageButtonShare);
        imageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String text = music.title + " - " + music.artist;
                    // The share text is "title - artist", plus a blank line and the video's watch
                    // link when a video id was found.
                    if(videoId != null) text += "\n\nhttps://www.youtube.com/watch?v=" + videoId;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setType("text/plain");
                    startActivity(intent);
                }catch (Throwable throwable){
                    q6.g_2.a().b(throwable);
                }
            }
        });

        // Fetched before both the player initialisation and the search, because each of them needs
        // it.
        apiKey = a();

        playButton = findViewById(R.id.imageButtonPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored until the player is ready and a video id exists. Playing then
                // swaps the artwork, gradient and button for the player view.
                if(youTubePlayer != null && videoId != null ){
                    playerView.setVisibility(View.VISIBLE);
                    k.l_2 player = (k.l_2)youTubePlayer;
                    try {
                        player.b.b(videoId);
                    } catch (RemoteException e) {
                        // A RemoteException from the player is rethrown wrapped in an unchecked
                        // exception.
                        throw new com.google.android.youtube.player.internal.q_2(e);
                    }
                    playButton.setVisibility(View.GONE);
                    findViewById(R.id.imageViewArtwork).setVisibility(View.GONE);
                    findViewById(R.id.viewArtWorkGradation).setVisibility(View.GONE);
                }
            }
        });

        playerView = findViewById(R.id.youTubePlayerView);
        // Of the two callbacks, only b() does anything: it keeps the player. a() is left empty.
        com.google.android.youtube.player.b_2.a_2 onInitListener = new com.google.android.youtube.player.b_2.a_2() {
            @Override
            public void a(){ }

            @Override
            public void b(k.l_2 youTubePlayer){
                ResultActivity.this.youTubePlayer = youTubePlayer;
            }
        };
        a9.f_2.g("Developer key cannot be null or empty", apiKey);
        playerView.c.a(playerView, apiKey, onInitListener);

        // The search starts from onCreate and runs in the background. Its result reaches
        // onPostExecute, or onCancelled, on the main thread.
        new VideoSearchTask().execute();

        if(!App.isPremium()){
            Point screenSize = new Point();
            ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
            int adHeight = screenSize.y - getResources().getDimensionPixelSize(R.dimen.content_height);
            int adWidth = (int)(screenSize.x * 0.8f);
            FrameLayout frameLayoutNativeAd = findViewById(R.id.frameLayoutNativeAd);
            frameLayoutNativeAd.getLayoutParams().height = Math.min(adHeight, adWidth);
            nativeAdHelper = new NativeAdHelper(this);
            // Same sizing as in HistoryActivity, but the ad is loaded with the black color value
            // instead of 0.
            nativeAdHelper.loadNativeAd(getColor(R.color.black));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // nativeAdHelper is null for premium users, and nativeAd may also be null, so both are
        // checked before calling a().
        if(nativeAdHelper != null){
            p4.b_2 nativeAd = nativeAdHelper.nativeAd;
            if(nativeAd != null) nativeAd.a();
        }
    }

    // returns the API key from the native library
    public native String a();
    static {
        // The library loads when the class is initialised, so the native a() is available by
        // onCreate.
        System.loadLibrary("native");
    }

    public final class VideoSearchTask extends AsyncTask<Void, Void, String> {
        private final YouTube youTubeClient;

        VideoSearchTask(){
            // The root URL can be overridden through the system property youtube.rootUrl and
            // otherwise uses the library default. No request initializer is set; the key is added
            // to each request instead.
            youTubeClient = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                    .setRootUrl(System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL)).build();
        }

        private String searchVideoId() throws IOException {
            // Asks only for the snippet part and searches for "title artist". It returns the first
            // result's video id. It returns null when there are no items or the first item has no
            // video id, and onPostExecute treats that as a failure.
            YouTube.Search.List search = youTubeClient.search().list(Collections.singletonList("snippet"));
            String query = music.title + " " + music.artist;
            SearchListResponse searchResponse = search.setQ(query).setKey(apiKey).execute();
            List<SearchResult> searchResultList = searchResponse.getItems();
            if(searchResultList != null && !searchResultList.isEmpty()) return searchResultList.get(0).getId().getVideoId();
            return null;
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try{
                result = searchVideoId();
            }catch(Exception e){
                // Calling cancel makes AsyncTask skip onPostExecute and call onCancelled instead.
                cancel(true);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result){
            // On success it stores the id, shows the play button and logs success. A null result
            // only logs failure, so the play button stays hidden.
            if(result != null){
                videoId = result;
                playButton.setVisibility(View.VISIBLE);
                App.logEvent("call_api_01", "result", "success");
            }else{
                App.logEvent("call_api_01", "result", "failure");
            }
        }

        // A search that threw is cancelled; it ends as a failed one.
        @Override
        protected void onCancelled(String result){
            onPostExecute(null);
        }
    }

}
