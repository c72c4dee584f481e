/*
 * Data binding adapters that swap RecyclerView item decorations when a bound value changes. Each
 * method takes both the old and new values of its attribute. It removes the old decorations before
 * adding the new ones, so a rebind does not leave duplicates. A null old or new value skips that
 * step.
 */
package co.galtefen.alsma.utils.binding;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBindingAdapter {
    /**
     * Private constructor; the class only holds static adapters.
     */
    private RecyclerViewBindingAdapter() {
    }

    /**
     * Old decorations are removed before the new ones are added. If the same decoration object is
     * in both lists, it ends up attached once.
     */
    @BindingAdapter(value = "itemDecorations")
    public static void setItemDecorations(RecyclerView view,
                                          List<RecyclerView.ItemDecoration> oldDecorations,
                                          List<RecyclerView.ItemDecoration> newDecorations) {
        if (oldDecorations != null) {
            for (RecyclerView.ItemDecoration itemDecoration : oldDecorations) {
                view.removeItemDecoration(itemDecoration);
            }
        }
        if (newDecorations != null) {
            for (RecyclerView.ItemDecoration itemDecoration : newDecorations) {
                view.addItemDecoration(itemDecoration);
            }
        }
    }

    /**
     * Single-decoration form of the list adapter above, with the same remove-then-add order.
     */
    @BindingAdapter(value = "itemDecoration")
    public static void setItemDecorations(RecyclerView view,
                                          RecyclerView.ItemDecoration oldDecoration,
                                          RecyclerView.ItemDecoration newDecoration) {
        if (oldDecoration != null) {
            view.removeItemDecoration(oldDecoration);
        }
        if (newDecoration != null) {
            view.addItemDecoration(newDecoration);
        }
    }
}
