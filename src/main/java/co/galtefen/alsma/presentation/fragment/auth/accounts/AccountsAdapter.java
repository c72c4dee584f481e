/*
 * Shows a list of account items in pick mode and filters it by title. The list given to the
 * constructor is never changed. Each search builds a filtered copy for display and reports the
 * difference to the RecyclerView through DiffUtil. Picked flags live on the items themselves,
 * which both lists share, so getPicked reads them from the full list whatever filter is showing.
 */
package co.galtefen.alsma.presentation.fragment.auth.accounts;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.model.MultipleAccountsData;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.presentation.adapter.holder.StructuredListViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class AccountsAdapter extends RecyclerView.Adapter<StructuredListViewHolder> implements IPickableClickListener {

    private final MultipleAccountsData mOriginalData;
    private List<StructuredListItem> mCurrentData;

    /**
     * data must hold at least one item, because the first one is marked as picked before any tap.
     * mCurrentData starts as a separate list holding every item.
     */
    public AccountsAdapter(MultipleAccountsData data) {
        mOriginalData = data;
        mOriginalData.get(0).setPicked(true);
        mCurrentData = new ArrayList<>(data);
    }

    @Override
    public StructuredListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StructuredListViewHolder holder = StructuredListViewHolder.newInstance(parent);
        holder.setIsPickMode(true);
        holder.setPickableViewClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(StructuredListViewHolder holder, int position) {
        holder.bind(mCurrentData.get(position));
    }

    @Override
    public int getItemCount() {
        return mCurrentData.size();
    }

    /**
     * Clears every picked flag in the full list, including items hidden by the current search, so
     * at most one item is picked afterwards.
     */
    @Override
    public void onPickableViewClick(IPickable pickable) {
        Stream.of(mOriginalData)
                .map(i -> i)
                .filter(IPickable::isPicked)
                .forEach(i -> i.setPicked(false));

        pickable.setPicked(true);
    }

    public Optional<StructuredListItem> getPicked() {
        return Stream.of(mOriginalData)
                .filter(StructuredListItem::isPicked)
                .findFirst();
    }

    /**
     * This is a case-insensitive substring match on the title: "an" keeps "Anna" and "Joanna". The
     * old list is copied first so the diff can compare it with the new one.
     */
    public void search(String s) {
        List<StructuredListItem> oldCopy = new ArrayList<>(mCurrentData);

        mCurrentData = Stream.of(mOriginalData)
                .filter(person -> person.getTitle().toLowerCase().contains(s.toLowerCase()))
                .collect(ArrayList::new, ArrayList::add);

        DiffUtil.calculateDiff(new SearchPersonsCallback(oldCopy, mCurrentData))
                .dispatchUpdatesTo(this);
    }
}
