/*
 * View type registered as chat that opens a ChatContainerFragment with the given parameters. Its
 * static helpers write the participants or the group to start a chat with into a Bundle under
 * fixed keys.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;

import rx.SingleSubscriber;

public class ChatViewType extends BaseViewType<BaseExploreResponse<?>> {

    public static final String NAME = "chat";

    public static final String KEY_START_CHAT_PARTICIPANTS = "START_CHAT_PARTICIPANTS";
    public static final String KEY_START_CHAT_GROUP = "START_CHAT_GROUP";

    public static void writeParticipantsToBundle(Bundle bundle, String... participants) {
        // The varargs array is stored as given; a call with no participants stores an empty array.
        bundle.putStringArray(KEY_START_CHAT_PARTICIPANTS, participants);
    }

    public static void writeStartGroupToBundle(Bundle bundle, String chatGroupIn) {
        bundle.putString(KEY_START_CHAT_GROUP, chatGroupIn);
    }

    @Override
    public boolean isMultiLingual(@Nullable ViewState viewState) {
        return true;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        // No explore response class is declared for chat.
        return null;
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> backPressSubscriber) {
        return ChatContainerFragment.newInstance(parameters);
    }
}
