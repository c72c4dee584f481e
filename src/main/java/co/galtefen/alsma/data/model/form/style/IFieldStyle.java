/*
 * Empty marker interface that lets field models keep mixed style objects in one list.
 */
package co.galtefen.alsma.data.model.form.style;

public interface IFieldStyle {
}
