/*
 * Adapts an ImageFormView to an Rx Action1: each value passed to call is cast to String and handed
 * to the view's setFileId.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import co.galtefen.alsma.presentation.fragment.universal.form.ImageFormView;

import rx.functions.Action1;

final class ImageFormFileIdSetter implements Action1 {
  private final ImageFormView view;

  private ImageFormFileIdSetter(ImageFormView view) {
    this.view = view;
  }

  static Action1 get$Lambda(ImageFormView view) {
    return new ImageFormFileIdSetter(view);
  }

  @Override
  public void call(Object fileId) {
    this.view.setFileId((String)fileId);
  }
}
