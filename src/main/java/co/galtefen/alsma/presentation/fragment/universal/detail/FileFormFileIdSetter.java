/*
 * Adapts a FileFormView to an Rx Action1: each value passed to call is cast to String and handed
 * to the view's setFileId.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import co.galtefen.alsma.presentation.fragment.universal.form.FileFormView;

import rx.functions.Action1;

final class FileFormFileIdSetter implements Action1 {
  private final FileFormView view;

  private FileFormFileIdSetter(FileFormView view) {
    this.view = view;
  }

  static Action1 get$Lambda(FileFormView view) {
    return new FileFormFileIdSetter(view);
  }

  @Override
  public void call(Object fileId) {
    this.view.setFileId((String)fileId);
  }
}
