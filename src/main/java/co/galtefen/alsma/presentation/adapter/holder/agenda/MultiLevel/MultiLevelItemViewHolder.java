/*
 * Binds one agenda item into a data-binding row in a RecyclerView: the item itself, its image, its
 * first activity and a formatted time range. One Glide target is built per holder and reused for
 * each bind, so the image arrives through the binding's itemImage property and never goes straight
 * into a view. A rebind callback starts a transition so that changes to the layout are animated.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel;

import android.content.Context;
import android.databinding.OnRebindCallback;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMultilevelAgendaChildBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.Calendar;
import java.util.List;

public class MultiLevelItemViewHolder extends BaseViewHolder<IAgendaItem> {

    /**
     * Inflates without attaching to the parent, because the RecyclerView adds the row view itself.
     */
    public static MultiLevelItemViewHolder newInstance(ViewGroup parent) {
        ItemMultilevelAgendaChildBinding binding = ItemMultilevelAgendaChildBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MultiLevelItemViewHolder(binding);
    }

    private final ItemMultilevelAgendaChildBinding mBinding;
    /**
     * Is reused on every bind, so Glide clears this target's earlier request before it starts a
     * new one, and a recycled row never shows a stale image.
     */
    private Target<GlideDrawable> mImageTarget;

    public MultiLevelItemViewHolder(ItemMultilevelAgendaChildBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        // The image is requested at a fixed square size taken from a dimension resource.
        int size = mBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.item_two_levels_agenda_child_image_size);
        mImageTarget = new SimpleTarget<GlideDrawable>(size, size) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                mBinding.setItemImage(placeholder);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mBinding.setItemImage(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                mBinding.setItemImage(errorDrawable);
            }
        };
        mBinding.addOnRebindCallback(new OnRebindCallback() {
            @Override
            public boolean onPreBind(ViewDataBinding binding) {
                // Starts a delayed transition on the row root before each rebind, so the layout
                // changes that the binding makes are animated. Returning true lets the rebind go
                // ahead.
                TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
                return true;
            }
        });
    }

    /**
     * The layout resource id doubles as the view type, which keeps it distinct from the types of
     * other layouts.
     */
    public static int getViewType() {
        return R.layout.item_multilevel_agenda_child;
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mBinding.setItemClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mBinding.setActionClickListener(listener);
    }

    @Override
    public void bind(IAgendaItem item) {
        mBinding.setItem(item);
        Context context = mBinding.getRoot().getContext();

        Glide.with(context).load(ImageData.ofImaginable(item)).into(mImageTarget);
        List<AlsmaActivity> activities = item.getActivities();
        // Shows only the first activity; a null or empty list binds null.
        AlsmaActivity activity = activities == null || activities.isEmpty() ? null : activities.get(0);
        mBinding.setActivity(activity);
        mBinding.setEventTimeRange(getEventTimeRange(context, item));
        // Applies the bindings at once, so the row is measured with the new item's data and not
        // the previous one's.
        mBinding.executePendingBindings();
    }

    @Nullable
    private String getEventTimeRange(Context context, IAgendaItem item) {
        Calendar start = item.getFromDt();
        Calendar end = item.getToDt();

        if (start != null && end != null) {
            // DateUtils format flags
            return DateTimeUtils.formatDateRangeInTimeZone(context, start.getTimeInMillis(), end.getTimeInMillis(),
                    start.getTimeZone(), 98327);
        }

        return null;
    }
}
