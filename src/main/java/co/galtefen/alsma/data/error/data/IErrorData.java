package co.galtefen.alsma.data.error.data;

/**
 * A value under one key of an error answer's "data" object.
 */
public interface IErrorData {
}
