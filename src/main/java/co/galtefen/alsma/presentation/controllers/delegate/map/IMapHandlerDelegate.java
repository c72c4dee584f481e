/*
 * Delegate that also listens for the map layout becoming ready; it adds no methods of its own.
 */
package co.galtefen.alsma.presentation.controllers.delegate.map;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;

public interface IMapHandlerDelegate extends IDelegate, MapLayoutManager.IMapReadyListener {
}
