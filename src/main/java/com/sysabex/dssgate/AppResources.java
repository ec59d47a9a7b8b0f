/*
 * Re-exports the generated R ids in nested holder classes, one per resource kind, so code reaches
 * a view, layout, drawable, color, style or attribute through this class instead of R. Every value
 * is taken from R, so the two cannot drift apart: renaming or deleting a resource makes the
 * matching line here fail to compile until it is changed too. None of these classes can be
 * instantiated; they only hold static fields.
 */
package com.sysabex.dssgate;

/**
 * Resource ids of the account gate under the names its code uses (Ids stands for R.id). Each
 * field is the id aapt generated for com.sysabex.dssgate.R.
 */
public final class AppResources {

    /**
     * Private and empty, so the outer class serves only as a namespace for the nested holders.
     */
    private AppResources() {
    }

    /**
     * View ids for findViewById and similar lookups. The names match the generated id names,
     * underscores included, so a lookup reads the same here as in the layout XML.
     */
    public static final class Ids {
        public static final int backgroundDialog = R.id.backgroundDialog;
        public static final int buttonBottom = R.id.buttonBottom;
        public static final int buttonCancel = R.id.buttonCancel;
        public static final int buttonConfirm = R.id.buttonConfirm;
        public static final int buttonEmailEntryContinue = R.id.buttonEmailEntryContinue;
        public static final int buttonRemindMeLater = R.id.buttonRemindMeLater;
        public static final int buttonSave = R.id.buttonSave;
        public static final int coordinatorLayout = R.id.coordinatorLayout;
        public static final int country_english_name = R.id.country_english_name;
        public static final int country_name = R.id.country_name;
        public static final int country_region_code = R.id.country_region_code;
        public static final int editTextCaptcha = R.id.editTextCaptcha;
        public static final int editTextCurrentPassword = R.id.editTextCurrentPassword;
        public static final int editTextEmail = R.id.editTextEmail;
        public static final int editTextGsm = R.id.editTextGsm;
        public static final int editTextPassword = R.id.editTextPassword;
        public static final int editTextPasswordRepeat = R.id.editTextPasswordRepeat;
        public static final int frame_layout_container = R.id.frame_layout_container;
        public static final int imageViewCaptcha = R.id.imageViewCaptcha;
        public static final int imageViewCaptchaRefresh = R.id.imageViewCaptchaRefresh;
        public static final int imageViewClose = R.id.imageViewClose;
        public static final int imageViewHeader = R.id.imageViewHeader;
        public static final int imageViewLogo = R.id.imageViewLogo;
        public static final int imageViewTrash = R.id.imageViewTrash;
        public static final int item_region_linear_layout = R.id.item_region_linear_layout;
        public static final int linearLayoutBottom = R.id.linearLayoutBottom;
        public static final int linearLayoutClick = R.id.linearLayoutClick;
        public static final int relativeLayoutCaptcha = R.id.relativeLayoutCaptcha;
        public static final int selectedImage = R.id.selectedImage;
        public static final int textInputLayoutCaptcha = R.id.textInputLayoutCaptcha;
        public static final int textInputLayoutCurrentPasswordWrapper = R.id.textInputLayoutCurrentPasswordWrapper;
        public static final int textInputLayoutEmailWrapper = R.id.textInputLayoutEmailWrapper;
        public static final int textInputLayoutGsm = R.id.textInputLayoutGsm;
        public static final int textInputLayoutGsmWrapper = R.id.textInputLayoutGsmWrapper;
        public static final int textInputLayoutPasswordRepeatWrapper = R.id.textInputLayoutPasswordRepeatWrapper;
        public static final int textInputLayoutPasswordWrapper = R.id.textInputLayoutPasswordWrapper;
        public static final int textViewDescription = R.id.textViewDescription;
        public static final int textViewEmail = R.id.textViewEmail;
        public static final int textViewEmailEntryDescription = R.id.textViewEmailEntryDescription;
        public static final int textViewEmailEntryTitle = R.id.textViewEmailEntryTitle;
        public static final int textViewGsmNo = R.id.textViewGsmNo;
        public static final int textViewGsmRegion = R.id.textViewGsmRegion;
        public static final int textViewOr = R.id.textViewOr;
        public static final int textViewTitle = R.id.textViewTitle;
        public static final int toolbar = R.id.toolbar;
        public static final int webView = R.id.webView;

        /**
         * Each holder keeps a private constructor like the outer class, so only its static fields
         * are ever used.
         */
        private Ids() {
        }
    }

    /**
     * Layout resource ids, for inflating a view or setting a content view. The lower-case holder
     * names match R's nested classes, so a call reads layout.x just as R.layout.x would.
     */
    public static final class layout {
        public static final int dg_activity_base = R.layout.dg_activity_base;
        public static final int dg_fragment_changepassword = R.layout.dg_fragment_changepassword;
        public static final int dg_fragment_digitalid = R.layout.dg_fragment_digitalid;
        public static final int dg_fragment_email_entry = R.layout.dg_fragment_email_entry;
        public static final int dg_fragment_mc_login = R.layout.dg_fragment_mc_login;
        public static final int dg_fragment_updateregisteredemail = R.layout.dg_fragment_updateregisteredemail;
        public static final int dg_item_activesessions_account = R.layout.dg_item_activesessions_account;
        public static final int dg_item_region = R.layout.dg_item_region;
        public static final int dg_layout_dialog_onebutton = R.layout.dg_layout_dialog_onebutton;
        public static final int dg_layout_dialog_twobutton = R.layout.dg_layout_dialog_twobutton;
        public static final int dg_layout_progress = R.layout.dg_layout_progress;

        private layout() {
        }
    }

    /**
     * These are drawable resource ids, not Drawable objects. Each one has to be resolved through a
     * Context or Resources before it can be drawn.
     */
    public static final class drawable {
        public static final int dg_checkbox_active = R.drawable.dg_checkbox_active;
        public static final int dg_checkbox_normal = R.drawable.dg_checkbox_normal;
        public static final int dg_icon_dialog_emocan = R.drawable.dg_icon_dialog_emocan;
        public static final int dg_icon_dialog_emocan_info = R.drawable.dg_icon_dialog_emocan_info;
        public static final int dg_icon_register = R.drawable.dg_icon_register;
        public static final int dg_icon_toggleon = R.drawable.dg_icon_toggleon;
        public static final int dg_icon_ustbar_back = R.drawable.dg_icon_ustbar_back;
        public static final int dg_icon_ustbar_close = R.drawable.dg_icon_ustbar_close;

        private drawable() {
        }
    }

    /**
     * Color resource ids, not color values. Pass one through a Context or Resources to get the
     * ARGB int before painting, because using the id itself as a color paints whatever color its
     * bits happen to form.
     */
    public static final class color {
        public static final int dg_c_0f042c = R.color.dg_c_0f042c;
        public static final int dg_c_0f0729 = R.color.dg_c_0f0729;
        public static final int dg_c_131631 = R.color.dg_c_131631;
        public static final int dg_c_1ca1e4 = R.color.dg_c_1ca1e4;
        public static final int dg_c_e6e6e8 = R.color.dg_c_e6e6e8;
        public static final int dg_c_fedf32 = R.color.dg_c_fedf32;
        public static final int dg_c_white = R.color.dg_c_white;
        public static final int dg_c_white_30 = R.color.dg_c_white_30;
        public static final int dg_c_white_60 = R.color.dg_c_white_60;

        private color() {
        }
    }

    /**
     * A style resource id, usable wherever a theme or style id is expected, such as the theme
     * argument of a Dialog constructor.
     */
    public static final class style {
        public static final int DGDialogTheme = R.style.DGDialogTheme;

        private style() {
        }
    }

    /**
     * Attribute data of the AutofitTextView declare-styleable. The int array is what
     * obtainStyledAttributes takes, and each AutofitTextView_ int is an index into the TypedArray
     * it returns, not an attribute id.
     */
    public static final class styleable {
        /**
         * This field holds the same array object as R's, so writing to an element here would
         * change R's array as well.
         */
        public static final int[] AutofitTextView = R.styleable.AutofitTextView;
        /**
         * For example, AutofitTextView_minTextSize is the position of minTextSize within the
         * AutofitTextView array, so the attribute is read from the TypedArray at that index.
         */
        public static final int AutofitTextView_minTextSize = R.styleable.AutofitTextView_minTextSize;
        public static final int AutofitTextView_precision = R.styleable.AutofitTextView_precision;
        public static final int AutofitTextView_sizeToFit = R.styleable.AutofitTextView_sizeToFit;

        private styleable() {
        }
    }
}
