/*
 * Builds the row views for the month agenda list: a plain holder that looks up the header, time,
 * divider and title views and routes row clicks to one listener, and a subclass for structured
 * list items that can also show a participation status for calendar activities. On bind, the
 * subclass reads the item's first activity. When a calendar activity already has an active status
 * it shows that status's icon; when none is active it shows an invited icon plus up to three
 * answer buttons. Tapping a button marks that status active on the activity's own status list and
 * reports the activity, status, item and adapter position to the adapter-level listener.
 */
package co.galtefen.alsma.presentation.adapter.month_agenda;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Stream;

import java.util.List;

/**
 * Common base, so the adapter's holder type parameter can cover both holder kinds below.
 */
public class MonthAdapterHolder extends RecyclerView.ViewHolder {

    public MonthAdapterHolder(View itemView) {
        super(itemView);
    }

    public static class Holder extends MonthAdapterHolder {

        /**
         * Looked up once in the constructor and left package-visible, because the adapter writes
         * to them directly while binding; a view missing from the inflated layout leaves its field
         * null.
         */
        AbsTextView mHeaderTextView;
        RelativeLayout mEventContainerLayout;
        TextView mStartTimeTextView;
        TextView mEndTimeTextView;
        View mDividerView;
        AbsTextView mTextTextView;
        View mBottomSeparator;

        Holder(View itemView, View.OnClickListener onClick) {
            super(itemView);
            mHeaderTextView = (AbsTextView) itemView.findViewById(R.id.header);
            mEventContainerLayout = (RelativeLayout) itemView.findViewById(R.id.eventContainer);
            mStartTimeTextView = (TextView) itemView.findViewById(R.id.startTime);
            mEndTimeTextView = (TextView) itemView.findViewById(R.id.endTime);
            mDividerView = itemView.findViewById(R.id.divider);
            mTextTextView = (AbsTextView) itemView.findViewById(R.id.text);
            mBottomSeparator = itemView.findViewById(R.id.bottom_separator);

            // The listener covers the whole row; the answer buttons added later set their own
            // click listeners.
            itemView.setOnClickListener(onClick);
        }
    }

    public static class StructuredListItemHolder extends Holder {

        /**
         * Adapter-facing callback: the holder adds its adapter position so the adapter can refresh
         * that row before passing the call on without it.
         */
        interface IStatusSubmitListenerAdapter {
            void onSubmitActivityClick(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem item, int adapterPosition);
        }

        public interface IStatusSubmitListener {
            void onSubmitActivityClick(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem item);
        }

        /**
         * Symbolic names of the only statuses that get buttons and their own icons; any other name
         * falls back to the invited icon.
         */
        private static final String GOING = "participation_status_going";
        private static final String NOT_GOING = "participation_status_dontgo";
        private static final String MAYBE = "participation_status_maybe";

        private final ImageView mStatusIconView;
        private final IStatusSubmitListenerAdapter mListener;
        private final LinearLayout mActionsContainer;

        /**
         * Set on each bind to the item's first activity, or null when it has none. Button clicks
         * read this field at tap time, so they act on whatever item the holder last bound.
         */
        private AlsmaActivity mActvity;
        /**
         * Stored after handleActions has run, and set before any button can be tapped.
         */
        private StructuredListItem mItem;

        public StructuredListItemHolder(View itemView,
                                        View.OnClickListener onClick,
                                        IStatusSubmitListenerAdapter listener) {
            super(itemView, onClick);
            mListener = listener;
            mActionsContainer = (LinearLayout) itemView.findViewById(R.id.action_container);
            mStatusIconView = (ImageView) itemView.findViewById(R.id.status_icon);
        }

        void bind(StructuredListItem item) {
            handleActions(item);
            mItem = item;
        }

        private void handleActions(StructuredListItem item) {
            // Both views are reset first, because a recycled holder may still show the previous
            // item's icon or buttons.
            mStatusIconView.setVisibility(View.GONE);
            mActionsContainer.setVisibility(View.GONE);

            if (!item.hasActivity()) {
                mActvity = null;
                mActionsContainer.setVisibility(View.GONE);
                mStatusIconView.setVisibility(View.GONE);

                return;
            }

            // Only the first activity drives the status display.
            mActvity = item.getActivities().get(0);

            // For activity types other than "calendar", the icon and mActionsContainer stay
            // hidden.
            if (mActvity.getTypeName().equals("calendar")) {
                mActvity.getParams()
                        .getStatuses()
                        .ifPresentOrElse(paramStatuses -> {

                                    // An active status means an answer was already given, so its
                                    // icon is shown with no buttons. Example: going inactive and
                                    // maybe active give the maybe icon.
                                    Stream.of(paramStatuses)
                                            .filter(AlsmaActivityParams.ParamStatus::isActive)
                                            .findFirst().ifPresentOrElse(

                                            status -> {
                                                mActionsContainer.setVisibility(View.GONE);
                                                mStatusIconView.setVisibility(View.VISIBLE);
                                                mStatusIconView.setImageResource(provideImageResource(status));
                                            },

                                            () -> {
                                                // With no answer yet, the invited icon stays visible
                                                // next to the buttons.
                                                mStatusIconView.setVisibility(View.VISIBLE);
                                                mStatusIconView.setImageResource(R.drawable.base_calendar_invited);

                                                showActionsSelector(paramStatuses);
                                            });
                                },
                                () -> {
                                    // Without any status list, neither the icon nor the buttons
                                    // appear.
                                    mActionsContainer.setVisibility(View.GONE);
                                    mStatusIconView.setVisibility(View.GONE);
                                });
            }
        }

        private void showActionsSelector(List<AlsmaActivityParams.ParamStatus> statuses) {
            // Each button is 100dp wide with an 8dp end margin, converted to pixels for the
            // current screen density.
            int marginBetweenItems = DeviceUtils.convertDpToPixel(8, itemView.getContext());
            int itemWidth = DeviceUtils.convertDpToPixel(100, itemView.getContext());

            // Clearing first keeps buttons from piling up across rebinds of a reused holder.
            mActionsContainer.removeAllViews();
            mActionsContainer.setVisibility(View.VISIBLE);

            // Buttons follow the order of the status list, and only the three known names qualify.
            Stream.of(statuses)
                    .filter(m -> m.getSymbolicName().equals(GOING) || m.getSymbolicName().equals(NOT_GOING) || m.getSymbolicName().equals(MAYBE))
                    .forEach(status -> {
                        // The container is cleared on each bind, and this cap of three limits the
                        // row to three buttons. Once three children exist, further statuses are
                        // skipped.
                        if (mActionsContainer.getChildCount() != 3) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                            params.setMarginEnd(marginBetweenItems);

                            mActionsContainer.addView(provideView(status), params);
                        } else {
                            mActionsContainer.setVisibility(View.VISIBLE);
                        }
                    });
        }

        private View provideView(AlsmaActivityParams.ParamStatus status) {
            // Inflated against the container but not attached, so its layout attributes resolve as
            // LinearLayout ones; the params built by the caller are applied by addView.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_calendar_action, mActionsContainer, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.action_icon);
            AbsTextView title = (AbsTextView) view.findViewById(R.id.action_name_text);

            // Buttons exist only when the statuses Optional was present at bind, which the get()
            // inside this handler depends on.
            view.setOnClickListener(v -> {
                //TODO do we need here active status check
                if (mListener != null && mActvity != null) {

                    //mark only the chosen status as active
                    Stream.of(mActvity.getParams().getStatuses().get())
                            .forEach(p -> {
                                // Matching is by symbolic name, so every status sharing the tapped
                                // name becomes active and all others inactive; the adapter's
                                // rebind then shows that status's icon instead of buttons.
                                if (p.getSymbolicName().equals(status.getSymbolicName())) {
                                    p.setActive(true);
                                } else {
                                    p.setActive(false);
                                }
                            });

                    // getAdapterPosition gives the row's current place in the adapter, or
                    // RecyclerView.NO_POSITION if the row has been removed meanwhile.
                    mListener.onSubmitActivityClick(mActvity, status, mItem, getAdapterPosition());
                }
            });
            title.setText(status.getName());
            imageView.setImageResource(provideImageResource(status));

            return view;
        }

        /**
         * Switching on a String needs a non-null symbolic name; the three known names map to their
         * icons and any other to the invited icon.
         */
        @DrawableRes
        private int provideImageResource(AlsmaActivityParams.ParamStatus status) {
            int icon;

            switch (status.getSymbolicName()) {
                case GOING:
                    icon = R.drawable.participation_status_going;
                    break;
                case NOT_GOING:
                    icon = R.drawable.participation_status_dontgo;
                    break;
                case MAYBE:
                    icon = R.drawable.participation_status_maybe;
                    break;
                default:
                    icon = R.drawable.base_calendar_invited;
            }

            return icon;
        }
    }
}
