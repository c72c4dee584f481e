/*
 * Renders one chat message from another user, showing an avatar, a name, the text or a deleted
 * placeholder, and a send time whose colour shows read state. init() finds the child views and
 * gives the text a fixed rounded bubble once. It also wires the clicks: the avatar and the name
 * open the author's details, and clicks and long clicks on the text go to the adapter's
 * EventsListener with the message stored by bind(). bind() fills the views from an AlsmChatMessage
 * and loads the avatar through Glide, showing an InitialsDrawable until the image arrives.
 */
package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.ChatMessagesAdapter;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DrawableUtils;
import co.galtefen.alsma.utils.LocaleUtils;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.TimeZone;

public class UserMessageView extends BasicItemView {
    private ImageView mUserView;
    private AbsTextView mUserName;
    private AbsTextView mMessage;
    private AbsTextView mDate;
    private @NonNull final ChatMessagesAdapter.EventsListener mEventsListener;

    /**
     * Last bound message; it is null before the first non-null bind, so the listeners check it or
     * pass it on as it is.
     */
    private AlsmChatMessage mAlsmChatMessage;

    private int mReadTextColor;
    private int mUnreadTextColor;

    public UserMessageView(Context context, @NonNull ChatMessagesAdapter.EventsListener eventsListener) {
        super(context);
        mEventsListener = eventsListener;
        // Both colours are resolved once here, so bind() only picks between two ints.
        mReadTextColor = ResourcesUtils.getColorCompat(context, R.color.chat_message_read_date_color);
        mUnreadTextColor = ResourcesUtils.getColorCompat(context, R.color.chat_message_unread_date_color);
    }

    @Override
    protected void init() {
        super.init();
        mUserView = (ImageView)findViewById(R.id.user_preview);
        mUserName = (AbsTextView)findViewById(R.id.user_name);
        mMessage = (AbsTextView)findViewById(R.id.message_text);
        mDate = (AbsTextView)findViewById(R.id.date);

        // The bubble colour does not depend on the message, so it is set once here rather than on
        // each bind.
        int radius = (int)getResources().getDimension(R.dimen.chat_msg_corner_radius);
        GradientDrawable rect = DrawableUtils.getRect(ContextCompat.getColor(getContext(),
                R.color.chat_user_msg_color), radius);
        DrawableUtils.setDrawable(mMessage, rect);

        mUserName.setOnClickListener(v->dispatchOnUserDetailsClick());
        mUserView.setOnClickListener(v->dispatchOnUserDetailsClick());

        // Returns false, leaving the long click unconsumed, until a message is bound.
        mMessage.setOnLongClickListener(v->mAlsmChatMessage != null &&
                mEventsListener.onMessageLongClick((TextView)v, mAlsmChatMessage));
        mMessage.setOnClickListener(v-> mEventsListener.onMessageClick(mAlsmChatMessage));
    }

    /**
     * Does nothing until a message that has an author is bound.
     */
    private void dispatchOnUserDetailsClick(){
        if(mAlsmChatMessage != null && mAlsmChatMessage.getAuthor() != null && mEventsListener != null){
            mEventsListener.onUserDetailsClick(mAlsmChatMessage.getAuthor());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_message_item_view;
    }


    @Override
    public ItemViewType getViewType() {
        return ItemViewType.USER_MESSAGE_ITEM;
    }

    /**
     * Taps on the item itself are ignored; only the avatar, the name and the text react.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void bind(Object object) {
        // A null item leaves the previous content in place.
        if (object == null) {
            return;
        }

        Context context = mUserView.getContext();
        mAlsmChatMessage = (AlsmChatMessage)object;
        AlsmUser author = mAlsmChatMessage.getAuthor();
        // With no author, the avatar and the name keep whatever an earlier bind put there.
        if (author != null) {
            Glide.with(context)
                    .load(ImageData.ofRelativeUrl(author.getImgFileUrl()))
                    .placeholder(new InitialsDrawable(context, author.getAvaLine()))
                    .bitmapTransform(new CircleStrokeTransformation(context, 0, 0))
                    .into(mUserView);

            String name = author.getName();
            // Shows an empty name when the author has none.
            if (name == null){
                name = "";
            }

            mUserName.setText(name);
        }

        mMessage.setText(mAlsmChatMessage.isDeleted()? App.getString(getContext(), SR.message_was_deleted_text) : mAlsmChatMessage.getMessage());

        // The delete icon is untinted here. It sits on the left in right-to-left layouts and on
        // the right otherwise. A 0 clears a side, so a message that is not deleted loses any icon
        // left by an earlier bind.
        mMessage.setCompoundDrawablesWithIntrinsicBounds(
                mAlsmChatMessage.isDeleted() && LocaleUtils.isRtl(getContext())? R.drawable.ic_delete_sweep_black_24px :0,
                0,
                mAlsmChatMessage.isDeleted() && !LocaleUtils.isRtl(getContext())? R.drawable.ic_delete_sweep_black_24px :0,
                0);

        Date convertedDateCreation = mAlsmChatMessage.getConvertedDateCreation();
        // Unlike OwnMessageView, id 0 does not hide the time here; only a deleted message or a
        // null date does.
        if(convertedDateCreation != null && !mAlsmChatMessage.isDeleted()) {
            mDate.setText(DateTimeUtils.formatInTimeZone(getContext(), convertedDateCreation.getTime(),
                    (TimeZone) null, DateUtils.FORMAT_SHOW_TIME));
        }else{
            mDate.setText(null);
        }

        // The colour is set for every message, even when the time text has been cleared.
        mDate.setTextColor(mAlsmChatMessage.isRead() ? mReadTextColor:mUnreadTextColor);
    }
}
