/*
 * Contract for creating and tracking the current call fragment: create one for a chat group, fetch
 * it if it is still present, check whether a call is active, and forget it.
 */
package co.galtefen.alsma.webrtc.provider;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.webrtc.ui.CallFragment;

public interface ICallFragmentProvider {

    CallFragment provideCallFragment(AlsmChatGroup chatGroup,
                                            boolean createChatRoom,
                                            @Nullable ChatFragment chatToReturn,
                                            boolean isVideoEnabled);

    @Nullable
    CallFragment getExistingCallFragment();

    boolean isCallActive();

    void clear();

}
