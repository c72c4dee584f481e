/*
 * Header row for a group in a list: it inflates the group_header_item_view layout, shows the bound
 * String as its title and reports taps as item clicks. The title view is found in init() right
 * after the base class inflates the layout, and bind() then only changes its text.
 */
package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class GroupHeaderItemView extends BasicItemView
{
	public static final String TAG = GroupHeaderItemView.class.getName();

	private AbsTextView mTitle;

	public GroupHeaderItemView(Context context)
	{
		super(context);
	}

	public GroupHeaderItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GroupHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override protected void init()
	{
		super.init();

		// This runs inside the base constructor, after inflation, so the title child already
		// exists when it is looked up.
		mTitle = (AbsTextView) findViewById(R.id.title);
	}

	private AbsTextView createTitle()
	{
		AbsTextView title = new AbsTextView(getContext());

		int h = (int) getResources().getDimension(R.dimen.chat_category_height);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
		title.setLayoutParams(titleParams);

		title.setTextColor(Color.BLACK);
		title.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chat_user_msg_color));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.chat_category_text_size));
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setPadding((int) getResources().getDimension(R.dimen.chat_left_margin), 0, 0, 0);
		return title;
	}

	@Override public void bind(final Object o)
	{
		// A null value leaves the previous text in place, so a reused view keeps its old title;
		// any value that is not a String fails the cast.
		if ( o != null )
			mTitle.setText( (String) o );
	}

	@Override public ItemViewType getViewType()
	{
		return ItemViewType.GROUP_HEADER_ITEM;
	}

	@Override public void onClick(View v)
	{
		// Reports the id given through setItemId, not a list position, and sends no payload.
		if ( mItemActionListener != null )
			mItemActionListener.onAction(mItemId, ItemActionType.ON_ITEM_CLICK, null);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.group_header_item_view;
	}
}
