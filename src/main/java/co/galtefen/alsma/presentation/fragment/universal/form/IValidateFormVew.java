package co.galtefen.alsma.presentation.fragment.universal.form;

import com.annimon.stream.Optional;

/**
 * A form field that checks its input before the form is submitted.
 */
public interface IValidateFormVew {

    /**
     * The message to show when the input is not valid, or an empty Optional when it is. The
     * mandatory check runs only when withMandatory is true.
     */
    Optional validate(boolean withMandatory);
}
