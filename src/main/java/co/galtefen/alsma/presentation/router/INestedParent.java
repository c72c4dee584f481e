package co.galtefen.alsma.presentation.router;

/**
 * Parent that nested children connect to and disconnect from.
 */
public interface INestedParent {
    /**
     * Breaks the link between this parent and the child.
     */
    void disconnect(INestedChild child);
}
