/*
 * Lets the user choose a ring sound from the device's internal audio media. A CursorLoader queries
 * MediaStore, and onLoadFinished builds a list with the fixed default and no-ring entries first,
 * followed by media files deduplicated by display name. Tapping an entry highlights it, saves its
 * name and URL in SPUtils and the RingSelectItem singleton, and previews it through AudioPlayer.
 * The back button posts a RingSelectItem carrying the saved URL on EventBus and closes. The
 * highlighted entry is restored from the saved name after each load and from the singleton on
 * resume.
 */
package com.minetra.dailypunch.ui.activity.countdown;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RingBean;
import com.minetra.dailypunch.bean.RingSelectItem;
import com.minetra.dailypunch.ui.adapter.RingSelectAdapter;
import com.minetra.dailypunch.utils.AudioPlayer;
import com.minetra.dailypunch.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 铃声选择页面
 */
public class RingSelectActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Sentinel URL, not a file path. onItemClick recognises it and stops playback.
     */
    public static final String NO_RING_URL = "no_ring_url";
    /**
     * Sentinel URL for the bundled default sound. onItemClick plays the raw resource instead of a
     * file.
     */
    public static final String DEFAULT_RING_URL = "default_ring_url";
    public static final String EXTRA_WEAC_SHARE = "extra_weac_shared_preferences_file";

    private ListView mLv_ring;

    private final int SONG_SELECT_CODE = 18;
    /**
     * Static and therefore shared by every instance of this activity.
     */
    public static String sRingUrl;
    public static int sRingRequestType;

    private int mPosition = 0;
    private static final int LOADER_ID = 1;
    RingSelectAdapter mSystemRingAdapter;
    private List<RingBean> mRingData = new ArrayList<>();

    /**
     * Cuts the name at its last dot, so bell.ogg becomes bell and .hidden becomes an empty string.
     * A name with no dot, and a null or empty name, is returned unchanged.
     */
    public static String removeEx(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_select);
        initView();
        initData();
    }

    private void initData() {
        mLv_ring.setOnItemClickListener(onItemRingListener);
        // Starts the asynchronous MediaStore query. The adapter exists only once onLoadFinished
        // has run.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    protected void initView() {
        mLv_ring = findViewById(R.id.lv_ring);
        RelativeLayout relativeLayout = findViewById(R.id.rl_top_left);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh RingSelectItem rather than the singleton. Its URL is whatever
                // onItemClick last saved, and subscribers receive it as the chosen ring.
                RingSelectItem ringSelectItem=new RingSelectItem();
                ringSelectItem.setUrl(SPUtils.getString("SELECT_RING_URL"));
                EventBus.getDefault().post(ringSelectItem);
                finish();
            }
        });

    }



    private AdapterView.OnItemClickListener onItemRingListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            RingBean item = mSystemRingAdapter.getItem(position);
            String ringName = TextUtils.isEmpty(item.getName()) ? getString(R.string.default_ring) : item.getName();
            String ringUrl = item.getUrl();
            Log.e("闹钟地址", "ringName=" + ringName);
            Log.e("闹钟地址", "ringUrl=" + ringUrl);
            // Selection is tracked by display name, the same key that onLoadFinished and onResume
            // restore from.
            mSystemRingAdapter.updateSelection(ringName);
            mSystemRingAdapter.notifyDataSetChanged();
            RingSelectItem.getInstance().setRingPager(0);
            RingSelectItem.getInstance().setUrl(ringUrl);
            RingSelectItem.getInstance().setName(ringName);
            // The URL and name are saved so the back button can report the choice and the next
            // load can re-highlight it.
            SPUtils.putString("SELECT_RING_URL",ringUrl);
            SPUtils.putString("SELECT_RING_NAME",ringName);

            // The two sentinel values are checked first, and every other URL is treated as a
            // playable file path.
            switch (ringUrl) {
                case RingSelectActivity.NO_RING_URL:
                    AudioPlayer.getInstance(RingSelectActivity.this).stop();
                    break;
                case RingSelectActivity.DEFAULT_RING_URL:
                    AudioPlayer.getInstance(RingSelectActivity.this).playRaw(R.raw.ring_weac_alarm_clock_default, false, false);
                    break;
                default:
                    AudioPlayer.getInstance(RingSelectActivity.this).play(ringUrl, false, false);
                    break;
            }


        }


    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Requests every internal audio file with no selection, keeping only display name and file
        // path, sorted by display name.
        return new CursorLoader(
                this,
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA},
                null,
                null,
                MediaStore.Audio.Media.DISPLAY_NAME);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_ID:


                // 已添加的铃声名称，用于去重
                HashSet<String> itemExistingAlready = new HashSet<String>();
                // A new cursor rebuilds the list rather than appending to it.
                mRingData.clear();

                RingBean singleBean = new RingBean();
                singleBean.setName(getString(R.string.default_ring));
                singleBean.setUrl(DEFAULT_RING_URL);

                mRingData.add(singleBean);
                itemExistingAlready.add(getString(R.string.default_ring));
                if (getString(R.string.default_ring).equals(null)) {
                    mPosition = 0;
                    RingSelectItem.getInstance().setRingPager(0);
                }
                singleBean = new RingBean();
                singleBean.setName(getString(R.string.no_ring));
                singleBean.setUrl(NO_RING_URL);


                mRingData.add(singleBean);
                itemExistingAlready.add(getString(R.string.no_ring));
                if (getString(R.string.no_ring).equals(null)) {
                    mPosition = mRingData.size() - 1;
                    RingSelectItem.getInstance().setRingPager(0);
                }


                if (cursor != null) {
                    // On an empty cursor, moveToFirst leaves it after the last row, so the loop
                    // does not run.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        // Deduplication uses the display name before the extension is removed, so
                        // a.ogg and a.mp3 both appear, each labelled a.
                        if (name != null && !itemExistingAlready.contains(name)) {

                            itemExistingAlready.add(name);
                            name = removeEx(name);
                            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                            singleBean = new RingBean();
                            singleBean.setName(name);
                            singleBean.setUrl(url);

                            Log.e("闹钟地址", "ringName=" + name + "ringUrl=" + url);
                            mRingData.add(singleBean);
                            if (name.equals(null)) {
                                mPosition = mRingData.size() - 1;
                                RingSelectItem.getInstance().setRingPager(0);
                            }
                        }
                        cursor.moveToNext();
                    }

                }

                // The adapter is rebuilt on every load, and any earlier one is replaced.
                mSystemRingAdapter = new RingSelectAdapter(this, mRingData, null);

                mLv_ring.setAdapter(mSystemRingAdapter);
                // With no saved name, the default ring entry is highlighted.
                if (TextUtils.isEmpty(SPUtils.getString("SELECT_RING_NAME"))) {
                    mSystemRingAdapter.updateSelection(getString(R.string.default_ring));
                    mSystemRingAdapter.notifyDataSetChanged();
                } else {
                    mSystemRingAdapter.updateSelection(SPUtils.getString("SELECT_RING_NAME"));
                    mSystemRingAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the selection held by the singleton, which onItemClick updates. The adapter
        // check covers a resume before the first load has finished.
        if (mSystemRingAdapter != null && !TextUtils.isEmpty(RingSelectItem.getInstance().getName())) {
            mSystemRingAdapter.updateSelection(RingSelectItem.getInstance().getName());
            mSystemRingAdapter.notifyDataSetChanged();
        }
    }
}
