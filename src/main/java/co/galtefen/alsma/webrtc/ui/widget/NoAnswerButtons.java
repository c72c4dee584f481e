/*
 * Offers follow-up actions after an unanswered call: retry, video message, audio message and chat.
 * Each constructor fills the map of label ids to strings before init, which inflates the layout,
 * labels each text view and routes every button click to the callback set through
 * setButtonsListener. Clicks that come while no callback is set are dropped.
 */
package co.galtefen.alsma.webrtc.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class NoAnswerButtons extends RelativeLayout {

    private ImageButton mRetryButton;
    private ImageButton mVideoMessageButton;
    private ImageButton mAudioMessageButton;
    private ImageButton mChatButton;
    private NoAnswerButtonsCallback mCallback;

    /**
     * Label text views, keyed by id, with their strings; these ids are separate from the button
     * ids found in init.
     */
    private SparseArray<SR> textViewsIds = new SparseArray<>(4);

    public NoAnswerButtons(Context context) {
        super(context);
        textViewsIds.put(R.id.video_msg, SR.rtc_call_videomessage);
        textViewsIds.put(R.id.audio_msg, SR.rtc_call_audiomessage);
        textViewsIds.put(R.id.chat,      SR.rtc_call_chat);
        textViewsIds.put(R.id.retry,     SR.rtc_call_retry);

        init();
    }

    public NoAnswerButtons(Context context, AttributeSet attrs) {
        super(context, attrs);

        textViewsIds.put(R.id.video_msg, SR.rtc_call_videomessage);
        textViewsIds.put(R.id.audio_msg, SR.rtc_call_audiomessage);
        textViewsIds.put(R.id.chat,      SR.rtc_call_chat);
        textViewsIds.put(R.id.retry,     SR.rtc_call_retry);

        init();
    }

    public NoAnswerButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textViewsIds.put(R.id.video_msg, SR.rtc_call_videomessage);
        textViewsIds.put(R.id.audio_msg, SR.rtc_call_audiomessage);
        textViewsIds.put(R.id.chat,      SR.rtc_call_chat);
        textViewsIds.put(R.id.retry,     SR.rtc_call_retry);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoAnswerButtons(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        textViewsIds.put(R.id.video_msg, SR.rtc_call_videomessage);
        textViewsIds.put(R.id.audio_msg, SR.rtc_call_audiomessage);
        textViewsIds.put(R.id.chat,      SR.rtc_call_chat);
        textViewsIds.put(R.id.retry,     SR.rtc_call_retry);
        init();
    }

    public void setButtonsListener(NoAnswerButtonsCallback buttonsListener) {
        this.mCallback = buttonsListener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_call_no_answer, this);

        mRetryButton        = (ImageButton) findViewById(R.id.btn_retry);
        mVideoMessageButton = (ImageButton) findViewById(R.id.btn_video_msg);
        mAudioMessageButton = (ImageButton) findViewById(R.id.btn_audio_msg);
        mChatButton         = (ImageButton) findViewById(R.id.btn_chat);

        // Each key must resolve to an AbsTextView in the inflated layout, or the cast or the call
        // fails.
        for (int i = 0; i < textViewsIds.size(); i++) {
            int key = textViewsIds.keyAt(i);
            AbsTextView textView = (AbsTextView) findViewById(key);
            textView.setTextCompat(textViewsIds.get(key));
        }

        // The callback is optional and may be set after inflation, so every click checks it first.
        mRetryButton.setOnClickListener(v -> { if (mCallback != null) mCallback.onRetryClicked(); });
        mVideoMessageButton.setOnClickListener(v -> { if (mCallback != null) mCallback.onVideoMessageClickes(); });
        mAudioMessageButton.setOnClickListener(v -> { if (mCallback != null) mCallback.onAudioMessageClicked(); });
        mChatButton.setOnClickListener(v -> { if (mCallback != null) mCallback.onChatClicked(); });
    }

    /**
     * One method per button, each called from that button's click listener.
     */
    public interface NoAnswerButtonsCallback {
        void onRetryClicked();
        void onVideoMessageClickes();
        void onAudioMessageClicked();
        void onChatClicked();
    }
}
