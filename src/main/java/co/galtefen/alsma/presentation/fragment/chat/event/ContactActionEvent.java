/*
 * Data-free event that NewContactsChatFragment posts on the default EventBus after a successful
 * invite accept, block or delete.
 */
package co.galtefen.alsma.presentation.fragment.chat.event;

public class ContactActionEvent {
    public ContactActionEvent(){

    }

}
