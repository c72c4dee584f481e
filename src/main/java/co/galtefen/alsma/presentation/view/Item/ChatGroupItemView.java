package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.GroupUsersView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.DrawableUtils;

import java.util.Date;
import java.util.TimeZone;

public class ChatGroupItemView extends BasicItemView
{
	private GroupUsersView mGroupUsersView;
	private AbsTextView mParticipantsName;
	private AbsTextView mParticipantsCount;
	private AbsTextView mDate;
	private AbsTextView mNotify;
	private View mUnreadNotifier;

	public ChatGroupItemView(Context context)
	{
		super(context);
	}

	public ChatGroupItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChatGroupItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init()
	{
		super.init();

		mGroupUsersView = (GroupUsersView) findViewById(R.id.group_preview);
		mParticipantsName = (AbsTextView) findViewById(R.id.participants_names);
		mParticipantsCount = (AbsTextView) findViewById(R.id.participants_count);
		mDate = (AbsTextView) findViewById(R.id.date);
		mNotify = (AbsTextView) findViewById(R.id.notification);
		// Indicator is a circle, so height equals width.
		int w = (int) getResources().getDimension(R.dimen.chat_notify_indicator_size);
		int h = w;
		DrawableUtils.setDrawable(mNotify,
				DrawableUtils.getCircle(h, w, ContextCompat.getColor(getContext(), R.color.chat_own_msg_color)));

		mUnreadNotifier = findViewById(R.id.unread_notifier);
		DrawableUtils.setDrawable(mUnreadNotifier, getDrawableForNotifier());
		mUnreadNotifier.setVisibility(GONE);
	}

	private Drawable getDrawableForNotifier() {
		int size = (int) getResources().getDimension(R.dimen.chat_group_unread_notifier_size);
		int padding = (int) getResources().getDimension(R.dimen.chat_group_indicator_users_padding);

		ShapeDrawable externalDrawable = DrawableUtils.getCircle(size, size, Color.WHITE);

		int color = App.getApplication(getContext()).getColorResources().getColorInt(CR.colorPrimary);
		ShapeDrawable drawable = DrawableUtils.getCircle(size, size, color);

		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { externalDrawable, drawable });
		// Layer 1 is drawn inset by the padding on every side, leaving a white ring from layer 0
		// around the colored dot.
		layerDrawable.setLayerInset(1, padding, padding, padding, padding);

		return layerDrawable;
	}

	@Override
	public void bind(final Object obj)
	{
		if (obj != null)
		{
			Context context = mGroupUsersView.getContext();
			AlsmChatGroup group = (AlsmChatGroup) obj;
			mGroupUsersView.bind(group);
			String participantsNames = group.getGroupName();
			// Without a group name, the first participant's name is shown; an empty participant
			// list would throw here.
			participantsNames = (participantsNames == null) ? group.getParticipants().get(0).getName() : participantsNames;
			mParticipantsName.setText(participantsNames);

			int participantsCount = group.getUsersCount();
			participantsCount = (participantsCount == 1) ? participantsCount : group.getUsersCount();

			// The last message takes priority; the participant count is shown only when there is
			// no message.
			String participantsText = (group.getLastMsg() == null) ?
                    getParticipants(getContext(), participantsCount) :
                    group.getLastMsg();
			mParticipantsCount.setText(participantsText);

			int unreadChatsCount = group.getUnreadCount();
			// Unread messages show both the count badge and the dot; a new participant shows only
			// the dot; bold marks either case.
			if ( unreadChatsCount > 0 )
			{
				mNotify.setVisibility(VISIBLE);
				mNotify.setText(String.valueOf(unreadChatsCount));
				mUnreadNotifier.setVisibility(VISIBLE);
				mParticipantsName.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.bold)));
			}
			else {
				boolean isNewParticipant = AlsmSDK.getInstance().isNewParticipantInChat(group.getStringId());
				if (isNewParticipant) {
					mNotify.setVisibility(GONE);
					mUnreadNotifier.setVisibility(VISIBLE);
					mParticipantsName.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.bold)));
				}
				else {
					mNotify.setVisibility(GONE);
					mUnreadNotifier.setVisibility(GONE);
					mParticipantsName.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.regular)));
				}
			}
			Date date = group.getLastMsgDate();
			// With no date, the date view keeps whatever text it had before, which may be stale in
			// a reused row.
			if ( date != null )
				if ( DateTimeUtils.isNow(date) )
					mDate.setTextCompat(SR.just_now_text);
				else
					mDate.setText(DateTimeUtils.formatInTimeZone(getContext(), date.getTime(), (TimeZone) null, 1));
		}
	}

	@Override
	public void onClick(View v)
	{
		if ( mItemActionListener != null )
		{
			final View parent = (View) getParent();
			if ( parent != null && parent instanceof RecyclerView)
				mItemActionListener.onAction(((RecyclerView) parent).getChildViewHolder(this).getAdapterPosition(), ItemActionType.ON_ITEM_CLICK, null);
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		if ( mItemActionListener != null )
		{
			final View parent = (View) getParent();
			if ( parent != null && parent instanceof RecyclerView)
			{
				mItemActionListener.onAction(((RecyclerView) parent).getChildViewHolder(this).getAdapterPosition(), ItemActionType.ON_ITEM_LONG_CLICK, null);
				return true;
			}
		}
		return false;
	}

	public static String getParticipants(Context context, int count) {
        // A count of zero gives null, which clears the text view.
        if (count == 0) {
            return null;
        }

        CharSequence str = App.getString(context, SR.participants_chat_text);
        // Styled resource text is put together through a SpannableStringBuilder, but toString()
        // removes the styling either way.
        if (str instanceof Spanned) {
            return new SpannableStringBuilder(String.valueOf(count))
                    .append(' ')
                    .append(str)
                    .toString();
        } else {
            str = String.valueOf(count) + " " + str.toString();
            return str.toString();
        }
    }

	@Override
	protected int getLayoutId()
	{
		return R.layout.chat_group_item_view;
	}

	@Override
	public ItemViewType getViewType()
	{
		// No view type for this class.
		return null;
	}
}
