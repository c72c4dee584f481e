/*
 * Holds the agenda calendar block found among a list response's fields.
 */
package co.galtefen.alsma.data.response.extra;

public class ListFieldsData {
    private AgendaCalendarData agenda_calendar;

    public AgendaCalendarData getAgendaCalendar() {
        return agenda_calendar;
    }
}
