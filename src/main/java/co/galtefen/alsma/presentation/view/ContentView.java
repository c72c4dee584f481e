/*
 * A LinearLayout that carries a ScreenComponent and an IExplorableRouter, which its users read
 * back through the getters. Only newInstance fills them in. Views built through any constructor,
 * including inflation from XML, return null from both getters.
 */
package co.galtefen.alsma.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

public class ContentView extends LinearLayout {

    private ScreenComponent mScreenComponent;
    private IExplorableRouter mRouter;

    /**
     * The fields are assigned right after construction, so getScreenComponent and getRouter return
     * values only for instances created here.
     */
    public static ContentView newInstance(Context context, ScreenComponent screenComponent, IExplorableRouter router){
        ContentView contentView = new ContentView(context);
        contentView.mScreenComponent = screenComponent;
        contentView.mRouter = router;

        return contentView;
    }

    public ContentView(Context context) {
        super(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScreenComponent getScreenComponent() {
        return mScreenComponent;
    }

    public IExplorableRouter getRouter() {
        return mRouter;
    }
}
