/*
 * Empty marker event, with no fields and no behavior.
 */
package co.galtefen.alsma.presentation.fragment.chat.event;

public class ChatInviteEvent {
}
