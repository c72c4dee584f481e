/*
 * Builds and binds an agenda child row whose inflated layout is combined in code with a separate
 * details holder. newInstance inflates the row and makes sure the details view has an id. It then
 * ties the details view and two timeline views together with RelativeLayout rules before adding
 * the details view to the row. The four-argument bind fills the row's own bindings (item, section
 * header, time range, clock icon) and then hands the rest to the details holder; click listeners
 * and clear also go to that holder.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.view.drawable.ClockDrawable;
import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.Utils;
import co.galtefen.databinding.ItemTwoLevelsAgendaChildBinding;

import java.util.Calendar;

public class TwoLevelsChildViewHolder extends AgendaChildViewHolder implements Clearable {

    protected ItemTwoLevelsAgendaChildBinding mBinding;
    AgendaDetailsViewHolder mDetailsViewHolder;
    private Drawable mCalendarDrawable;
    private ClockDrawable mClockDrawable;

    public static TwoLevelsChildViewHolder newInstance(ViewGroup parent) {
        ItemTwoLevelsAgendaChildBinding binding = ItemTwoLevelsAgendaChildBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false);

        AgendaDetailsViewHolder detailsViewHolder = AgendaDetailsViewHolder.newInstance(
                (ViewGroup) binding.getRoot());

        View detailsRoot = detailsViewHolder.getRoot();

        // The rules below refer to the details view by id, so it needs one before they are added.
        if (detailsRoot.getId() == View.NO_ID) {
            detailsRoot.setId(Utils.generateViewId());
        }

        RelativeLayout.LayoutParams detailsLayout = (RelativeLayout.LayoutParams) detailsRoot.getLayoutParams();
        detailsLayout.addRule(RelativeLayout.BELOW, R.id.horizontal_line);
        // On API 17 and later, start and end rules are used so the row mirrors in right-to-left
        // locales; older versions use right-based rules.
        detailsLayout.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_RIGHT);
        detailsLayout.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? RelativeLayout.END_OF : RelativeLayout.RIGHT_OF, R.id.time_line_image_clock);

        // The bottom timeline and the level connection line align their bottoms with the details
        // view, so they follow its height.
        RelativeLayout.LayoutParams timelineLayout = (RelativeLayout.LayoutParams) binding.bottomTimelineLeft.getLayoutParams();
        timelineLayout.addRule(RelativeLayout.ALIGN_BOTTOM, detailsRoot.getId());

        RelativeLayout.LayoutParams levelConnectionLayout = (RelativeLayout.LayoutParams) binding.agendaSecondLevelConnection.getLayoutParams();
        levelConnectionLayout.addRule(RelativeLayout.ALIGN_BOTTOM, detailsRoot.getId());

        ((ViewGroup) binding.getRoot()).addView(detailsViewHolder.getRoot());

        return new TwoLevelsChildViewHolder(binding, detailsViewHolder);
    }

    private TwoLevelsChildViewHolder(ItemTwoLevelsAgendaChildBinding binding,
                                 AgendaDetailsViewHolder agendaDetailsViewHolder) {
        super(binding.getRoot());
        mBinding = binding;
        mDetailsViewHolder = agendaDetailsViewHolder;
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mDetailsViewHolder.setClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mDetailsViewHolder.setActivityClickListener(listener);
    }

    @Override
    public void bind(IAgendaItem item) {
        mBinding.setItem(item);

        final Context context = mBinding.getRoot().getContext();
        // The section title is computed only when hasSectionHeader is true; otherwise the header
        // binding is set to null.
        String sectionTitle = null;
        if (hasSectionHeader(item)) {
            sectionTitle = getSectionTitle(context, item);
        }

        mBinding.setEventTimeRange(getDateTimeRange(context, item));
        mBinding.setGroupHeader(sectionTitle);

        // One clock drawable is created lazily and reused across binds of this holder.
        if (mClockDrawable == null) {
            mClockDrawable = new ClockDrawable(context);
        }

        // Items without a start time show no clock icon.
        Calendar startDate = item.getFromDt();
        if (startDate == null) {
            mBinding.setIconImage(null);
            return;
        }
        mClockDrawable.setTime(startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        mBinding.setIconImage(mClockDrawable);
    }

    /**
     * executePendingBindings applies the binding values now rather than on the next frame, so the
     * row is measured with its new content.
     */
    public void bind(IAgendaItem item, boolean showBrief, boolean showSpeakers, boolean showRating) {
        bind(item);
        mDetailsViewHolder.bind(item, showBrief, showSpeakers, showRating);
        mBinding.executePendingBindings();
    }

    @Override
    public void clear() {
        mDetailsViewHolder.clear();
    }

    /**
     * The layout resource id doubles as the adapter view type that MultiLevelAgendaAdapter matches
     * on.
     */
    public static int getViewType() {
        return R.layout.item_two_levels_agenda_child;
    }
}
