// Stand-in for android.viewbinding.ViewBinding (Android's view-binding runtime, not served here):
// com.android.databinding 9.5.0's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
