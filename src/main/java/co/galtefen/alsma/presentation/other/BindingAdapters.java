/*
 * Static data-binding adapters that turn layout attributes into view calls. Many take CR color
 * keys or SR string keys and resolve them through the App instance's color and string resources.
 * They then apply the result as a flat color or as a ColorStateList keyed on the checked, selected
 * or enabled state. The subline adapters show a formatted date or a trimmed value next to an icon
 * looked up by name. That icon is tinted, optionally wrapped to a fixed size, and placed on the
 * start side for the layout direction.
 */
package co.galtefen.alsma.presentation.other;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.ColorStateListBuilder;
import co.galtefen.alsma.utils.LocaleUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.util.Calendar;

public class BindingAdapters
{
    /**
     * Sets the icon before the text, and does so even when the item is null, so a null item clears
     * both the icon and the text. The text is the trimmed value when the item has no date,
     * otherwise the item's formatted date.
     */
    @BindingAdapter( { "subline", "dateFlags", "loadableSize", "android:tint"} )
    public static void setSubline( TextView textView, SublineItem sublineItem, Integer dateFlags, Float loadableSize, int tintColor )
    {
        String subline = null;

        // A null icon name reaches setSublineIcon as empty, which installs a null drawable and
        // removes any icon left from an earlier bind.
        setSublineIcon( textView, sublineItem == null ? null : sublineItem.getIconSn(), loadableSize, tintColor );

        if ( sublineItem != null )
        {
            Calendar calendar = sublineItem.getDateTime();

            if ( calendar == null )
            {
                subline = sublineItem.getValueTrimmed();
            }
            else
            {
                // The date is formatted only once and stored back on the item, so later binds of
                // the same item reuse that string even if dateFlags differ. Formatting uses the
                // calendar's own time zone rather than the device zone.
                if (TextUtils.isEmpty(sublineItem.getDateFormatted()))
                {
                    sublineItem.setDateFormatted(DateTimeUtils.formatInTimeZone(textView.getContext(), calendar.getTimeInMillis(), calendar.getTimeZone(), dateFlags));
                }

                subline  = sublineItem.getDateFormatted();
            }
        }

        textView.setText( subline );
    }



    /**
     * Glide resolves the ImageData model and loads it into the view, with the request tied to the
     * view's context.
     */
    @BindingAdapter( "imageData" )
    public static void setImageData(ImageView imageView, ImageData imageData)
    {
        Glide.with(imageView.getContext())
                .load(imageData)
                .into(imageView);

    }

    /**
     * Looks up a drawable by name after turning hyphens into underscores; for example "arrow-up"
     * becomes "arrow_up". Only a positive resource id is loaded. An empty name, or one with no
     * match, leaves the drawable null, which clears the start-side drawable.
     */
    @BindingAdapter( { "sublineIcon", "loadableSize", "android:tint"} )
    public static void setSublineIcon( TextView textView, String iconSn, Float loadableSize, int tintColor )
    {
        Drawable sublineIcon = null;

        if ( !TextUtils.isEmpty( iconSn ) )
        {
            String iconName = iconSn.replace( '-', '_' );

            int resourceId = ResourcesUtils.getResourceId( textView.getContext(), ResourcesUtils.ResourceType.drawable, iconName );

            if ( resourceId > 0 )
            {
                sublineIcon =  AppCompatResources.getDrawable( textView.getContext(), resourceId );
            }
        }

        if ( sublineIcon != null )
        {
            // The exclusion check uses the original name with its hyphens, not the underscored
            // one. Calling mutate first keeps the color filter from reaching other views that load
            // the same resource.
            if ( !SublineTintExclusions.isIconExcluded( iconSn ) )
            {
                sublineIcon.mutate();
                sublineIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        // The wrapper gets loadableSize as both width and height, truncated to int; 24.7f gives 24
        // by 24.
        if ( sublineIcon != null && loadableSize != null )
        {
            sublineIcon = new DrawablePlaceholder( loadableSize.intValue(), loadableSize.intValue(), sublineIcon);
        }

        // In a right-to-left layout the right side is the reading start, so the icon keeps its
        // position before the text.
        if (LocaleUtils.isRtl(textView.getContext()))
            TextViewBindingAdapter.setDrawableRight( textView, sublineIcon ); // instead left
        else
            TextViewBindingAdapter.setDrawableLeft(textView, sublineIcon);
    }

    /**
     * Lets a StateListDrawable built in code, not an XML resource, be bound to android:background.
     */
    @BindingAdapter( "android:background" )
    public static void setBackgroundStateList( View view, StateListDrawable stateListDrawable )
    {
        view.setBackground( stateListDrawable );
    }

    /**
     * ImageView variant of the same name lookup, without tint or size wrapping; an empty or
     * unknown name sets a null drawable and clears the image.
     */
    @BindingAdapter( "iconName" )
    public static void setSublineIcon( ImageView imageView, String iconName )
    {
        Drawable sublineIcon = null;

        if ( !TextUtils.isEmpty( iconName ) )
        {
            iconName = iconName.replace( '-', '_' );

            int resourceId = ResourcesUtils.getResourceId( imageView.getContext(), ResourcesUtils.ResourceType.drawable, iconName );

            if ( resourceId > 0 )
            {
                sublineIcon =  AppCompatResources.getDrawable( imageView.getContext(), resourceId );
            }
        }

        imageView.setImageDrawable( sublineIcon );
    }

    /**
     * Resolves the CR key to a color int and sets it as a flat background color, replacing any
     * drawable background.
     */
    @BindingAdapter( "android:background" )
    public static void setBackgroundColorCR(View view, CR cr )
    {
        Context context = view.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        view.setBackgroundColor(colorResources.getColorInt(cr));
    }

    /**
     * A null key clears the text, so a recycled view does not keep text from an earlier bind.
     */
    @BindingAdapter( "android:text" )
    public static void setText( TextView textView, SR sr )
    {
        if ( sr == null )
        {
            textView.setText( null );
        }
        else
        {
            Context context = textView.getContext();
            App app = App.getApplication(context);

            textView.setText( app.getStringResources().getString( sr ) );
        }
    }

    @BindingAdapter( "android:hint" )
    public static void setHint(TextView textView, SR sr )
    {
        if ( sr == null )
        {
            textView.setHint( null );
        }
        else
        {
            Context context = textView.getContext();
            App app = App.getApplication(context);

            textView.setHint( app.getStringResources().getString( sr ) );
        }
    }

    @BindingAdapter( "android:background" )
    public static void setViewBackground(View view, CR colorResource )
    {
        App app = App.getApplication( view.getContext() );
        IColorResources colorResources = app.getColorResources();
        view.setBackgroundColor( colorResources.getColorInt( colorResource ) );
    }

    @BindingAdapter( "android:textColor" )
    public static void setTextColor( TextView textView, int color )
    {
        textView.setTextColor( color );
    }

    @BindingAdapter( "android:textColor" )
    public static void setTextColor( TextView textView, CR cr )
    {
        Context context = textView.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        textView.setTextColor( colorResources.getColorInt( cr ) );
    }

    /**
     * Builds a two-entry list: checked gives checkedTextColorCR, anything else gives textColorCR.
     * The checked entry is added before the default because a ColorStateList uses the first entry
     * that matches.
     */
    @BindingAdapter( { "android:textColor", "checkedTextColorCR" } )
    public static void setTextColor(TextView textView, CR textColorCR, CR checkedTextColorCR )
    {
        Context context = textView.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

    	textView.setTextColor(
                ColorStateListBuilder.newBuilder()
                    .addState( new int[] { android.R.attr.state_checked }, colorResources.getColorInt( checkedTextColorCR ) )
                    .addDefaultState( colorResources.getColorInt( textColorCR ) )
                .build() );
    }

    /**
     * Applies a checked-aware tint list to each non-null compound drawable, in the order left,
     * top, right, bottom. Each drawable is mutated first so the tint stays on this view. It is
     * then written back at its index and all four are set again.
     */
    @BindingAdapter( {"android:tint", "checkedTint"} )
    public static void setTintWithChecked( AbsTextView textView, CR tintCR, CR checkedTintCR )
    {
        Context context = textView.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        ColorStateList colorStateList =
                ColorStateListBuilder.newBuilder()
                        .addState( new int[] { android.R.attr.state_checked }, colorResources.getColorInt( checkedTintCR ) )
                        .addDefaultState( colorResources.getColorInt( tintCR ) )
                        .build();


        Drawable[] drawables = textView.getCompoundDrawables();

        Stream.of( drawables )
                .indexed()
                .filter( value -> value.getSecond() != null )
                .forEach( value ->
        {
            Drawable drawable  = value.getSecond().mutate();
            drawable.setTintList(colorStateList);
            drawables[value.getFirst()] = drawable;
        } );

        // setCompoundDrawables keeps each drawable's current bounds, and the ones returned by
        // getCompoundDrawables already have bounds set, so their sizes stay the same.
        textView.setCompoundDrawables( drawables[0], drawables[1], drawables[2],drawables[3] );
    }

    /**
     * Variant that takes the default color as a ready int and resolves only the checked color
     * through CR.
     */
    @BindingAdapter( { "android:textColor", "checkedTextColorCR" } )
    public static void setTextColor(TextView textView, int textColorInt, CR checkedTextColorCR )
    {
        Context context = textView.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        textView.setTextColor( ColorStateListBuilder.newBuilder()
                .addState( new int[] { android.R.attr.state_checked }, colorResources.getColorInt( checkedTextColorCR ) )
                .addDefaultState( textColorInt )
                .build() );

    }

    /**
     * Variant where the checked color is a ready int and only the default color is resolved
     * through CR.
     */
    @BindingAdapter( { "android:textColor", "checkedTextColor" } )
    public static void setTextColor(TextView textView, CR textColorCR, int checkedTextColorInt )
    {
        Context context = textView.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        textView.setTextColor( ColorStateListBuilder.newBuilder()
                .addState( new int[] { android.R.attr.state_checked }, checkedTextColorInt )
                .addDefaultState( colorResources.getColorInt( textColorCR ) )
                .build() );
    }

    /**
     * Looks the string up by a text key instead of an SR value; a null key clears the text.
     */
    @BindingAdapter( "textSymbolic" )
    public static void setTextSymbolic( TextView textView, String string )
    {
        if ( string == null )
        {
            textView.setText( null );
        }
        else
        {
            Context context = textView.getContext();
            App app = App.getApplication(context);

            textView.setText( app.getStringResources().getString( string ) );
        }
    }

    /**
     * A negative attribute in a state set means that state must be absent, so the second entry
     * matches tabs that are not selected. The entries are tried in the order they are added.
     */
    @BindingAdapter( { "tabTextColorSelectedCR", "tabTextColorUnselectedCR", "tabTextColorDefaultCR" } )
    public static void setTabTextSelectorCR( TabLayout tabLayout, CR colorSelectedCR, CR colorUnselectedCR, CR colorDefaultCR )
    {
        Context context = tabLayout.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        tabLayout.setTabTextColors(
                ColorStateListBuilder.newBuilder()
                        .addState( new int[] { android.R.attr.state_selected }, colorResources.getColorInt( colorSelectedCR ) )
                        .addState( new int[] { -android.R.attr.state_selected }, colorResources.getColorInt( colorUnselectedCR ) )
                        .addDefaultState( colorResources.getColorInt( colorDefaultCR ) )
                .build() );
    }

    @BindingAdapter( { "tabTextColorCR", "tabTextColorSelectedCR" } )
    public static void setTabTextColorCR( TabLayout tabLayout, CR tabTextColorCR, CR tabTextColorSelectedCR )
    {
        Context context = tabLayout.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        tabLayout.setTabTextColors(
                ColorStateListBuilder.newBuilder()
                        .addState( new int[] { android.R.attr.state_selected }, colorResources.getColorInt( tabTextColorSelectedCR ) )
                        .addDefaultState(colorResources.getColorInt( tabTextColorCR ) )
                .build() );
    }

    /**
     * Sets the indicator under the selected tab to the resolved color.
     */
    @BindingAdapter( "tabIndicatorBackgroundColorCR" )
    public static void setTabIndicatorBackground( TabLayout tabLayout, CR tabIndicatorBackgroundCR )
    {
        Context context = tabLayout.getContext();
        App app = App.getApplication(context);
        IColorResources colorResources = app.getColorResources();

        tabLayout.setSelectedTabIndicatorColor( colorResources.getColorInt( tabIndicatorBackgroundCR ) );
    }

    /**
     * A null key leaves the compound drawables as they are. Unlike setTintWithChecked, this uses a
     * SRC_ATOP color filter, so the drawables take one color whatever their state.
     */
    @BindingAdapter( "android:tint" )
    public static void setTint( TextView textView, CR drawableTintCR )
    {
        if ( drawableTintCR != null )
        {
            Context context = textView.getContext();
            App app = App.getApplication(context);
            IColorResources colorResources = app.getColorResources();
            int drawableTint = colorResources.getColorInt( drawableTintCR );

            Drawable[] drawables = textView.getCompoundDrawables();

            Stream.of( drawables )
                    .indexed()
                    .filter( value -> value.getSecond() != null )
                    .forEach( value ->
                    {
                        Drawable drawable  = value.getSecond().mutate();
                        drawable.setColorFilter( drawableTint, PorterDuff.Mode.SRC_ATOP);
                        drawables[value.getFirst()] = drawable;
                    } );

            textView.setCompoundDrawables( drawables[0], drawables[1], drawables[2],drawables[3] );
        }
    }

    /**
     * The selectedTint value is used for the checked state; every other state uses defaultTint.
     */
    @BindingAdapter( { "defaultTint", "selectedTint" } )
    public static void setTintCheckBox( CheckBox checkBox, int defaultTint, int checkedTint )
    {
        checkBox.setButtonTintList( ColorStateListBuilder.newBuilder()
                .addState( new int[] { android.R.attr.state_checked }, checkedTint)
                .addDefaultState( defaultTint )
                .build() );
    }

    @BindingAdapter( "android:tint" )
    public static void setTint( View view, int tintInt )
    {
        // The background is mutated first, so the filter does not reach other views that share
        // the same drawable state.
        Drawable background = view.getBackground();
        if ( background != null )
        {
            background.mutate().setColorFilter(tintInt, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Each bind creates a new GradientDrawable filled with the color, with no corners or stroke
     * set, and replaces the whole background.
     */
    @BindingAdapter( "android:background" )
    public static void setTintBg(View view, int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        view.setBackground(gradientDrawable);
    }

    /**
     * Same as the ImageView overload, declared for CheckableImageView. A null key leaves any
     * existing color filter on the view.
     */
    @BindingAdapter( "android:tint" )
    public static void setTint( CheckableImageView imageView, CR tintCR )
    {
        if ( tintCR != null )
        {
            Context context = imageView.getContext();
            App app = App.getApplication( context );
            IColorResources colorResources = app.getColorResources();
            int tintColor = colorResources.getColorInt( tintCR );

            imageView.setColorFilter( tintColor );
        }
    }

    @BindingAdapter( "android:tint" )
    public static void setTint( ImageView imageView, CR tintCR )
    {
        if ( tintCR != null )
        {
            Context context = imageView.getContext();
            App app = App.getApplication( context );
            IColorResources colorResources = app.getColorResources();
            int tintColor = colorResources.getColorInt( tintCR );

            imageView.setColorFilter( tintColor );
        }
    }

    /**
     * The disabled entry comes first, then enabled, then the default. With a ColorStateList taking
     * the first match, a view without state_enabled gets colorDisabled.
     */
    @BindingAdapter( { "textEnabledColorCR", "textDsiabledColor", "textDefaultColorCR" } )
    public static void setTextColorsState( TextView textView, CR colorEnabled, int colorDisabled, CR colorDefault )
    {
        Context context = textView.getContext();
        App app = App.getApplication( context );
        IColorResources colorResources = app.getColorResources();

        textView.setTextColor(
                ColorStateListBuilder.newBuilder()
                    .addState(new int[] { -android.R.attr.state_enabled }, colorDisabled)
                    .addState(new int[] { android.R.attr.state_enabled }, colorResources.getColorInt(colorEnabled))
                    .addDefaultState( colorResources.getColorInt(colorDefault) )
                .build() );
    }

    /**
     * Button variant of the SR text adapter; a null key clears the label.
     */
    @BindingAdapter( "android:text" )
    public static void setButtonText( Button button, SR text )
    {
        if ( text == null )
        {
            button.setText( null );
        }
        else
        {
            Context context = button.getContext();
            App app = App.getApplication(context );

            button.setText(app.getStringResources().getString(text));
        }
    }

    /**
     * A null font name falls back to "Roboto-Regular" before FontsHelper looks up the typeface.
     */
    @BindingAdapter( "absfont" )
    public static void setFont( AbsTextView textView, String font )
    {
        if(font==null)
        {
            font = "Roboto-Regular";
        }

        Typeface typeFace = FontsHelper.getTypeFace(textView.getContext(), font);
        textView.setTypeface( typeFace );
    }

    /**
     * A null attachment returns at once and leaves whatever image the view already shows.
     */
    @BindingAdapter( "chatAttachment" )
    public static void setAttacment( ImageView imageView, AlsmChatAttachment attachment) {
        if (attachment == null)
            return;

        imageView.setImageResource(processType(attachment.getType()));
    }

    /**
     * Maps each attachment type group to its chat icon; GRAPHICS uses the image icon, and any
     * group not listed gives -1.
     */
    @DrawableRes
    private static int processType(AlsmChatAttachment.TypeGroup type) {
        switch (type) {
            case MAIL:
                return R.drawable.ic_chat_mail;
            case TEXT:
                return R.drawable.ic_chat_text;
            case TABLE:
                return R.drawable.ic_chat_table;
            case ARCHIVE:
                return R.drawable.ic_chat_archive;
            case GENERIC:
                return R.drawable.ic_chat_generic;
            case CALENDAR:
                return R.drawable.ic_chat_calendar;
            case GRAPHICS:
                return R.drawable.ic_chat_image;
            default:
                return -1;
        }
    }
}
