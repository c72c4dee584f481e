/*
 * Header row that sums up pending chat requests: a count badge, the names of the other
 * participants and the latest message date. bind(Object, int) takes a List of AlsmChatGroup plus
 * the request count, and the one-argument bind passes zero, which hides the badge. Names are
 * gathered by sorting the groups by creation date and collecting each participant who is not the
 * current account. They are then shown as one full name, up to three first names, or three first
 * names and a count of the rest. Taps report the adapter position rather than an item id.
 */
package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotAuthHeaderItemView extends BasicItemView
{
	/**
	 * Most first names listed before the rest are reduced to a count.
	 */
	public static final int AND_OTHERS_PARTICIPANTS_COUNT = 3;
	public static final String NAMES_DIVIDER = ", ";

	private AbsTextView mNewContactsRequests;
	private AbsTextView mDate;
	private AbsTextView mParticipantsNames;

	private IStringResources mStringResources;

	public NotAuthHeaderItemView(Context context)
	{
		super(context);
	}

	public NotAuthHeaderItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NotAuthHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override protected void init()
	{
		super.init();

		mStringResources = App.getApplication(getContext()).getStringResources();

		mNewContactsRequests = (AbsTextView) findViewById(R.id.chat_messages_indicator);
		mDate = (AbsTextView) findViewById(R.id.date);
		mParticipantsNames = (AbsTextView) findViewById(R.id.participants_names);

		AbsTextView title = (AbsTextView) findViewById(R.id.title);
		title.setText(mStringResources.getString(SR.new_chat_requests_text));
	}

	public void bind(final Object o, int newContactsRequests)
	{
		if ( o != null )
		{
			// Unchecked cast; the list must hold at least one group, since get(0) is read below.
			List<AlsmChatGroup> requests = (List<AlsmChatGroup>) o;

			// Hidden at zero and made visible again for a positive count, so a reused view
			// shows the new count.
			if ( newContactsRequests > 0 )
			{
				mNewContactsRequests.setText( "" + newContactsRequests );
				mNewContactsRequests.setVisibility(VISIBLE);
			}
			else
				mNewContactsRequests.setVisibility(GONE);

			// Sorts the caller's list in place by creation date, so its order changes after
			// binding.
			mParticipantsNames.setText( getParticipants(getContext(), requests) );

			// Keeps the latest non-null date, e.g. 10:00, null, 12:00 gives 12:00; if the first
			// group has no date, date stays null and the date text keeps its previous value.
			Date date = requests.get(0).getLastMsgDate();

			for (int i = 0; i < requests.size(); i++)
			{
				if (requests.get(i).getLastMsgDate() != null && date != null && date.before(requests.get(i).getLastMsgDate()))
					date = requests.get(i).getLastMsgDate();
			}

			if ( date != null )
				if ( DateTimeUtils.isNow(date) )
					mDate.setTextCompat(SR.just_now_text);
				else
					mDate.setText(DateTimeUtils.formatInTimeZone(getContext(), date.getTime(), (TimeZone) null, 1));
		}
	}

	@Override public void bind(final Object o)
	{
		bind(o, 0);
	}

	@Override public void onClick(View v)
	{
		if ( mItemActionListener != null )
		{
			// The position comes from the RecyclerView view holder, so outside a RecyclerView no
			// action is sent.
			final View parent = (View) getParent();
			if ( parent != null && parent instanceof RecyclerView)
				mItemActionListener.onAction(((RecyclerView) parent).getChildViewHolder(this).getAdapterPosition(), ItemActionType.ON_ITEM_CLICK, null);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.chat_new_contact_header;
	}

	private String getParticipants( Context context, List<AlsmChatGroup> requests )
	{
		if ( requests == null || requests.size() == 0 )
			return null;

		List<AlsmUser> participants = getParticipants(requests);

		// One participant gives the full name; two or three give comma-joined first names; more
		// give three first names and a second string with the remainder, e.g. five participants
		// pass othersCount 2.
		if ( participants.size() == 1 )
		{
			String participantsName = participants.get(0).getName();
			return mStringResources.getString(SR.chat_request_from_text, participantsName).toString();
		}
		else
		{
			if ( participants.size() <= AND_OTHERS_PARTICIPANTS_COUNT )
			{
				StringBuilder namesResult = new StringBuilder();
				for ( AlsmUser user : participants )
					namesResult.append(user.getFirstName()).append(NAMES_DIVIDER);
				// Removes the trailing divider, so "A, B, " becomes "A, B".
				namesResult.replace(
						namesResult.length() - NAMES_DIVIDER.length(),
						namesResult.length(),
						"");

				return mStringResources.getString(SR.chat_request_from_text, namesResult).toString();
			}
			else
			{
				StringBuilder namesResult = new StringBuilder();
				for ( int i = 0; i < AND_OTHERS_PARTICIPANTS_COUNT; i++ )
					namesResult.append(participants.get(i).getFirstName()).append(NAMES_DIVIDER);
				namesResult.replace(
						namesResult.length() - NAMES_DIVIDER.length(),
						namesResult.length(),
						"");

				int othersCount = participants.size() - AND_OTHERS_PARTICIPANTS_COUNT;
				return mStringResources.getString(SR.chat_request_from_text, namesResult).toString() + " " +
						mStringResources.getString(SR.chat_request_from_1_text, othersCount);
			}
		}
	}

	private List<AlsmUser> getParticipants( List<AlsmChatGroup> requests )
	{
		// Sort chat groups by creation date
		Collections.sort(requests, (cg1, cg2) ->
		{
			Date cg1Date = cg1.getConvertedDateCreation();
			Date cg2Date = cg2.getConvertedDateCreation();

			return ((cg1Date == null) ? new Date() : cg1Date).compareTo((cg2Date == null) ? new Date() : cg2Date);
		});

		List<AlsmUser> participants = new ArrayList<>();

		for ( AlsmChatGroup request : requests )
			for ( AlsmUser participant : request.getParticipants() )
				if ( !AlsmSDK.getInstance().isMyAccount(participant) )
					participants.add(participant);

		return participants;
	}

	@Override
	public ItemViewType getViewType()
	{
		return null;
	}
}
