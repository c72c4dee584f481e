/*
 * The typeface is resolved once in init, from the first AbsFont attribute or a default, and is
 * skipped in layout preview. A single TextWatcher is added the first time a listener is set, and
 * later listeners only replace the field that watcher reads.
 */
package co.galtefen.alsma.presentation.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;

/**
 * Edit text that reads its typeface from attributes like AbsTextView, takes its hint from string
 * resources and reports text changes through a one-method listener.
 */
public class AbsEditText extends AppCompatEditText {

    private OnSimpleTextChangeListener mOnSimpleTextChangeListener;
    private TextWatcher mSimpleTextWatcher;

    public AbsEditText(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AbsEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AbsFont);
        // index 0: typeface name
        String typeFaceName = styledAttrs.getString(0);
        // Recycling here is safe for the name, which was already read out as a String.
        styledAttrs.recycle();

        // The layout preview skips the font lookup and keeps the default typeface.
        if (!isInEditMode()) {
            if (typeFaceName == null)
                typeFaceName = "Roboto-Regular";

            Typeface typeface = FontsHelper.getTypeFace(getContext(), typeFaceName);
            setTypeface(typeface);
        }
    }

    public String text() {
        return getText().toString();
    }

    /**
     * True when the text is empty or only white space.
     */
    public boolean isEmpty() {
        // Trims first, so three spaces count as empty while a letter between spaces does not.
        return TextUtils.isEmpty(text().trim());
    }

    public void setHintCompat(SR hint) {
        BindingAdapters.setHint(this, hint);
    }

    /**
     * The listener is told the whole text after every change; setting one replaces the previous.
     */
    public void setOnSimpleTextChangeListener(OnSimpleTextChangeListener listener) {
        // The watcher is added once; later calls only swap the listener field, so watchers never
        // stack and each change reaches just the latest listener.
        if (mSimpleTextWatcher == null) {
            mSimpleTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null listener leaves the watcher in place but makes it report nothing.
                    if (mOnSimpleTextChangeListener != null) {
                        mOnSimpleTextChangeListener.onTextChanged(s.toString());
                    }
                }
            };
            addTextChangedListener(mSimpleTextWatcher);
        }
        mOnSimpleTextChangeListener = listener;
    }

    public interface OnSimpleTextChangeListener {
        void onTextChanged(String text);
    }
}
