/*
 * Serializable callback that receives one value of type T, which may be null.
 */
package co.galtefen.alsma.presentation.router;

import android.support.annotation.Nullable;

import java.io.Serializable;

public interface IRouter<T> extends Serializable {


    void onData(@Nullable T data);
}
