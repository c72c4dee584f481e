/*
 * Shows a chat group's other members as up to four circular avatars inside a fixed-size box, with
 * the last slot replaced by a "+N" counter when there are more. bind() rebuilds the children and
 * records the slot count in mMaxPositions, which onMeasure and onLayout then read. One slot fills
 * the box, two sit side by side, and three or four form a two-by-two grid. Each child's slot index
 * travels in its LayoutParams, set just before it is added. The avatar and counter views are
 * inflated once and reused on every bind.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.bumptech.glide.Glide;

import java.util.List;

public class GroupUsersView extends ViewGroup implements Clearable {

    /**
     * Upper bound on slots, which is also the number of avatar views inflated up front.
     */
    private static final int MAX_USERS_VIEW_COUNT = 4;

    /**
     * Number of slots filled by the last bind, from 0 to 4; onMeasure and onLayout choose their
     * geometry from it.
     */
    private int mMaxPositions;

    private ImageView[] mUserViews;
    private TextView mMoreTextView;
    /**
     * Extra space taken from each child's size in the multi-slot layouts, leaving gaps between
     * avatars.
     */
    private int mPaddingUsers;


    public GroupUsersView(Context context) {
        this(context, null);
    }

    public GroupUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        mUserViews = new ImageView[MAX_USERS_VIEW_COUNT];

        for (int i = 0; i < MAX_USERS_VIEW_COUNT; i++) {
            // Inflating with this view as parent but not attaching makes the inflater call
            // generateLayoutParams(AttributeSet), so every reused child carries this class's
            // LayoutParams for addViewToLayout to cast.
            mUserViews[i] = (ImageView) layoutInflater.inflate(R.layout.item_group_users_image, this, false);
        }

        mMoreTextView = (TextView) layoutInflater.inflate(R.layout.item_group_users_more, this, false);

        mPaddingUsers = getResources().getDimensionPixelSize(R.dimen.chat_group_indicator_users_padding);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The three overrides below ignore any passed values and always return wrap-content params
        // with slot 0, so only the position set in addViewToLayout matters.
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams();
    }

    public void bind(AlsmChatGroup group) {
        // Children are detached and pending Glide loads on the avatar views are cancelled first,
        // so a reused avatar view cannot later receive an image from a previous group; a null
        // group leaves the box empty.
        removeAllViews();

        clear();

        if (group == null) {
            return;
        }

        List<AlsmUser> participants = group.getParticipantsWithOutMe();

        // The count comes from the group's user count minus one, not from the list's size. When
        // the list without the current user is empty, one slot is used and the list falls back to
        // all participants, so that slot still shows someone.
        int participantsCount = participants.size() == 0 ? 1 : group.getUsersCount() - 1;

        if (participants.size() == 0) {
            participants = group.getParticipants();
        }

        // Example: 7 other users give 4 slots and moreCount 3, so slots 0 to 2 show avatars and
        // slot 3 shows "+4", one more than moreCount since that slot holds no avatar.
        mMaxPositions = participantsCount <= MAX_USERS_VIEW_COUNT ? participantsCount : MAX_USERS_VIEW_COUNT;

        int moreCount = participantsCount - MAX_USERS_VIEW_COUNT;

        for (int position = 0; position < mMaxPositions; position++) {

            View view;
            // The counter takes the last slot only when there are more than four other users;
            // otherwise every slot is an avatar at the same index in the participant list.
            if (position == mMaxPositions - 1 && moreCount > 0) {
                mMoreTextView.setText("+" + (moreCount + 1));
                view = mMoreTextView;
            } else {
                view = mUserViews[position];
                AlsmUser alsmUser = participants.get(position);

                Glide.with(getContext())
                        .load(ImageData.ofRelativeUrl(alsmUser.getImgFileUrl()))
                        .placeholder(new InitialsDrawable(getContext(), alsmUser.getAvaLine()))
                        .bitmapTransform(new CircleStrokeTransformation(getContext(), 0, 0))
                        .into((ImageView) view);
            }

            addViewToLayout(view, position, mMaxPositions);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size comes from the parent's specs. Both modes are checked because an
        // unspecified dimension has no usable size; an AT_MOST spec passes the check and its size
        // is used as is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("GroupUsersView supports only exact size");
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // With one slot the child gets the whole box minus padding. Otherwise each child gets
            // half of each side, minus padding and mPaddingUsers. For example, 100 px wide with no
            // padding and mPaddingUsers of 4 gives each child 50 - 4 = 46 px. Passing -1, which is
            // MATCH_PARENT, makes getChildMeasureSpec return an exact spec of that remaining size.
            if (mMaxPositions == 1) {

                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

                child.measure(
                        getChildMeasureSpec(childWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), -1),
                        getChildMeasureSpec(childHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), -1)
                );

            } else {

                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize / 2, MeasureSpec.EXACTLY);

                child.measure(
                        getChildMeasureSpec(childWidthMeasureSpec, getPaddingLeft() + getPaddingRight() + mPaddingUsers, -1),
                        getChildMeasureSpec(childHeightMeasureSpec, getPaddingTop() + getPaddingBottom() + mPaddingUsers, -1)
                );
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            int childLeft = getPaddingLeft();
            int childRight = r - l - getPaddingRight();
            int childTop = getPaddingTop();
            int childBottom = b - t - getPaddingBottom();

            int availableWidth = r - l - getPaddingLeft() - getPaddingRight();
            int availableHeight = b - t - getPaddingTop() - getPaddingBottom();

            int halfAvailableWidth = availableWidth / 2;
            int halfAvailableHeight = availableHeight / 2;

            // Case 0 places nothing. Case 1 stretches the child over the padded area.
            switch (mMaxPositions) {
                case 0:
                    break;
                case 1:
                    child.layout(childLeft, childTop, childRight, childBottom);
                    break;
                case 2:

                    // With two slots, slot 0 starts at the left edge and slot 1 starts at half the
                    // available width. The vertical offset comes from half the available height
                    // minus half the child's measured height.
                    if (layoutParams.getPosition() == 0) {
                        halfAvailableWidth = 0;
                    }

                    int y = childTop + halfAvailableHeight - child.getMeasuredHeight() / 2;

                    child.layout(
                            childLeft + halfAvailableWidth,
                            y + childTop,
                            childLeft + halfAvailableWidth + child.getMeasuredWidth(),
                            y + child.getMeasuredHeight() + childTop
                    );
                    break;
                case 4:
                case 3:

                    // For three or four slots, an even index goes to the left column and index / 2
                    // picks the row. For example, slot 3 is odd, so it goes right, and 3 / 2 = 1
                    // puts it in the bottom row. With three slots, the bottom-right cell stays
                    // empty. In RTL, the columns swap.
                    boolean isLeft = layoutParams.getPosition() % 2 == 0;

                    boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

                    if (isRtl) {
                        isLeft = !isLeft;
                    }

                    int x = (isLeft ? 0 : halfAvailableWidth);

                    int paddingTop = (layoutParams.getPosition() / 2 == 0 ? 0 : halfAvailableHeight);

                    child.layout(
                            childLeft + x,
                            paddingTop + childTop,
                            childLeft + x + child.getMeasuredWidth(),
                            paddingTop + child.getMeasuredHeight() + childTop
                    );

                    break;
            }
        }
    }

    private void addViewToLayout(View view, int position, int total) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

        // The slot index must be stored before addView, because onLayout reads it back from the
        // child's params.
        layoutParams.setPosition(position);

        addView(view);
    }

    @Override
    public void clear() {
        // Only the avatar views hold Glide requests; the counter is a plain TextView.
        for (ImageView imageView : mUserViews) {
            Glide.clear(imageView);
        }
    }

    /**
     * Non-static inner class whose only addition is the slot index.
     */
    public class LayoutParams extends ViewGroup.LayoutParams {

        private int position;

        public LayoutParams() {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
