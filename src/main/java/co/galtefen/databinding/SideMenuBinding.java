/*
 * Binds the side menu layout to its variables: user name, local and display language names, a
 * language click listener, version text, instance preferences, the current menu item with its
 * click listener, and three visibility switches. Each setter stores its value, sets one bit in a
 * shared dirty mask under the object lock, and requests a rebind. executeBindings later takes and
 * clears that mask, derives visibilities from the values, and updates only the views whose bits
 * are set. A full invalidation also applies the fixed colour, tint and text styling. The included
 * title row is a nested binding that is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentFrameLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class SideMenuBinding extends ViewDataBinding {
    /**
     * Describes the one include: the view at binding index 1 holds the item_side_menu_title
     * layout, and that layout's binding is stored at index 20.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding indices 21 to 25 for views that have an id but no bound expression,
     * so mapBindings finds them by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PercentFrameLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout itemsContainer;
    @NonNull
    public final ImageView languageIcon;
    @NonNull
    public final AbsTextView login;
    @NonNull
    public final AbsTextView logout;
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final ImageView mboundView14;
    @NonNull
    private final ConstraintLayout mboundView15;
    @NonNull
    private final AbsTextView mboundView17;
    @NonNull
    private final AbsTextView mboundView18;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final AbsTextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final ImageView mboundView8;
    @NonNull
    public final LinearLayout navigationItemsContainer;
    @NonNull
    public final AbsTextView register;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final LinearLayout stickyItemsContainer;
    /**
     * Nested binding for the included title row; its changes arrive in onFieldChange as local
     * field 0.
     */
    @Nullable
    public final ItemSideMenuTitleBinding title;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final AbsTextView userName;
    @NonNull
    public final AbsTextView versionText;
    /**
     * Boxed flags are unboxed with safeUnbox at bind time, so null acts as false and hides the
     * related view.
     */
    @Nullable
    private Boolean mHasSticky;
    @Nullable
    private CharSequence mLanguageNameLocal;
    @Nullable
    private MenuItem mCurrentMenuItem;
    private boolean mHasLangMenu;
    @Nullable
    private Boolean mHasNavigation;
    @Nullable
    private CharSequence mLanguageName;
    @Nullable
    private View.OnClickListener mLanguageClickListener;
    @Nullable
    private String mName;
    @Nullable
    private String mVersionText;
    @Nullable
    private InstancePreferences mPreferences;
    @Nullable
    private IMenuItemClickListener mMenuItemClickListener;
    /**
     * Bit mask of pending work. Bit 0x1 marks a title change, bits 0x2 to 0x800 mark the eleven
     * variables, and 0x1000 marks a full rebind. Higher bits are only ever set on the local copy
     * inside executeBindings. The mask starts with every bit set until the constructor's
     * invalidateAll replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    static {
        // 26 is the total number of tracked views and bindings, indices 0 to 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, new String[]{"item_side_menu_title"}, new int[]{20}, new int[]{R.layout.item_side_menu_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 21);
        sViewsWithIds.put(R.id.navigation_items_container, 22);
        sViewsWithIds.put(R.id.sticky_items_container, 23);
        sViewsWithIds.put(R.id.user_avatar, 24);
        sViewsWithIds.put(R.id.image, 25);
    }

    /**
     * Resolves all 26 indexed views in one mapBindings pass; the 1 passed to super is the count of
     * observed local fields, which is the title binding in slot 0.
     */
    public SideMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.container = (PercentFrameLayout) bindings[0];
        // The plain view tag held the marker used to find this view; it is cleared once the view
        // is mapped.
        this.container.setTag((Object) null);
        // Views found through sViewsWithIds keep their tag untouched.
        this.image = (ImageView) bindings[25];
        this.itemsContainer = (LinearLayout) bindings[1];
        this.itemsContainer.setTag((Object) null);
        this.languageIcon = (ImageView) bindings[16];
        this.languageIcon.setTag((Object) null);
        this.login = (AbsTextView) bindings[11];
        this.login.setTag((Object) null);
        this.logout = (AbsTextView) bindings[13];
        this.logout.setTag((Object) null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag((Object) null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag((Object) null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag((Object) null);
        this.mboundView15 = (ConstraintLayout) bindings[15];
        this.mboundView15.setTag((Object) null);
        this.mboundView17 = (AbsTextView) bindings[17];
        this.mboundView17.setTag((Object) null);
        this.mboundView18 = (AbsTextView) bindings[18];
        this.mboundView18.setTag((Object) null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView5 = (AbsTextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.navigationItemsContainer = (LinearLayout) bindings[22];
        this.register = (AbsTextView) bindings[9];
        this.register.setTag((Object) null);
        this.scrollContainer = (ScrollView) bindings[21];
        this.stickyItemsContainer = (LinearLayout) bindings[23];
        this.title = (ItemSideMenuTitleBinding) bindings[20];
        // Registers the title as observed local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.title);
        this.userAvatar = (ImageView) bindings[24];
        this.userName = (AbsTextView) bindings[7];
        this.userName.setTag((Object) null);
        this.versionText = (AbsTextView) bindings[19];
        this.versionText.setTag((Object) null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show no bound values until a
        // setter ran.
        this.invalidateAll();
    }

    /**
     * Replaces the mask instead of ORing into it, because the full-rebind bit enters every branch
     * in executeBindings anyway. The title is invalidated too, so both bind in the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            // bit 0x1000 marks a full rebind, including the static resource bindings
            this.mDirtyFlags = 4096L;
        }
        this.title.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this mask has any bit set, or if the nested title still has pending
     * work of its own.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }

        return this.title.hasPendingBindings();
    }

    /**
     * Routes a BR id to its typed setter and returns false only for ids this layout does not
     * declare. A value of the wrong type fails at the cast with ClassCastException. For
     * hasLangMenu the cast Boolean is unboxed into a primitive parameter, so a null value there
     * throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.hasSticky == variableId) {
            this.setHasSticky((Boolean) variable);
        } else if (BR.languageNameLocal == variableId) {
            this.setLanguageNameLocal((CharSequence) variable);
        } else if (BR.currentMenuItem == variableId) {
            this.setCurrentMenuItem((MenuItem) variable);
        } else if (BR.hasLangMenu == variableId) {
            this.setHasLangMenu((Boolean) variable);
        } else if (BR.hasNavigation == variableId) {
            this.setHasNavigation((Boolean) variable);
        } else if (BR.languageName == variableId) {
            this.setLanguageName((CharSequence) variable);
        } else if (BR.languageClickListener == variableId) {
            this.setLanguageClickListener((View.OnClickListener) variable);
        } else if (BR.name == variableId) {
            this.setName((String) variable);
        } else if (BR.versionText == variableId) {
            this.setVersionText((String) variable);
        } else if (BR.preferences == variableId) {
            this.setPreferences((InstancePreferences) variable);
        } else {
            if (BR.menuItemClickListener != variableId) return false;

            this.setMenuItemClickListener((IMenuItemClickListener) variable);
        }

        return true;
    }

    /**
     * Every setter follows the same order: store the value, mark its bit under the lock, notify
     * property observers, then request a rebind. Bit 0x2 here drives the visibility of
     * mboundView4.
     */
    public void setHasSticky(@Nullable Boolean HasSticky) {
        this.mHasSticky = HasSticky;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.hasSticky);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHasSticky() {
        return this.mHasSticky;
    }

    /**
     * Bit 0x4; the text lands on mboundView17 on the next bind.
     */
    public void setLanguageNameLocal(@Nullable CharSequence LanguageNameLocal) {
        this.mLanguageNameLocal = LanguageNameLocal;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.languageNameLocal);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getLanguageNameLocal() {
        return this.mLanguageNameLocal;
    }

    /**
     * Bit 0x8; it selects both the title's item and whether the title root is shown.
     */
    public void setCurrentMenuItem(@Nullable MenuItem CurrentMenuItem) {
        this.mCurrentMenuItem = CurrentMenuItem;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BR.currentMenuItem);
        super.requestRebind();
    }

    @Nullable
    public MenuItem getCurrentMenuItem() {
        return this.mCurrentMenuItem;
    }

    /**
     * Bit 0x10; the value is primitive, so there is no null case, and false hides the language row
     * mboundView15.
     */
    public void setHasLangMenu(boolean HasLangMenu) {
        this.mHasLangMenu = HasLangMenu;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(BR.hasLangMenu);
        super.requestRebind();
    }

    public boolean getHasLangMenu() {
        return this.mHasLangMenu;
    }

    /**
     * Bit 0x20; drives only the visibility of mboundView3, and null counts as false.
     */
    public void setHasNavigation(@Nullable Boolean HasNavigation) {
        this.mHasNavigation = HasNavigation;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(BR.hasNavigation);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHasNavigation() {
        return this.mHasNavigation;
    }

    /**
     * Bit 0x40; shown as the text of mboundView18.
     */
    public void setLanguageName(@Nullable CharSequence LanguageName) {
        this.mLanguageName = LanguageName;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(BR.languageName);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getLanguageName() {
        return this.mLanguageName;
    }

    /**
     * Bit 0x80; attached to the language row mboundView15, and null clears the listener.
     */
    public void setLanguageClickListener(@Nullable View.OnClickListener LanguageClickListener) {
        this.mLanguageClickListener = LanguageClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(BR.languageClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getLanguageClickListener() {
        return this.mLanguageClickListener;
    }

    /**
     * Bit 0x100; besides setting the user name text, its emptiness decides the logged-in views and
     * gates the login and register actions.
     */
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        this.notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Nullable
    public String getName() {
        return this.mName;
    }

    /**
     * Bit 0x200; becomes the text of versionText.
     */
    public void setVersionText(@Nullable String VersionText) {
        this.mVersionText = VersionText;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        this.notifyPropertyChanged(BR.versionText);
        super.requestRebind();
    }

    @Nullable
    public String getVersionText() {
        return this.mVersionText;
    }

    /**
     * Bit 0x400; consulted only while the name is empty, for the login and sign-up feature
     * switches.
     */
    public void setPreferences(@Nullable InstancePreferences Preferences) {
        this.mPreferences = Preferences;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        this.notifyPropertyChanged(BR.preferences);
        super.requestRebind();
    }

    @Nullable
    public InstancePreferences getPreferences() {
        return this.mPreferences;
    }

    /**
     * Bit 0x800; forwarded to the title binding and not to any view here.
     */
    public void setMenuItemClickListener(@Nullable IMenuItemClickListener MenuItemClickListener) {
        this.mMenuItemClickListener = MenuItemClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        this.notifyPropertyChanged(BR.menuItemClickListener);
        super.requestRebind();
    }

    @Nullable
    public IMenuItemClickListener getMenuItemClickListener() {
        return this.mMenuItemClickListener;
    }

    /**
     * Passes the same owner to the title so the nested binding observes under the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.title.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the title registered in the constructor, and any other slot is ignored. Returning
     * true lets the base class schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitle((ItemSideMenuTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object change of the title (BR._all) is recorded, as bit 0x1. Changes to single
     * title fields return false and trigger no rebind here.
     */
    private boolean onChangeTitle(ItemSideMenuTitleBinding title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    /**
     * Takes the mask and resets it inside the lock, so setters that run during this pass set bits
     * for the next pass instead of being lost. The variable fields are read after that, outside
     * the lock.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Local copies keep every branch below working from one snapshot of the values.
        Boolean HasSticky = this.mHasSticky;
        CharSequence LanguageNameLocal = this.mLanguageNameLocal;
        MenuItem CurrentMenuItem = this.mCurrentMenuItem;
        boolean HasLangMenu = this.mHasLangMenu;
        Boolean HasNavigation = this.mHasNavigation;
        CharSequence LanguageName = this.mLanguageName;
        View.OnClickListener LanguageClickListener = this.mLanguageClickListener;
        String Name = this.mName;
        String VersionText = this.mVersionText;
        InstancePreferences Preferences = this.mPreferences;
        IMenuItemClickListener MenuItemClickListener = this.mMenuItemClickListener;
        int HasSticky_boolean_int = 0;
        // 4098 is 0x1000 | 0x2. safeUnbox maps null to false, so a null hasSticky gives GONE (8)
        // and true gives VISIBLE (0).
        if ((dirtyFlags & 4098L) != 0L) {
            boolean HasSticky_boolean = ViewDataBinding.safeUnbox(HasSticky);
            if ((dirtyFlags & 4098L) != 0L) {
                if (HasSticky_boolean) {
                    dirtyFlags |= 67108864L;
                } else {
                    dirtyFlags |= 33554432L;
                }
            }

            HasSticky_boolean_int = HasSticky_boolean ? View.VISIBLE : View.GONE;
        }

        int CurrentMenuItemmenuitemNullViewGONECurrentMenuItemm = 0;
        // 4104 is 0x1000 | 0x8. A null current menu item makes the title root GONE (8), so it
        // takes no space.
        if ((dirtyFlags & 4104L) != 0L) {
            boolean CurrentMenuItemmenuitemNull = CurrentMenuItem == null;
            if ((dirtyFlags & 4104L) != 0L) {
                if (CurrentMenuItemmenuitemNull) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }

            CurrentMenuItemmenuitemNullViewGONECurrentMenuItemm = CurrentMenuItemmenuitemNull ? View.GONE : View.VISIBLE;
        }

        int HasLangMenuViewGONEViewVISIBLEHasLangMenu = 0;
        // 4112 is 0x1000 | 0x10; the primitive flag needs no unboxing.
        if ((dirtyFlags & 4112L) != 0L) {
            if ((dirtyFlags & 4112L) != 0L) {
                if (HasLangMenu) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }

            HasLangMenuViewGONEViewVISIBLEHasLangMenu = HasLangMenu ? View.VISIBLE : View.GONE;
        }

        int HasNavigationviewGONEViewVISIBLEHasNavigationt = 0;
        // 4128 is 0x1000 | 0x20; a null hasNavigation is treated as false and hides mboundView3.
        if ((dirtyFlags & 4128L) != 0L) {
            boolean HasNavigation_boolean = ViewDataBinding.safeUnbox(HasNavigation);
            if ((dirtyFlags & 4128L) != 0L) {
                if (HasNavigation_boolean) {
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 131072L;
                }
            }

            HasNavigationviewGONEViewVISIBLEHasNavigationt = HasNavigation_boolean ? View.VISIBLE : View.GONE;
        }

        int ViewGONEViewVISIBLENameisEmpty = 0;
        boolean NameisEmpty = false;
        // 5376 is 0x1000 | 0x400 | 0x100, so a change to either the name or the preferences
        // recomputes emptiness. 4352 (0x1000 | 0x100) limits the logged-in views to name changes.
        // TextUtils.isEmpty counts both null and the empty string as empty.
        if ((dirtyFlags & 5376L) != 0L) {
            NameisEmpty = TextUtils.isEmpty(Name);
            if ((dirtyFlags & 4352L) != 0L) {
                if (NameisEmpty) {
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 524288L;
                }
            }

            if ((dirtyFlags & 5376L) != 0L) {
                if (NameisEmpty) {
                    dirtyFlags |= 1073741824L;
                    dirtyFlags |= 4194304L;
                } else {
                    dirtyFlags |= 536870912L;
                    dirtyFlags |= 2097152L;
                }
            }

            if ((dirtyFlags & 4352L) != 0L) {
                // An empty name gives GONE, so logout and the logged-in labels show only while a
                // name is set.
                ViewGONEViewVISIBLENameisEmpty = NameisEmpty ? View.GONE : View.VISIBLE;
            }
        }

        // login and sign-up features are only read while no user name is set
        boolean PreferencesLoginFeature = false;
        boolean PreferencesSignupFeature = false;
        // 1077936128 is 0x40000000 | 0x400000, the two bits set above only when the name is empty.
        // A null preferences object leaves both features false.
        if ((dirtyFlags & 1077936128L) != 0L) {
            if ((dirtyFlags & 4194304L) != 0L && Preferences != null) {
                PreferencesLoginFeature = Preferences.isLoginFeature();
            }

            if ((dirtyFlags & 1073741824L) != 0L && Preferences != null) {
                PreferencesSignupFeature = Preferences.isSignupFeature();
            }
        }

        int PreferencesSignupFeatureViewVISIBLEViewGONE = 0;
        int PreferencesLoginFeatureViewVISIBLEViewGONE = 0;
        // Worked case: with the name null and preferences having login on and sign-up off, login
        // and mboundView12 become VISIBLE while register and mboundView10 become GONE. Any
        // non-empty name forces both features to false, hiding all four views.
        if ((dirtyFlags & 5376L) != 0L) {
            if (!NameisEmpty) {
                PreferencesLoginFeature = false;
            }

            if (!NameisEmpty) {
                PreferencesSignupFeature = false;
            }

            if ((dirtyFlags & 5376L) != 0L) {
                if (PreferencesLoginFeature) {
                    dirtyFlags |= 268435456L;
                } else {
                    dirtyFlags |= 134217728L;
                }
            }

            if ((dirtyFlags & 5376L) != 0L) {
                if (PreferencesSignupFeature) {
                    dirtyFlags |= 16777216L;
                } else {
                    dirtyFlags |= 8388608L;
                }
            }

            PreferencesSignupFeatureViewVISIBLEViewGONE = PreferencesSignupFeature ? View.VISIBLE : View.GONE;
            PreferencesLoginFeatureViewVISIBLEViewGONE = PreferencesLoginFeature ? View.VISIBLE : View.GONE;
        }

        // Styling from fixed resources runs only on a full rebind, since none of it depends on a
        // variable.
        if ((dirtyFlags & 4096L) != 0L) {
            BindingAdapters.setTint(this.languageIcon, CR.side_menu_language_icon_tint_color);
            BindingAdapters.setText(this.login, SR.login_menu_text);
            BindingAdapters.setTextColor(this.login, CR.side_menu_items_actions_text_color);
            BindingAdapters.setTint(this.login, CR.side_menu_items_actions_text_color);
            BindingAdapters.setText(this.logout, SR.logout_text);
            BindingAdapters.setTextColor(this.logout, CR.side_menu_items_actions_text_color);
            BindingAdapters.setTint(this.mboundView10, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTint(this.mboundView12, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTint(this.mboundView14, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTextColor(this.mboundView17, CR.side_menu_language_local_name_text_color);
            BindingAdapters.setTint(this.mboundView17, CR.side_menu_language_local_name_text_color);
            BindingAdapters.setTextColor(this.mboundView18, CR.side_menu_language_name_text_color);
            BindingAdapters.setTint(this.mboundView2, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTint(this.mboundView3, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTint(this.mboundView4, CR.side_menu_logged_label_text_color);
            BindingAdapters.setText(this.mboundView5, SR.logged_as_text);
            BindingAdapters.setTextColor(this.mboundView5, CR.side_menu_logged_label_text_color);
            BindingAdapters.setTint(this.mboundView8, CR.side_menu_logged_label_text_color);
            BindingAdapters.setText(this.register, SR.register_now_link_text);
            BindingAdapters.setTextColor(this.register, CR.side_menu_items_actions_text_color);
            BindingAdapters.setTint(this.register, CR.side_menu_items_actions_text_color);
            BindingAdapters.setTextColor(this.userName, CR.side_menu_items_actions_text_color);
            BindingAdapters.setTextColor(this.versionText, CR.side_menu_language_name_text_color);
        }

        // login pairs with mboundView12 and register with mboundView10, so each action and its
        // icon share one visibility.
        if ((dirtyFlags & 5376L) != 0L) {
            this.login.setVisibility(PreferencesLoginFeatureViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(PreferencesSignupFeatureViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(PreferencesLoginFeatureViewVISIBLEViewGONE);
            this.register.setVisibility(PreferencesSignupFeatureViewVISIBLEViewGONE);
        }

        // The name text and the logged-in visibility are set in the same block, so both reflect
        // the same name value.
        if ((dirtyFlags & 4352L) != 0L) {
            this.logout.setVisibility(ViewGONEViewVISIBLENameisEmpty);
            this.mboundView14.setVisibility(ViewGONEViewVISIBLENameisEmpty);
            this.mboundView5.setVisibility(ViewGONEViewVISIBLENameisEmpty);
            this.mboundView6.setVisibility(ViewGONEViewVISIBLENameisEmpty);
            TextViewBindingAdapter.setText(this.userName, Name);
        }

        // 4224 is 0x1000 | 0x80.
        if ((dirtyFlags & 4224L) != 0L) {
            this.mboundView15.setOnClickListener(LanguageClickListener);
        }

        if ((dirtyFlags & 4112L) != 0L) {
            this.mboundView15.setVisibility(HasLangMenuViewGONEViewVISIBLEHasLangMenu);
        }

        // Each remaining block combines the full-rebind bit with one variable bit, so a setter
        // touches only its own views; for example, 4100 is 0x1000 | 0x4.
        if ((dirtyFlags & 4100L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView17, LanguageNameLocal);
        }

        if ((dirtyFlags & 4160L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView18, LanguageName);
        }

        if ((dirtyFlags & 4128L) != 0L) {
            this.mboundView3.setVisibility(HasNavigationviewGONEViewVISIBLEHasNavigationt);
        }

        if ((dirtyFlags & 4098L) != 0L) {
            this.mboundView4.setVisibility(HasSticky_boolean_int);
        }

        // Both updates share bit 0x8, so the title's item and its shown state change in the same
        // pass.
        if ((dirtyFlags & 4104L) != 0L) {
            this.title.setItem(CurrentMenuItem);
            this.title.getRoot().setVisibility(CurrentMenuItemmenuitemNullViewGONECurrentMenuItemm);
        }

        // 6144 is 0x1000 | 0x800.
        if ((dirtyFlags & 6144L) != 0L) {
            this.title.setClickListener(MenuItemClickListener);
        }

        // 4608 is 0x1000 | 0x200.
        if ((dirtyFlags & 4608L) != 0L) {
            TextViewBindingAdapter.setText(this.versionText, VersionText);
        }

        // Runs last, so the item and listener just handed to the title are bound in this same
        // pass.
        executeBindingsOn(this.title);
    }

    /**
     * Uses the app-wide default binding component.
     */
    @NonNull
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, inflation goes through DataBindingUtil, which selects this layout's binding
     * class and attaches the view to root when attachToRoot is true.
     */
    @NonNull
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SideMenuBinding) DataBindingUtil.inflate(inflater, R.layout.side_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then binds the new view directly.
     */
    @NonNull
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.side_menu, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SideMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root carrying the side_menu layout tag. Any other tag, including null, throws
     * a RuntimeException that includes the tag in its message.
     */
    @NonNull
    public static SideMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/side_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new SideMenuBinding(bindingComponent, view);
    }
}
