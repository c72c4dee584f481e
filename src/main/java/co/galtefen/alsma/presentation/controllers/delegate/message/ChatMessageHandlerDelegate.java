/*
 * Claims chat messages and opens the chat group screen for them. A message that arrives before the
 * presenter finishes setup is held and shown from onSetupComplete.
 */
package co.galtefen.alsma.presentation.controllers.delegate.message;

import co.galtefen.alsma.data.model.message.IChatMessage;
import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.presentation.controllers.delegate.BasePostSetupDelegate;

public class ChatMessageHandlerDelegate extends BasePostSetupDelegate implements IMessageHandleDelegate {

    /**
     * Latest chat message received before setup completed; each newer one overwrites it.
     */
    IChatMessage mPostChatMessage;

    @Override
    public boolean handleMessage(IMessage message) {
        if (message instanceof IChatMessage) {
            if (isSetupComplete()) show((IChatMessage) message);
            else mPostChatMessage = (IChatMessage) message;
            // Returns true even when showing is deferred, so the message counts as handled.
            return true;
        }

        return false;
    }

    private void show(IChatMessage message) {
        getPresenter().showChatGroupScreen(message.getChatGroupId());
    }

    @Override
    public void onSetupComplete() {
        super.onSetupComplete();

        if (mPostChatMessage != null) show(mPostChatMessage);
    }
}
