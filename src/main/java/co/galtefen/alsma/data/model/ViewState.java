package co.galtefen.alsma.data.model;

/**
 * Mode a screen or form field is shown in: creating a new item, editing one, or viewing it.
 */
public enum ViewState {
    /**
     * Only ADD has no existing item; EDIT and VIEW show one.
     */
    ADD,
    EDIT,
    VIEW
}
