/*
 * Shows a push message dialog bound to a view model, with an open button that navigates to the
 * message's target screen and a close button. The view model travels as a Parcelable in the
 * fragment arguments, so it can be read back from there after recreation. The SDK reference taken
 * during component setup is used only when open is clicked, to read the current language.
 */
package co.galtefen.alsma.presentation.fragment.universal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.BaseDialogFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.model.MeridianPushDialogViewModel;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.databinding.DialogFragmentMeridianPushBinding;

public class MeridianPushDialogFragment extends BaseDialogFragment<IExplorableContainer> {

    /**
     * Argument key under which newInstance stores the view model and getViewModel reads it back.
     */
    private static final String VIEW_MODEL_KEY = "VIEW_MODEL_KEY";
    public static final String TAG = "MeridianPushDialogFragment";
    private AlsmSDK mAlsmSDK;
    private DialogFragmentMeridianPushBinding mBinding;

    public static MeridianPushDialogFragment newInstance(MeridianPushDialogViewModel viewModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(VIEW_MODEL_KEY, viewModel);

        MeridianPushDialogFragment fragment = new MeridianPushDialogFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent screenComponent) {
        mAlsmSDK = screenComponent.getAlsmSdk();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mBinding is assigned here and used in onViewCreated, which runs afterwards.
        mBinding = DialogFragmentMeridianPushBinding.inflate(inflater, container, true);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once here and captured by the open listener below.
        MeridianPushDialogViewModel viewModel = getViewModel();
        mBinding.setViewModel(viewModel);

        AbsTextView closeView = mBinding.close;

        // Target screen gets the message's item id and the current language id. The current
        // language value must be present.
        mBinding.open.setOnClickListener(v -> {
            Parameters parameters = Parameters.newBuilder()
                .itemId(viewModel.getId())
                .setLanguageId(mAlsmSDK.getCurrentLanguage().get().getId())
                .build();


            // Navigation goes through the parent's explorable router with the view model's target
            // view id, and the dialog then dismisses itself without waiting for the target screen.
            getRouter().getExplorableRouter()
                .showScreen(viewModel.getOnClickViewId(), parameters);

            dismiss();
        });

        closeView.setOnClickListener(v -> {
            dismiss();
        });
    }

    private MeridianPushDialogViewModel getViewModel() {
        // Relies on the arguments set in newInstance holding a view model under VIEW_MODEL_KEY.
        return getArguments().getParcelable(VIEW_MODEL_KEY);
    }

    @Override
    protected int getProgressStyle() {
        return R.style.ProgressBarDialog_OfContentDialog;
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }
}
