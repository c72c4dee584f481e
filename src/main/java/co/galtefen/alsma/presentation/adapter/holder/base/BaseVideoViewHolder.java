/*
 * Provides a base view holder that plays a muted, looping video in a VideoView and follows its
 * activity's resume and pause. When the context is a BaseActivity, the holder registers for its
 * state callbacks and takes its starting resumed state from it. Playback starts once the video is
 * prepared, but only if the activity is resumed. Pausing saves the position, and resuming seeks
 * back to it. URLs are played through the app's HTTP proxy cache server.
 */
package co.galtefen.alsma.presentation.adapter.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.utils.Clearable;

import com.danikula.videocache.HttpProxyCacheServer;

import timber.log.Timber;

public abstract class BaseVideoViewHolder<T> extends BaseViewHolder<T> implements
        Clearable, BaseActivity.ActivityStateCallback {

    private VideoView mView;
    private boolean mNeedResume = false;
    private boolean mResumed = false;
    private int mSeekPosition = 0;

    public BaseVideoViewHolder(ViewGroup parent) {
        super(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mosaic_video, parent, false)
        );
        final Context context = parent.getContext();
        mView = (VideoView) itemView.findViewById(R.id.videoView);
        mView.setOnErrorListener((mp, what, extra) -> {
            Timber.e("Error loading video what %s, extra %s", what, extra);
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog.
            return true;
        });
        mView.setFocusable(false);
        mView.setFocusableInTouchMode(false);
        mView.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            mp.setLooping(true);
            mp.setScreenOnWhilePlaying(false);
            // From here on a later onResume will resume playback, even if the video could not
            // start now because the activity was paused.
            mNeedResume = true;
            if (mResumed)
                mp.start();
        });

        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.addActivityCallbackHolder(this);
            // Holders built outside a BaseActivity keep mResumed false until onResume is called.
            mResumed = baseActivity.isAppResumed();
        }
    }

    @Override
    public void onResume() {
        mResumed = true;
        if (mNeedResume) {
            // A position of 0 skips the seek, so playback resumes wherever the player already is.
            if (mSeekPosition > 0)
                mView.seekTo(mSeekPosition);
            mView.resume();
        }
    }

    @Override
    public void onPause() {
        mResumed = false;
        if (mView.isPlaying()) {
            mView.pause();
            // The position is saved only when the video was playing, so a paused holder keeps its
            // earlier saved position.
            mSeekPosition = mView.getCurrentPosition();
            mNeedResume = true;
        }

    }

    protected void setOnVideoClickListener(View.OnClickListener onVideoClickListener) {
        itemView.setOnClickListener(onVideoClickListener);
    }

    protected void setUrl(String url) {
        // The saved position is reset even for a null URL, and in that case the current video path
        // is left as it is.
        mSeekPosition = 0;
        if (url == null) return;
        HttpProxyCacheServer httpProxyCacheServer =
                App.getApplication(mView.getContext())
                        .getAppComponent()
                        .getHttpProxyCacheServer();

        mView.setVideoPath(httpProxyCacheServer.getProxyUrl(url));
    }

    @Override
    public void clear() {
        // Stops playback and resets the resume state, so a later onResume does not restart a video
        // that has been cleared.
        if (mView != null) {
            mView.stopPlayback();
            mSeekPosition = 0;
            mNeedResume = false;
        }
    }
}
