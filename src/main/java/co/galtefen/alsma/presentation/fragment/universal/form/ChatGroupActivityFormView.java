/*
 * Shows a form entity as a button that opens a group chat whose id is the entity's string data.
 * The view is inflated once. onFinishUpdate hides it whenever the id is null or empty or the base
 * visibility check fails. A click with a usable id asks the IFormEventsHandler to handle a
 * "chat_group" activity built from that id.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.databinding.FormViewChatActivityBinding;

public class ChatGroupActivityFormView extends FormView implements FormView.SingleView {
    private FormViewChatActivityBinding mBinding;
    private final IFormEventsHandler mFormEventsHandler;

    public ChatGroupActivityFormView(FormEntity formEntity, ViewState state, IFormEventsHandler formEventsHandler) {
        super(formEntity, state);
        mFormEventsHandler = formEventsHandler;
    }

    @Override
    public void onFinishUpdate() {
        super.onFinishUpdate();
        if (mBinding != null) {
            StringFormDataModel stringModel = getData();
            String chatId = stringModel == null ? null : stringModel.getValue();
            // Visibility is applied only once the binding exists; before inflation this step is
            // skipped.
            mBinding.getRoot().setVisibility(canVisible() && !TextUtils.isEmpty(chatId)
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    public View getView(ViewGroup container) {
        if (mBinding == null) {
            IFormFieldModel model = getModel();
            mBinding = FormViewChatActivityBinding.inflate(
                    LayoutInflater.from(container.getContext()),
                    container,
                    false);

            mBinding.setText(model.getName());
            mBinding.setImage(ImageData.ofImaginable(model));
            mBinding.setImagePlaceholder(new DrawablePlaceholder());

            mBinding.setClickListener(view -> {
                StringFormDataModel stringModel = getData();
                final String chatId = stringModel == null ? null : stringModel.getValue();
                // The id is read again at click time, so the latest data is used. An empty id
                // makes the click do nothing, even if the view is visible.
                if (TextUtils.isEmpty(chatId)) {
                    return;
                }
                // No status is passed, only an activity whose params carry the chat id and a true
                // flag.
                mFormEventsHandler.handleActivity(null, new AlsmaActivity(
                        "chat_group",
                        new AlsmaActivityParams(chatId, true)));
            });
        }
        return mBinding.getRoot();
    }

    @Nullable
    @Override
    protected StringFormDataModel getData() {
        return (StringFormDataModel) super.getData();
    }
}
