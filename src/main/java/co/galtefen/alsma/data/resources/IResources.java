package co.galtefen.alsma.data.resources;

/**
 * Common type of the resource sets that are loaded from the server.
 */
public interface IResources {
}
