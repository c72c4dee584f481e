/*
 * Renders a chat toolbar title through a data binding layout: a back button, a title, a subtitle
 * with an optional leading icon, and a participants widget. Each setter keeps its value in a field
 * and, once getView has inflated the binding, pushes it straight into the binding. getView
 * inflates only once and applies the stored title, subtitle, participants and back listener.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ChatToolbarTitleViewLayoutBinding;

import java.util.List;

public class ChatTitleToolbarView extends ToolbarView {

    public interface EventListener {
        void onBackClick();
    }

    private List<AlsmUser> mParticipants;
    CharSequence mTitle;
    CharSequence mSubTitle;
    EventListener mEventListener;
    ChatToolbarTitleViewLayoutBinding mBinding;
    private Integer mSubtitleDrawableResId;

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mBinding != null) {
            mBinding.setTitle(mTitle);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitle = subTitle;
        if (mBinding != null) {
            mBinding.setSubTitle(mSubTitle);
        }

    }

    /**
     * Has an effect only on an inflated binding, so call it after getView. A null id clears the
     * start drawable. Otherwise the drawable is tinted with the toolbar content color and placed
     * at the start of the subtitle, with 8dp of padding converted to pixels for the device.
     */
    public void setSubtitleDrawableResId(@Nullable Integer resId) {
        mSubtitleDrawableResId = resId;
        if (mBinding != null) {
            Context context = mBinding.getRoot().getContext();
            Drawable drawable = null;
            if (resId != null) {
                drawable = ContextCompat.getDrawable(context, resId);
                drawable.setTint(App.getApplication(context).getColorResources().getColorInt(CR.toolbar_content_color));
            }
            mBinding.subtitleView.setCompoundDrawablePadding(DeviceUtils.convertDpToPixel(8, context));
            mBinding.subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setParticipants(List<AlsmUser> participants) {
        mParticipants = participants;
        if (mBinding != null) {
            mBinding.participantsWidget.setParticipants(mParticipants);
        }
    }

    /**
     * Read only during inflation, so a listener set after getView is never attached to the back
     * button.
     */
    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        if (mBinding == null) {
            mBinding = ChatToolbarTitleViewLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            if (mEventListener != null) {
                mBinding.setBackClickListener(view -> mEventListener.onBackClick());
            }
            if (mParticipants != null) {
                mBinding.participantsWidget.setParticipants(mParticipants);
            }
            mBinding.setTitle(mTitle);
            mBinding.setSubTitle(mSubTitle);
            // Flushes the bound values now, so the returned view is filled in before it is laid
            // out.
            mBinding.executePendingBindings();
        }
        return mBinding.getRoot();
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {

    }

    @Override
    public int getViewTypeId() {
        return R.layout.chat_toolbar_title_view_layout;
    }
}
