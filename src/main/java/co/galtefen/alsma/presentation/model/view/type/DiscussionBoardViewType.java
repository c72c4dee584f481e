/*
 * View type registered as discussion_board. It reports itself as not multilingual and unable to
 * hold edits. Both provideExploreResponseClass and provideView return null, so callers get neither
 * a response class nor a fragment from it.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;

import rx.SingleSubscriber;

public class DiscussionBoardViewType extends BaseViewType<StructuredListExploreResponse> {

    public static final String NAME = "discussion_board";

    @Override
    public boolean isMultiLingual(@Nullable ViewState viewState) {
        // bottom_menu, chat and dialog_view answer true here; this type answers false.
        return false;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public Class provideExploreResponseClass() {
        return null;
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber backPressSubscriber) {
        return null;
    }
}
