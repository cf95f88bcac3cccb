// Stand-in for the ijkplayer video library's PlayerView: decodes and plays nothing. It keeps what
// it is given (source url, headers, title, subtitle text, position), shows it in optional views
// of the root view found by id name (continueBtn, player_thumbnail, player_title, player_srt,
// player_play, player_back, player_catalog), and reports to the registered listeners.
// While "playing" the position advances one second per second of main-looper time.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerView {

    private static final long TICK_MS = 1000;

    private final Activity activity;
    private final View rootView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Playback playback = new Playback();

    private final View continueBtn;
    private final View thumbnail;
    private final View titleView;
    private final View srtView;
    private final View playView;
    private final View catalogView;

    private String source;
    private Map<String, String> headers = new HashMap<>();
    private String title;
    private String srtText;
    private long position;
    private boolean portrait = true;
    private boolean resumeOnResume;

    private int scaleType;
    private boolean menuHidden;
    private boolean touchForbidden;
    private boolean forbidHideControlPanel;
    private boolean catalogShow;

    private OnPlayerBackListener backListener;
    private OnClickListener clickListener;
    private VideoPlayListener playListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playback.playing) {
                return;
            }
            position += TICK_MS;
            handler.postDelayed(this, TICK_MS);
            if (playListener != null) {
                playListener.onProgress(position);
            }
        }
    };

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        continueBtn = find("continueBtn");
        thumbnail = find("player_thumbnail");
        titleView = find("player_title");
        srtView = find("player_srt");
        playView = find("player_play");
        catalogView = find("player_catalog");
        View back = find("player_back");
        if (continueBtn != null) {
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v.getId());
                    }
                }
            });
        }
        if (playView != null) {
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playback.playing) {
                        pausePlay();
                    } else {
                        startPlay();
                    }
                }
            });
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backListener != null) {
                        backListener.onPlayerBack();
                    }
                }
            });
        }
    }

    private View find(String name) {
        if (rootView == null || activity == null) {
            return null;
        }
        int id = rootView.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setScaleType, hideMenu, forbidTouch and setForbidHideControlPanl only store a flag that
     * nothing here reads, whereas the library applies each one to its video view or control panel.
     * setCatalogShow's flag is read only by setCatalog.
     */
    public PlayerView setScaleType(int type) {
        scaleType = type;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        menuHidden = hide;
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        touchForbidden = forbid;
        return this;
    }

    public PlayerView setForbidHideControlPanl(boolean forbid) {
        forbidHideControlPanel = forbid;
        return this;
    }

    public PlayerView setCatalogShow(boolean show) {
        catalogShow = show;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        setVisible(playView, !hide);
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        backListener = listener;
        return this;
    }

    public PlayerView setOnVideoClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public PlayerView setOnVideoPlayListener(VideoPlayListener listener) {
        playListener = listener;
        return this;
    }

    /** Hands the thumbnail ImageView (player_thumbnail, or a detached one) to the listener. */
    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        ImageView view = thumbnail instanceof ImageView ? (ImageView) thumbnail : new ImageView(activity);
        listener.onShowThumbnail(view);
        return this;
    }

    public PlayerView setTitle(String text) {
        title = text;
        setText(titleView, text);
        return this;
    }

    /** A new source stops playback and starts at position 0. */
    public PlayerView setPlaySource(String url) {
        stopTicking();
        source = url;
        headers = new HashMap<>();
        position = 0;
        return this;
    }

    public PlayerView startPlayWithHeaders(Map<String, String> requestHeaders) {
        // The headers are only kept. Unlike the library, which passes them along with the video
        // request, this makes no request at all.
        headers = requestHeaders == null ? new HashMap<String, String>() : new HashMap<>(requestHeaders);
        return startPlay();
    }

    /** Does nothing without a source. */
    public PlayerView startPlay() {
        if (TextUtils.isEmpty(source)) {
            return this;
        }
        stopTicking();
        playback.playing = true;
        setVisible(thumbnail, false);
        handler.postDelayed(ticker, TICK_MS);
        return this;
    }

    public PlayerView pausePlay() {
        stopTicking();
        return this;
    }

    private void stopTicking() {
        playback.playing = false;
        handler.removeCallbacks(ticker);
    }

    /** Position in ms. */
    public PlayerView seekTo(int millis) {
        // Unlike the library's seek on a real media player, this only sets the counted position,
        // turning negatives into 0; with no duration, nothing caps it from above.
        position = Math.max(0, millis);
        return this;
    }

    public PlayerView showContinue(boolean show, String text) {
        setVisible(continueBtn, show);
        setText(continueBtn, text);
        return this;
    }

    public PlayerView setSrtString(String text) {
        srtText = text;
        setText(srtView, text);
        return this;
    }

    public PlayerView setSrtLayoutVisible(boolean visible) {
        setVisible(srtView, visible);
        return this;
    }

    /** Lists the callback's titles in player_catalog (a ListView); a tap reports its index. */
    public PlayerView setCatalog(final CatalogIndexCallback callback) {
        if (catalogView instanceof ListView) {
            ListView list = (ListView) catalogView;
            list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                    callback.getcatalogIndes()));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    callback.indexClick(index);
                }
            });
            setVisible(catalogView, catalogShow);
        }
        return this;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public PlayerView toggleFullScreen() {
        portrait = !portrait;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        return this;
    }

    public PlayerView onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            startPlay();
        }
        return this;
    }

    public PlayerView onPause() {
        resumeOnResume = playback.playing;
        stopTicking();
        return this;
    }

    public PlayerView onDestroy() {
        resumeOnResume = false;
        stopTicking();
        return this;
    }

    public Playback getMediaPlayer() {
        return playback;
    }

    /** Playing state of the (absent) media player. */
    public static class Playback {
        private boolean playing;

        public boolean isPlaying() {
            return playing;
        }
    }

    /** Clicks on the player's own buttons, by view id (continueBtn). */
    public interface OnClickListener {
        void onClick(int id);
    }

    /** Playback position in ms, reported while playing. */
    public interface VideoPlayListener {
        void onProgress(long position);
    }

    /** Catalog entries shown in the player and the tap on one of them. */
    public interface CatalogIndexCallback {
        List<String> getcatalogIndes();

        void indexClick(int index);
    }
}
