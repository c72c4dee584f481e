package co.galtefen.alsma.data.model.form.data.model.base;

/**
 * Text value of a form field: either one plain string (TextFormDataModel) or one string per
 * language (TextLocaleFormDataModel).
 */
public interface ITextFormDataModel extends IFormDataModel {
}
