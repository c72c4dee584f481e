/*
 * Describes one toolbar item that shows text with an optional tinted start icon and inflates its
 * data-bound layout on demand. Each setter stores its value in a field and, once the binding
 * exists, also pushes it into the binding, so values can be set before or after inflation. getView
 * inflates the layout on its first call, applies every stored field, and returns the same root on
 * later calls. The static binding adapters load drawable resources by id and tint them with the
 * toolbar content color.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.databinding.BindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.ViewUtils;
import co.galtefen.databinding.LayoutTextToolbarViewBinding;

public class TextToolbarView extends ToolbarView {

    /**
     * Null until the first getView call; the setters check it to decide whether the layout is
     * already showing and needs updating too.
     */
    private LayoutTextToolbarViewBinding mBinding;
    private View.OnClickListener        mOnClickListener;
    private CR                          mTint;
    /**
     * When both text and textId are set, the resource text wins at inflation, because getView
     * checks textId first and setText(String) never clears textId.
     */
    private String                      text;
    private SR                          textId;
    /**
     * Drawable resource id; 0 means no start icon, which the setDrawableStart adapter turns into a
     * null drawable.
     */
    private int                         drawable;
    private boolean                     enabled = true;
    private int                         gravity = Gravity.START;
    private int                         mVisibility = View.VISIBLE;

    public TextToolbarView() {
    }

    /**
     * Copies only the click listener, drawable, text, enabled flag and visibility; gravity, tint
     * and resource text keep their field defaults. The builder's enabled flag is false unless set,
     * so a view built without enabled(true) starts disabled, while an unset visibility of 0 equals
     * View.VISIBLE.
     */
    TextToolbarView(Builder builder) {
        setOnClickListener(builder.mOnClickListener);
        setDrawable(builder.drawable);
        setText(builder.text);
        setEnabled(builder.enabled);
        setVisibility(builder.mVisibility);
    }

    /**
     * Unlike the other setters, this one does not touch an existing binding; the gravity is
     * applied only when getView first inflates the layout.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        if (mBinding != null) {
            mBinding.setClickListener(mOnClickListener);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (mBinding != null) {
            mBinding.setEnabled(enabled);
        }
    }

    public void setVisibility(@ViewUtils.Visibility int visibility) {
        this.mVisibility = visibility;
        if (mBinding != null) {
            mBinding.setVisibility(mVisibility);
        }
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {
        if (toolbarView instanceof TextToolbarView) {
            TextToolbarView view = (TextToolbarView) toolbarView;
            setText(view.text);
            setDrawable(view.drawable);
        }
    }

    public void setText(String text) {
        this.text = text;
        if (mBinding != null) {
            mBinding.setText(text);
        }
    }

    public void setDrawableTint(CR tint) {
        mTint = tint;
        if (mBinding != null) {
            BindingAdapters.setTint(mBinding.toolbarRightEdit, mTint);
        }
    }

    public void setText(SR resId) {
        textId = resId;
        if (mBinding != null) {
            // Resolves the string through the application's string resources with the inflated
            // view's context; before inflation only the id is kept, and getView resolves it later.
            mBinding.setText(App.getApplication(mBinding.getRoot().getContext()).getStringResources().getString(resId));
        }
    }

    public void setDrawable(@DrawableRes int drawable) {
        this.drawable = drawable;
        if (mBinding != null) {
            mBinding.setDrawableStart(drawable);
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        if (mBinding == null) {
            mBinding = LayoutTextToolbarViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            if (textId == null) {
                mBinding.setText(text);
            } else {
                mBinding.setText(App.getApplication(mBinding.getRoot().getContext()).getStringResources().getString(textId));
            }
            mBinding.setEnabled(enabled);
            mBinding.setDrawableStart(drawable);
            mBinding.setClickListener(mOnClickListener);
            mBinding.setVisibility(mVisibility);
            mBinding.setGravity(gravity);
            // Tint is optional; with none set, toolbarRightEdit is left as the layout defines it.
            if (mTint != null) {
                BindingAdapters.setTint(mBinding.toolbarRightEdit, mTint);
            }
        }
        return mBinding.getRoot();
    }

    @BindingAdapter("drawableStartRes")
    public static void setDrawableStart(TextView textView, @DrawableRes int id) {
        Drawable drawable = null;
        if (id != 0) {
            drawable = AppCompatResources.getDrawable(textView.getContext(), id);
            setDrawableColorTint(textView, drawable);
        }
        TextViewBindingAdapter.setDrawableStart(textView, drawable);
    }

    @BindingAdapter("drawableEndRes")
    public static void setDrawableEnd(TextView textView, @DrawableRes int id) {
        Drawable drawable = null;
        if (id != 0) {
            drawable = AppCompatResources.getDrawable(textView.getContext(), id);
            setDrawableColorTint(textView, drawable);
        }
        TextViewBindingAdapter.setDrawableEnd(textView, drawable);
    }

    private static void setDrawableColorTint(TextView textView, Drawable drawable) {
        // SRC_ATOP keeps the drawable's own alpha shape and paints it in the toolbar content
        // color, so icons are recolored whatever color their resource uses.
        drawable.setColorFilter(App.getApplication(textView.getContext()).getColorResources().getColorInt(CR.toolbar_content_color), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_text_toolbar_view;
    }


    /**
     * Collects the values the package-private constructor copies; any field left unset keeps its
     * Java default of null, 0 or false.
     */
    public static final class Builder {
        View.OnClickListener mOnClickListener;
        int drawable;
        String text;
        boolean enabled;
        int mVisibility;

        public Builder() {
        }

        public Builder mOnClickListener(View.OnClickListener val) {
            mOnClickListener = val;
            return this;
        }

        public Builder drawable(@DrawableRes int val) {
            drawable = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder enabled(boolean val) {
            enabled = val;
            return this;
        }

        public Builder mVisibility(int val) {
            mVisibility = val;
            return this;
        }

        public TextToolbarView build() {
            return new TextToolbarView(this);
        }
    }
}
