package co.galtefen.alsma.data.models.schedule;

import java.io.Serializable;

/**
 * One alert of a schedule entry, by its alert type id. Serializable, so a schedule can write its
 * alerts to a Parcel.
 */
public class AlsmRequestAlert implements Serializable {

    /**
     * The field name is the JSON key type_id; renaming it changes the request.
     */
    String type_id;
}
