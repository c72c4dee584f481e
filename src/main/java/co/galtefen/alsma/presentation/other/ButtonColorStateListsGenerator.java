/*
 * Builds a rounded login-button background as a StateListDrawable. While pressed it shows the
 * pressed drawable unchanged, and in every other state it shows the normal drawable recolored with
 * the app's primary color.
 */
package co.galtefen.alsma.presentation.other;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.presentation.resources.CR;

public class ButtonColorStateListsGenerator
{
    public static StateListDrawable provideLoginRoundedButtonSelector( Context context )
    {
        IColorResources colorResources = App.getApplication( context ).getColorResources();

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, ContextCompat.getDrawable( context, R.drawable.login_rounded_button_pressed ));

        Drawable drawable = ContextCompat.getDrawable( context, R.drawable.login_rounded_button_normal);
        drawable.setColorFilter( colorResources.getColorInt( CR.colorPrimary ), PorterDuff.Mode.SRC_ATOP );
        // An empty state set matches any state, so this entry is added last as the fallback after
        // the pressed entry.
        stateListDrawable.addState( new int[] { },  drawable);

        return stateListDrawable;
    }
}
