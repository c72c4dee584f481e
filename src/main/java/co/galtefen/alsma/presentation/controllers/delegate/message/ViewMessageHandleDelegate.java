/*
 * Handles view messages that name a screen to open on click, but only inside a ContainerPresenter.
 * It opens that screen and passes the message's item id as a parameter. A message received before
 * setup is stored and shown once onSetupComplete runs.
 */
package co.galtefen.alsma.presentation.controllers.delegate.message;

import android.text.TextUtils;

import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.data.model.message.IViewMessage;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.controllers.ContainerPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BasePostSetupDelegate;

public class ViewMessageHandleDelegate extends BasePostSetupDelegate implements IMessageHandleDelegate {

    /**
     * Last qualifying message seen before setup; a newer one replaces it.
     */
    IViewMessage mPostViewMessage;

    @Override
    public boolean handleMessage(IMessage message) {
        // Messages with a null or empty view id, or any presenter other than a ContainerPresenter,
        // return false so another handler can try.
        if (message instanceof IViewMessage && getPresenter() instanceof ContainerPresenter
                && !TextUtils.isEmpty(((IViewMessage)message).getOnClickViewId())) {
            if (isSetupComplete()) show((IViewMessage)message);
            else mPostViewMessage = (IViewMessage) message;
            return true;
        }

        return false;
    }

    private void show(IViewMessage message) {
        getPresenter().showScreen(message.getOnClickViewId(), Parameters.newBuilder().itemId(message.getItemId()).build());
    }

    @Override
    public void onSetupComplete() {
        super.onSetupComplete();

        if (mPostViewMessage != null) show(mPostViewMessage);
    }
}
