package co.galtefen.alsma.webrtc.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;
import co.galtefen.databinding.DlgIncomeCallBinding;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Full-screen dialog for an incoming call; the host context must implement IncomeCallRouter, and
 * when another call is active it offers to keep it or answer the new one.
 */
public class IncomeCallDialog extends DialogFragment implements ICallStateChangeListener
{
    public static final String GROUP_EXTRA_ID = "GROUP_EXTRA_ID";
    public static final String ONGOING_CALL_GROUP_EXTRA_ID = "ONGOING_CALL_GROUP_EXTRA_ID";
    private DlgIncomeCallBinding mBinding;
    private MediaPlayer mPlayer;
    private Subscription mTimeoutSubscription;
    private IncomeCallRouter mRouter;
    private Subscription mAnimationsSubscription;

    /**
     * The ongoing-call argument is stored only when non-null, so its absence in the arguments is
     * what marks "no ongoing call" in onCreateView.
     */
    public static IncomeCallDialog newInstance(AlsmChatGroup group, @Nullable AlsmChatGroup ongoingCall)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(GROUP_EXTRA_ID, group);
        if (ongoingCall != null)
        {
            bundle.putParcelable(ONGOING_CALL_GROUP_EXTRA_ID, ongoingCall);
        }
        IncomeCallDialog dialog = new IncomeCallDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IncomeCallRouter.
        mRouter = (IncomeCallRouter) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        mBinding = DlgIncomeCallBinding.inflate(inflater, container, false);

        AlsmChatGroup group = getArguments().getParcelable(GROUP_EXTRA_ID);
        AlsmChatGroup previousGroup = getArguments().getParcelable(ONGOING_CALL_GROUP_EXTRA_ID);
        // Answering does not dismiss the dialog here; the router receives the dialog so it can
        // close it itself.
        mBinding.setAnswerClickListener(v -> mRouter.onIncomeCallAnswer(this, group));
        // Declining reports the dismissal first, then closes with state loss allowed so it also
        // works after the host has saved its state.
        mBinding.setDeclineClickListener(v ->{
            mRouter.onIncomeCallDismiss(group);
            dismissAllowingStateLoss();
        });
        boolean hasOngoingCall = previousGroup != null;
        mBinding.setHasOngoingCall(hasOngoingCall);
        // With an ongoing call, decline means keeping the previous call, so the button and labels
        // change and this dialog listens for that call's duration updates.
        if (hasOngoingCall)
        {
            mBinding.activeCallView.setData(previousGroup);
            mBinding.declineBtn.setImageResource(R.drawable.keep_ongoing_call);
            mBinding.declineText.setTextCompat(SR.rtc_call_keepprevious);
            mBinding.answerText.setTextCompat(SR.rtc_call_answernew);
            CallStateHolder.addStateChangeListener(this);
        }
        mBinding.incomingCallView.setData(group);
        mAnimationsSubscription = mBinding.incomingCallView.startAnimation();

        // Without an answer the call is treated as declined once NO_ANSWER_TIME milliseconds pass;
        // results are delivered on the main thread because they touch the fragment.
        mTimeoutSubscription = Observable.timer(RtcCallHandler.NO_ANSWER_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mRouter.onIncomeCallDismiss(group);
                    dismissAllowingStateLoss();

                });
        return mBinding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        RelativeLayout content = new RelativeLayout(getActivity());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dlg = new Dialog(getActivity());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(content);
        // A transparent, match-parent window lets the inflated layout draw edge to edge instead of
        // inside the default dialog frame.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // show the incoming call over the lock screen and keep the screen awake
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dlg.getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());

        return dlg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The ringtone is loaded from the app's raw resources by package name and loops until the
        // fragment pauses.
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.income_call);

        mPlayer = MediaPlayer.create(getActivity(), uri);
        mPlayer.setLooping(true);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int getSystemUiVisibility()
    {
        // Immersive sticky exists only from KitKat on; older versions just hide navigation and the
        // status bar.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    @Override
    public void onStateChanged(ICallView.State state)
    {

    }

    @Override
    public void onCallDurationChanged(String callTime)
    {
        // Duration updates can arrive before the view is created or after it is gone.
        if(mBinding == null) return;
        mBinding.activeCallView.updateCallLabelText(callTime);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Ringing follows visibility: it starts on resume and pauses on pause.
        mPlayer.start();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    public void onDestroy()
    {
        // Unsubscribing stops the timeout from dismissing a destroyed dialog; removing the
        // listener also runs when it was never added.
        if (mTimeoutSubscription != null) mTimeoutSubscription.unsubscribe();
        if (mAnimationsSubscription != null) mAnimationsSubscription.unsubscribe();
        CallStateHolder.removeStateChangeListener(this);
        super.onDestroy();
    }

    public interface IncomeCallRouter
    {
        void onIncomeCallAnswer(IncomeCallDialog dialog, AlsmChatGroup group);

        void onIncomeCallDismiss(AlsmChatGroup group);
    }
}
