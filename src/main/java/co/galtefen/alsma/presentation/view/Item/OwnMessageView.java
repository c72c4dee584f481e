/*
 * Renders one chat message sent by the current user, showing its text or a deleted placeholder,
 * its send time and a rounded bubble. The constructor wires clicks and long clicks on the text to
 * the adapter's EventsListener. bind() stores the message in mAlsmChatMessage, so those listeners
 * act on whatever was bound last, and then calls updateDate() and updateBackground(), both of
 * which treat a message id of 0 specially. Each bind resets the icon, the time and the bubble
 * colour, so the same view can be bound again to another message without leftovers.
 */
package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.ChatMessagesAdapter;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DrawableUtils;
import co.galtefen.alsma.utils.LocaleUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

import java.util.Date;
import java.util.TimeZone;

public class OwnMessageView extends BasicItemView {
    private AbsTextView mMessage;
    private AbsTextView mDate;
    private @NonNull final ChatMessagesAdapter.EventsListener mEventsListener;

    /**
     * Last bound message; it is null until bind() gets a non-null object, and the click listeners
     * read it at click time.
     */
    private AlsmChatMessage mAlsmChatMessage;

    public OwnMessageView(Context context, @NonNull ChatMessagesAdapter.EventsListener eventsListener) {
        super(context);
        mEventsListener = eventsListener;

        // mMessage is only assigned in init(), so this depends on init() having run inside
        // super(context). Before any bind the long click returns false and is not consumed.
        mMessage.setOnLongClickListener((v)-> {
            return mAlsmChatMessage != null && mEventsListener.onMessageLongClick((TextView)v, mAlsmChatMessage);
        });
        // Passes the current message as it is, which is null if nothing has been bound yet.
        mMessage.setOnClickListener(v->mEventsListener.onMessageClick(mAlsmChatMessage));
    }

    @Override
    protected void init() {
        super.init();
        mMessage = (AbsTextView)findViewById(R.id.message_text);
        mDate = (AbsTextView)findViewById(R.id.date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.own_message_item_view;
    }

    @Override
    public ItemViewType getViewType() {
        return ItemViewType.OWN_MESSAGE_ITEM;
    }

    @Override
    public void bind(Object object) {
        // A null item leaves the previous content on screen.
        if (object == null) {
            return;
        }

        mAlsmChatMessage = (AlsmChatMessage)object;

        mMessage.setText(mAlsmChatMessage.isDeleted()?
                App.getString(getContext(), SR.message_was_deleted_text) :
                mAlsmChatMessage.getMessage());

        if(mAlsmChatMessage.isDeleted()) {
            Drawable drawableCompat = ResourcesUtils.getDrawableCompat(getContext(), R.drawable.ic_delete_sweep_black_24px);
            // mutate() gives this drawable its own state, so the white filter does not tint other
            // uses of the same resource.
            drawableCompat.mutate();
            drawableCompat.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            // The icon goes on the left in right-to-left layouts and on the right otherwise, so it
            // always sits after the text.
            mMessage.setCompoundDrawablesWithIntrinsicBounds(
                    LocaleUtils.isRtl(getContext())? drawableCompat: null,
                    null,
                    LocaleUtils.isRtl(getContext())? null: drawableCompat, null);
        }else{
            // Clears any icon left by an earlier deleted message bound to this view.
            mMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        updateDate(mAlsmChatMessage);
        updateBackground(mAlsmChatMessage);
    }

    private void updateBackground(AlsmChatMessage messageItem) {
        int radius = (int)getResources().getDimension(R.dimen.chat_msg_corner_radius);
        // Messages with id 0 get the transparent variant of the bubble colour. The rounded
        // rectangle is rebuilt on every bind.
        GradientDrawable rect = DrawableUtils.getRect(ContextCompat.getColor(getContext(),
                messageItem.getId() == 0L ? R.color.chat_own_msg_color_transparent :
                        R.color.chat_own_msg_color), radius);
        DrawableUtils.setDrawable(mMessage, rect);
    }

    private void updateDate(AlsmChatMessage messageItem){
        // No time is shown for id 0, for deleted messages or when the creation date is null;
        // otherwise only the time of day is formatted.
        if(messageItem.getId() == 0 || messageItem.isDeleted()) {
            mDate.setText(null);
        }else{
            Date convertedDateCreation = messageItem.getConvertedDateCreation();
            if(convertedDateCreation != null) {
                mDate.setText(DateTimeUtils.formatInTimeZone(getContext(), convertedDateCreation.getTime(), (TimeZone) null, DateUtils.FORMAT_SHOW_TIME));
            }else{
                mDate.setText(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards a plain item click with this item's id, but only when a listener is set.
        if (mItemActionListener != null) {
            mItemActionListener.onAction(mItemId, ItemActionType.ON_ITEM_CLICK, null);
        }
    }
}
