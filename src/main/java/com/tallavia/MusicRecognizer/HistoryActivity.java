/*
 * Shows the saved recognition history as a list, opens an entry in ResultActivity when tapped, and
 * lets the user delete entries. musicData is loaded once in onCreate and shared by the adapter,
 * the per-row delete buttons and exitEditMode. Deletions change that list in place, refresh the
 * views and save it back through App.saveMusicData. The editMode flag decides two things: whether
 * a row tap opens a result, and whether each row shows a delete button. Unless the user is
 * premium, a native ad area is sized and loaded, and the helper's ad is passed to nativeAd.a() in
 * onDestroy.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HistoryActivity extends Activity {

    /**
     * Filled in onCreate. The adapter is built over musicData.musicList itself, so removing an
     * entry here is what the list shows after notifyDataSetChanged.
     */
    public MusicData musicData;
    public ListView listView;
    /**
     * While true, row taps do nothing and getView shows a delete button on each row. exitEditMode
     * sets it back to false.
     */
    public boolean editMode = false;
    public DialogUtil editMenu;
    public NativeAdHelper nativeAdHelper;

////////////////////////////////////////////////////////////////////////////////////////////////////
//Override
////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Must load before the adapter is built, because the adapter, the empty-state check and
        // every click handler below read this object.
        musicData = App.loadMusicData();

        HistoryAdapter historyAdapter = new HistoryAdapter(this, musicData.musicList);
        listView = findViewById(R.id.listViewHistory);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!editMode){
                    Intent intent = new Intent(HistoryActivity.this, ResultActivity.class);
                    // Passes the row index, not the item. ResultActivity reloads the saved data
                    // and indexes musicList with it, so it relies on the saved order matching this
                    // list.
                    intent.putExtra("musicListPosition", position);
                    startActivity(intent);
                }
            }
        });

        TextView noneHistoryView = findViewById(R.id.textViewNoneHistory);
        // The empty-history text is shown only when there are zero entries.
        if( musicData.musicList.size() == 0 ){
            noneHistoryView.setVisibility(View.VISIBLE);
        }else{
            noneHistoryView.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.imageButtonReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.imageButtonEditHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history, the edit button does nothing.
                if ( musicData.musicList.size() <= 0 ) return;

                // The same button toggles. Outside edit mode it opens the delete menu; inside edit
                // mode it leaves edit mode.
                if ( !editMode ) {
                    editMenu = new DialogUtil(HistoryActivity.this);
                    String menuTitle = editMenu.activity.getString(R.string.delete_history);
                    TextView titleView = editMenu.textViewTitle;
                    titleView.setVisibility(View.VISIBLE);
                    editMenu.imageViewDivider.setVisibility(View.VISIBLE);
                    titleView.setText(menuTitle);
                    // HistoryItemClickListener is set on the menu's list and receives the tapped
                    // row position, so the order of these three strings is what it reacts to.
                    String[] listItem = new String[3];
                    listItem[0] = getString(R.string.delete_all_history);
                    listItem[1] = getString(R.string.delete_select_history);
                    listItem[2] = getString(R.string.cancel);
                    HistoryItemClickListener itemClickListener = new HistoryItemClickListener(HistoryActivity.this);
                    ListView menuListView = editMenu.dialogView.findViewById(R.id.listView);
                    menuListView.setVisibility(View.VISIBLE);
                    menuListView.setAdapter(new ArrayAdapter<>(editMenu.activity, R.layout.list_item, listItem));
                    menuListView.setOnItemClickListener(itemClickListener);
                    editMenu.show();
                }else{
                    exitEditMode();
                }
            }
        });


        // The ad height is the smaller of the space left below the content and 80% of the screen
        // width. For example, on a 1080x2340 screen with content_height of 1800 px, that is
        // min(540, 864) = 540.
        if(!App.isPremium()) {
            Point displaySize = new Point();
            ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getSize(displaySize);
            int adHeight = displaySize.y - getResources().getDimensionPixelSize(R.dimen.content_height);
            int adWidth = (int)(displaySize.x * 0.8f);
            FrameLayout frameLayoutNativeAd = findViewById(R.id.frameLayoutNativeAd);
            frameLayoutNativeAd.getLayoutParams().height = Math.min(adHeight, adWidth);
            nativeAdHelper = new NativeAdHelper(this);
            nativeAdHelper.loadNativeAd(0);
        }else{
            // Premium users get no ad area at all, and nativeAdHelper stays null.
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The helper is null when the user is premium, and its nativeAd field may also be null, so
        // both are checked.
        if(nativeAdHelper != null){
            p4.b_2 nativeAd = nativeAdHelper.nativeAd;
            if(nativeAd != null) nativeAd.a();
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
//Function
////////////////////////////////////////////////////////////////////////////////////////////////////
    public final class HistoryAdapter extends ArrayAdapter<MusicData.Music> {
        public final Context context;

        /**
         * Passes layout resource 0 because getView inflates R.layout.list_history itself.
         */
        public HistoryAdapter(Context context, ArrayList objects) {
            super(context, 0, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reads the shared list directly rather than through getItem. It is the same list
            // object that backs this adapter.
            MusicData.Music musicListItem = musicData.musicList.get(position);
            final String title = musicListItem.title + " - " + musicListItem.artist;

            // The formatter is created for each row. time is taken as milliseconds since the
            // epoch, as new Date(long) expects, and shown as year/month/day with 24-hour time in
            // the device locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH':'mm':'ss", Locale.getDefault());
            String recognizeDate = df.format(new Date(musicData.musicList.get(position).time));

            // Recycled row views are reused, and a new row is inflated only when none is passed
            // in.
            if (view == null) {
                view = View.inflate(context, R.layout.list_history, null);
            }

            TextView textView = view.findViewById(R.id.textViewHistoryContent);
            textView.setText(title);
            textView = view.findViewById(R.id.textViewHistoryDate);
            textView.setText(recognizeDate);

            ImageView artwork = view.findViewById(R.id.imageViewArtwork);
            // A null artwork URL shows the bundled placeholder. Otherwise the URL is handed to
            // q8.r_2 together with the image view.
            if(musicListItem.artworkURL == null){
                artwork.setImageResource(R.drawable.no_image);
            }else{
                q8.r_2.d().e(musicListItem.artworkURL).a(artwork);
            }

            ImageButton imageButton = view.findViewById(R.id.ImageButtonDelete);
            // Rows are recycled, so the visibility is set in both branches on every bind. This
            // stops a reused row from keeping a stale delete button.
            if ( editMode ) {
                imageButton.setVisibility(View.VISIBLE);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was last bound. The entry is
                        // removed, the adapter is notified, and the list is saved right away so
                        // the stored data matches what is shown.
                        musicData.musicList.remove(position);
                        notifyDataSetChanged();
                        App.saveMusicData(musicData);
                        // Deleting the last entry shows the empty-history text and leaves edit
                        // mode.
                        if( musicData.musicList.size() == 0 ){
                            TextView textView = findViewById(R.id.textViewNoneHistory);
                            textView.setVisibility(View.VISIBLE);
                            exitEditMode();
                        }else{
                            // Redraws the rows so each remaining delete button is bound again with
                            // its new, shifted position.
                            listView.invalidateViews();
                        }
                    }
                });
            }else{
                imageButton.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Clears the flag and redraws every row so the delete buttons hide and taps open results
     * again, then restores the edit icon.
     */
    public final void exitEditMode(){
        editMode = false;
        listView.invalidateViews();
        ImageButton imageButton = findViewById(R.id.imageButtonEditHistory);
        imageButton.setImageResource(R.drawable.ic_edit_white_24dp);
    }
}
