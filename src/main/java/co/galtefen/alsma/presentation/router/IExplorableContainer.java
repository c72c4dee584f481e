/*
 * Contract for a container in a nesting tree: it lists its nested child containers and exposes its
 * own router, its parent's router and its data.
 */
package co.galtefen.alsma.presentation.router;

import co.galtefen.alsma.presentation.model.IExplorableContainerData;

import java.util.List;

public interface IExplorableContainer {

    List<IExplorableContainer> getNestedChildren();

    IExplorableRouter getExplorableRouter();

    IExplorableRouter getParentExplorableRouter();

    IExplorableContainerData getExplorableContainerData();
}
