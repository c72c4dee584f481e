/*
 * Abstract list-screen variant of BaseConfiguration that adds no members of its own.
 */
package co.galtefen.alsma.presentation.fragment.content.configuration;

public abstract class ListConfiguration extends BaseConfiguration {




}
