/*
 * Outgoing schedule payload whose snake_case fields AlsmSchedule.build and createFromSchedulable
 * fill directly from the same package. Both lists start empty, so a request with no alerts or
 * parties carries empty lists, not null. getIncludeSubEvents reads an unset include_sub_events as
 * false.
 */
package co.galtefen.alsma.data.models.schedule;

import java.util.ArrayList;
import java.util.List;

public class AlsmRequestSchedule
{
    String id;
    String start_dt;
    String end_dt;
    String name;
    String notes;
    String color;
    String location;
    Boolean include_sub_events;

    List<AlsmRequestAlert> alerts = new ArrayList<>();

    List<String> parties = new ArrayList<>();
    String type;
    Long event_id;

    public String seance_id;

    public String session_id;


    public AlsmRequestSchedule()
    {

    }

    public boolean hasId()
    {
        return id != null;
    }

    public String getId()
    {
        return event_id == null ? null : Long.toString(event_id);
    }

    public boolean getIncludeSubEvents()
    {
        return include_sub_events == null ? false : include_sub_events;
    }
}
