package co.galtefen.alsma.presentation.fragment.universal.form;

import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;

/**
 * Receives the clicks of an activity button that is not routed through a form events handler.
 */
public interface IActivityButtonEvents {
    /**
     * Called with the entity of the button that was clicked.
     */
    void onClick(FormEntity entity);
}
