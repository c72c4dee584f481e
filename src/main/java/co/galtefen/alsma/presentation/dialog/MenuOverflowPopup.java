/*
 * Anchored, modal list popups for two kinds of choice: activity actions, reported together with a
 * caller-supplied parameter, and calendar activity statuses. Each static show method calls a
 * private constructor that builds a BaseAdapter over the given list and binds each row through a
 * data-binding item layout. A tap calls the listener and then dismisses the popup. The width is a
 * fixed dimension rather than measured from the rows.
 */
package co.galtefen.alsma.presentation.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.galtefen.R;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.ICalendarActivityStatusClickListener;
import co.galtefen.databinding.ItemCalendarActionOverflowItemBinding;
import co.galtefen.databinding.ItemMosaicMenuOverflowItemBinding;

import java.util.List;

public class MenuOverflowPopup extends ListPopupWindow {

	/**
	 * actionParam is not read by the popup itself; it is only passed back unchanged with the
	 * tapped action.
	 */
	public static void show(View anchor, List<AlsmaActivity> actions, Object actionParam, IActivityClickListener clickListener) {
		MenuOverflowPopup menuOverflowPopup = new MenuOverflowPopup(anchor, actions, actionParam, clickListener);
		menuOverflowPopup.show();

	}

	private MenuOverflowPopup(@NonNull View anchor, @NonNull List<AlsmaActivity> actions, Object actionParam, @NonNull IActivityClickListener clickListener) {
		super(anchor.getContext());
		// Modal, so the popup takes touch and key input until it is dismissed.
		setModal(true);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return actions.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ItemMosaicMenuOverflowItemBinding binding;
				// A recycled row keeps its binding in the view tag, so only a new row inflates a
				// layout; reused rows are just rebound to the item at this position.
				if (convertView == null) {
					binding = ItemMosaicMenuOverflowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
					binding.getRoot().setTag(binding);
				} else {
					binding = (ItemMosaicMenuOverflowItemBinding) convertView.getTag();
				}
				binding.setItem(actions.get(position));
				binding.executePendingBindings();
				return binding.getRoot();
			}
		});
		// The popup width is fixed by the dialog_content_type_width dimension, so long labels must
		// fit that width.
		setContentWidth(anchor.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_content_type_width));
		setAnchorView(anchor);
		setOnItemClickListener((parent, view, position, id) -> {
			// The id is the position returned by getItemId, so casting it indexes the list
			// directly; for example, the third row gives id 2 and actions.get(2).
			clickListener.onActionClick(actionParam, actions.get((int) id));
			// The listener runs before dismiss, so it sees the popup still showing.
			dismiss();
		});

	}

	/**
	 * Statuses are reported alone, with no extra parameter, unlike the action overload above.
	 */
	public static void show(@NonNull View anchor, @NonNull List<AlsmaActivityParams.ParamStatus> paramStatuses, @NonNull ICalendarActivityStatusClickListener listener) {
		MenuOverflowPopup menuOverflowPopup = new MenuOverflowPopup(anchor, paramStatuses, listener);
		menuOverflowPopup.show();

	}

	private MenuOverflowPopup(@NonNull View anchor, @NonNull List<AlsmaActivityParams.ParamStatus> statuses, @NonNull ICalendarActivityStatusClickListener clickListener) {
		super(anchor.getContext());
		setModal(true);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return statuses.size();
			}

			@Override
			public Object getItem(int position) {
				return statuses.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ItemCalendarActionOverflowItemBinding binding;
				if (convertView == null) {
					binding = ItemCalendarActionOverflowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
					binding.getRoot().setTag(binding);
				} else {
					binding = (ItemCalendarActionOverflowItemBinding) convertView.getTag();
				}
				binding.setItem(statuses.get(position));
				binding.executePendingBindings();
				return binding.getRoot();
			}
		});
		setContentWidth(anchor.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_content_type_width));
		setAnchorView(anchor);
		// Like the action popup, the position-valued id selects the status and dismissal follows
		// the callback.
		setOnItemClickListener((parent, view, position, id) -> {
			clickListener.onActionClick(statuses.get((int) id));
			dismiss();
		});

	}
}
