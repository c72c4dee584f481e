/*
 * Turns taps on a panel of call controls (add, mute, video, speaker, end) into
 * CallButtonsWidgetEvents on a single PublishSubject. Every constructor fills the label map before
 * calling init, which inflates the layout, sets each label from the map, creates the subject and
 * wires the listeners. setCallViewModel presets the mute and speaker toggles from the call model,
 * and buttonEvents exposes the subject; as a PublishSubject it delivers only events emitted after
 * a subscriber attaches.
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
import co.galtefen.alsma.presentation.view.CheckableImageButton;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BigButtonsWidget extends RelativeLayout {

    private ImageButton mAddButton;
    private ImageButton mEndCallButton;
    private PublishSubject<CallButtonsWidgetEvents> mSubject;
    private CheckableImageButton mSpeakerButton;
    private CheckableImageButton mMuteButton;
    private ImageButton mVideoButton;
    /**
     * Maps label view ids to their string resources; it must be filled before init because init
     * walks it to set the texts.
     */
    private SparseArray<SR> mTexts = new SparseArray<>(4);

    public BigButtonsWidget(Context context) {
        super(context);
        mTexts.put(R.id.btn_mute_text, SR.rtc_callsettings_mute);
        mTexts.put(R.id.btn_add_text, SR.rtc_callsettings_adduser);
        mTexts.put(R.id.btn_video_text, SR.rtc_callsettings_video);
        mTexts.put(R.id.btn_speaker_text, SR.rtc_callsettings_speaker);

        init();
    }

    public BigButtonsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTexts.put(R.id.btn_mute_text, SR.rtc_callsettings_mute);
        mTexts.put(R.id.btn_add_text, SR.rtc_callsettings_adduser);
        mTexts.put(R.id.btn_video_text, SR.rtc_callsettings_video);
        mTexts.put(R.id.btn_speaker_text, SR.rtc_callsettings_speaker);
        init();
    }

    public BigButtonsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTexts.put(R.id.btn_mute_text, SR.rtc_callsettings_mute);
        mTexts.put(R.id.btn_add_text, SR.rtc_callsettings_adduser);
        mTexts.put(R.id.btn_video_text, SR.rtc_callsettings_video);
        mTexts.put(R.id.btn_speaker_text, SR.rtc_callsettings_speaker);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BigButtonsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTexts.put(R.id.btn_mute_text, SR.rtc_callsettings_mute);
        mTexts.put(R.id.btn_add_text, SR.rtc_callsettings_adduser);
        mTexts.put(R.id.btn_video_text, SR.rtc_callsettings_video);
        mTexts.put(R.id.btn_speaker_text, SR.rtc_callsettings_speaker);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_call_buttons_big, this);

        // Every key must name an AbsTextView in the inflated layout, otherwise the cast or the
        // call fails.
        for (int i = 0; i < mTexts.size(); i++) {
            int key = mTexts.keyAt(i);
            AbsTextView textView = (AbsTextView) findViewById(key);
            textView.setTextCompat(mTexts.get(key));
        }

        // Created in init so every listener below has a subject to emit into.
        mSubject = PublishSubject.create();

        mAddButton = (ImageButton) findViewById(R.id.call_add);
        mMuteButton = (CheckableImageButton) findViewById(R.id.btn_call_mute_big);
        mVideoButton = (ImageButton) findViewById(R.id.btn_call_video_big);
        mSpeakerButton = (CheckableImageButton) findViewById(R.id.btn_call_speaker_big);
        mEndCallButton = (ImageButton) findViewById(R.id.btn_call_end_big);

        // Checked speaker emits SPEAKER_ON, unchecked emits SPEAKER_OFF.
        mSpeakerButton.setOnCheckedChangeListener(
                isChecked ->
                        mSubject.onNext(
                                !isChecked ? CallButtonsWidgetEvents.SPEAKER_OFF : CallButtonsWidgetEvents.SPEAKER_ON
                        )
        );

        // The mute toggle is inverted: checked emits UNMUTE and unchecked emits MUTE, matching
        // setCallViewModel, which checks it when the call is not muted.
        mMuteButton.setOnCheckedChangeListener(
                isChecked ->
                        mSubject.onNext(
                                !isChecked ? CallButtonsWidgetEvents.MUTE : CallButtonsWidgetEvents.UNMUTE
                        )
        );

        mAddButton.setOnClickListener((v) -> mSubject.onNext(CallButtonsWidgetEvents.ADD));
        // A plain click, so it emits VIDEO_ON every time whatever the current camera state.
        mVideoButton.setOnClickListener((v) -> mSubject.onNext(CallButtonsWidgetEvents.VIDEO_ON));
        mEndCallButton.setOnClickListener((v) -> mSubject.onNext(CallButtonsWidgetEvents.END));
    }

    public void setCallViewModel(CallViewModel vm) {
        // Example: a muted call (isMute true) leaves the mute button unchecked, in line with the
        // inverted mapping above.
        mMuteButton.setChecked(!vm.isMute(), false);
        mSpeakerButton.setChecked(vm.isSpeaker(), false);
    }

    public Observable<CallButtonsWidgetEvents> buttonEvents() {
        return mSubject;
    }
}
