/*
 * Valueless field style marker whose constant identifier is "person_to_context".
 */
package co.galtefen.alsma.data.model.form.style;

public class PersonToContext implements IFieldStyle{

    public static final String NAME = "person_to_context";

}
