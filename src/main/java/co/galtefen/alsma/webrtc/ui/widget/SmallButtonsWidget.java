/*
 * Lays out a strip of in-call controls from a layout resource and turns their clicks and toggles
 * into CallButtonsWidgetEvents pushed onto one PublishSubject. Any of the four constructors runs
 * init, which inflates the layout, finds the buttons and wires their listeners. setCallViewModel
 * then seeds the toggle states, and buttonEvents exposes the stream to subscribers. A
 * PublishSubject does not replay, so a subscriber sees only events emitted after it subscribes.
 */
package co.galtefen.alsma.webrtc.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.CheckableImageButton;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SmallButtonsWidget extends LinearLayout {

    private ImageButton mEndCallButton;
    private ImageButton mSwitchVideoButton;
    private CheckableImageButton mMuteButton;
    private CheckableImageButton mVideoButton;
    private CheckableImageButton mSpeakerButton;

    /**
     * Every listener set in init emits here, on the thread that delivers the click or check
     * change.
     */
    private PublishSubject<CallButtonsWidgetEvents> mSubject = PublishSubject.create();
    public SmallButtonsWidget(Context context) {
        super(context);
        init();
    }

    public SmallButtonsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallButtonsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmallButtonsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_call_buttons_small, this);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_small_widgets_gradient);

        mSwitchVideoButton = (ImageButton) findViewById(R.id.btn_call_switch_video);
        mMuteButton = (CheckableImageButton) findViewById(R.id.btn_call_mute_small);
        mVideoButton = (CheckableImageButton) findViewById(R.id.btn_call_video_small);
        mSpeakerButton = (CheckableImageButton) findViewById(R.id.btn_call_speaker_small);
        mEndCallButton = (ImageButton) findViewById(R.id.btn_call_end_small);

        mSwitchVideoButton.setOnClickListener(view -> mSubject.onNext(CallButtonsWidgetEvents.SWITCH_VIDEO));
        mEndCallButton.setOnClickListener(view -> mSubject.onNext(CallButtonsWidgetEvents.END));
        // Checked means the microphone is live: checking emits UNMUTE and unchecking emits MUTE,
        // which is the reverse of the speaker and video toggles.
        mMuteButton.setOnCheckedChangeListener(b -> mSubject.onNext(
                !b ? CallButtonsWidgetEvents.MUTE : CallButtonsWidgetEvents.UNMUTE)
        );
        mVideoButton.setOnCheckedChangeListener(b -> mSubject.onNext(
                b ? CallButtonsWidgetEvents.VIDEO_ON : CallButtonsWidgetEvents.VIDEO_OFF)
        );
        mSpeakerButton.setOnCheckedChangeListener(b -> mSubject.onNext(
                !b ? CallButtonsWidgetEvents.SPEAKER_OFF : CallButtonsWidgetEvents.SPEAKER_ON)
        );
    }


    /**
     * Copies the model's state into the three toggles. Mute is inverted so its checked state
     * agrees with the listener in init; for example, isMute() true leaves the button unchecked.
     * The switch-video and end buttons hold no state and are left untouched.
     */
    public void setCallViewModel(CallViewModel viewModel) {
        mMuteButton.setChecked(!viewModel.isMute(), false);
        mSpeakerButton.setChecked(viewModel.isSpeaker(), false);
        mVideoButton.setChecked(viewModel.isVideo(), false);
    }

    /**
     * Reads the toggle itself, so it reflects both user taps and the last setCallViewModel call.
     */
    public boolean isVideoOn() {
        return mVideoButton.isChecked();
    }

    /**
     * share() multicasts one upstream subscription to every subscriber of the returned Observable.
     */
    public Observable<CallButtonsWidgetEvents> buttonEvents() {
        return mSubject.share();
    }
}
