/*
 * Gives the nested structured discussion-board message its own entry points while reusing
 * everything else from ItemDiscussionBoardStructuredRootBinding. The constructor only forwards to
 * the parent, which maps the views and owns the variables and dirty flags. The static inflate and
 * bind methods here hide the parent's static methods of the same shape. They use the
 * item_discussion_board_structured layout and tag, so callers must name this class to get the
 * nested layout.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;

/**
 * Binds a nested structured discussion-board message. Its layout holds the same views as the root
 * message's layout, so the views, variables and bindings are those of the root message binding.
 */
public class ItemDiscussionBoardStructuredBinding extends ItemDiscussionBoardStructuredRootBinding {

    public ItemDiscussionBoardStructuredBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The parent's constructor does all the view mapping; it must find the same tagged views
        // in this layout as in the root layout.
        super(bindingComponent, root);
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes this class as the type argument, so DataBindingUtil must map the layout id to a
        // ItemDiscussionBoardStructuredBinding; any other binding type fails on the cast.
        return DataBindingUtil.<ItemDiscussionBoardStructuredBinding>inflate(inflater, R.layout.item_discussion_board_structured, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below applies on
        // this path too.
        return bind(inflater.inflate(R.layout.item_discussion_board_structured, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardStructuredBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from the parent's layout carries a different tag and is rejected here.
        // That keeps the two layouts from being bound as each other.
        if (!"layout/item_discussion_board_structured_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscussionBoardStructuredBinding(bindingComponent, view);
    }
}
