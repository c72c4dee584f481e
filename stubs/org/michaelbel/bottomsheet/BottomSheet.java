// Stand-in for michaelbel's org.michaelbel.bottomsheet.BottomSheet (not served here): a dialog at
// the bottom of the screen that lists its items (with their icons, if given) and reports the row
// picked to the listener as its index. The items are always drawn as a list, whatever the content
// type.
package org.michaelbel.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSheet extends Dialog {

    private BottomSheet(Builder builder) {
        super(builder.mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.mContext;
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < builder.mItems.length; i++) {
            TextView row = new TextView(context);
            row.setText(builder.mItems[i]);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            if (builder.mIcons != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(builder.mIcons[i], 0, 0, 0);
                row.setCompoundDrawablePadding(padding);
            }
            final int which = i;
            row.setOnClickListener(v -> builder.mListener.onClick(this, which));
            list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(list);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(builder.mFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(builder.mWindowDimming / 255f);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence[] mItems;
        private int[] mIcons;
        private DialogInterface.OnClickListener mListener;
        private boolean mFullWidth;
        private int mWindowDimming;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentType(int type) {
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            mFullWidth = fullWidth;
            return this;
        }

        /** The alpha, 0 to 255, of the shade behind the sheet. */
        public Builder setWindowDimming(int alpha) {
            mWindowDimming = alpha;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setItems(items, null, listener);
        }

        public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            mItems = items;
            mIcons = icons;
            mListener = listener;
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(this);
        }
    }
}
