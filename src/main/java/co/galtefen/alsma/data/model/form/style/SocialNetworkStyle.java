/*
 * Valueless field style marker whose constant identifier is "social_network".
 */
package co.galtefen.alsma.data.model.form.style;

public class SocialNetworkStyle implements IFieldStyle {
    public static final String NAME = "social_network";
}
