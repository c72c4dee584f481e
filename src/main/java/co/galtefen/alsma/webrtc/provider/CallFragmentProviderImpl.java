/*
 * Creates the call screen fragment and remembers the latest one through a weak reference, so the
 * provider never keeps it alive by itself. Each provideCallFragment call replaces the previous
 * reference. getExistingCallFragment and isCallActive read it back and return null or false once
 * it is cleared or collected.
 */
package co.galtefen.alsma.webrtc.provider;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.webrtc.ui.CallFragment;

import java.lang.ref.WeakReference;

public class CallFragmentProviderImpl implements ICallFragmentProvider {

    private WeakReference<CallFragment> mCallFragmentRef;

    public CallFragmentProviderImpl() {

    }

    @Override
    public CallFragment provideCallFragment(AlsmChatGroup chatGroup,
                                            boolean createChatRoom,
                                            @Nullable ChatFragment chatToReturn,
                                            boolean isVideoEnabled) {
        CallFragment callFragment = CallFragment.newInstance(chatGroup, createChatRoom, isVideoEnabled);
        callFragment.setChatFragment(chatToReturn);

        // Clearing the old reference only detaches this provider from it; the older fragment
        // itself is untouched.
        if (mCallFragmentRef != null && mCallFragmentRef.get() != null)
            mCallFragmentRef.clear();

        mCallFragmentRef = new WeakReference<>(callFragment);

        // The local callFragment still holds a strong reference here, so this get cannot return
        // null.
        return mCallFragmentRef.get();
    }

    @Nullable
    @Override
    public CallFragment getExistingCallFragment() {
        return mCallFragmentRef == null ? null : mCallFragmentRef.get();
    }

    @Override
    public boolean isCallActive() {
        // Active means the fragment is still reachable and currently added to its activity.
        return mCallFragmentRef != null && mCallFragmentRef.get() != null && mCallFragmentRef.get().isAdded();
    }

    @Override
    public void clear() {
        if (mCallFragmentRef != null)
            mCallFragmentRef.clear();
    }
}
