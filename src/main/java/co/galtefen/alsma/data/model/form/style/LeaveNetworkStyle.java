/*
 * Valueless field style marker whose constant identifier is "leave_network".
 */
package co.galtefen.alsma.data.model.form.style;

public class LeaveNetworkStyle implements IFieldStyle {
    public static final String NAME = "leave_network";
}
