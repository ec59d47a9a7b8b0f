package com.sysabex.dssgate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Holds the colour and drawable resources used to theme the screens.
 */
public class DGTheme implements Parcelable {

    /**
     * Parcel entry point; rebuilds a theme through the parcel constructor so that writeToParcel
     * and the read order stay the only serialisation format.
     */
    public static final Creator CREATOR = new Creator() {
        public DGTheme createFromParcel(final Parcel in) {
            return new DGTheme(in);
        }

        public DGTheme[] newArray(final int size) {
            return new DGTheme[size];
        }
    };
    /**
     * Every field holds a resource id, not a resolved colour or bitmap, so screens must resolve it
     * against a Context. 0 is not a valid resource id.
     */
    @DrawableRes
    private int backButtonIcon;
    @DrawableRes
    private int errorPopupImage;
    @DrawableRes
    private int infoPopupImage;

    @DrawableRes
    private int checkBoxActiveIcon;

    @DrawableRes
    private int checkBoxPassiveIcon;

    @DrawableRes
    private int crossButtonIcon;

    @ColorRes
    private int backgroundColor;
    @ColorRes
    private int titleLabelColor;
    @ColorRes
    private int descriptionTextColor;
    @ColorRes
    private int textFieldSeperatorColor;
    @ColorRes
    private int positiveButtonBackgroundColor;
    @ColorRes
    private int negativeButtonBackgroundColor;
    @ColorRes
    private int positiveButtonTextColor;
    @ColorRes
    private int negativeButtonTextColor;

    @ColorRes
    private int roundedFillButtonTextColor;

    @ColorRes
    private int roundedFillButtonBackgroundColor;

    @ColorRes
    private int roundedTransparentButtonTextColor;

    @ColorRes
    private int roundedTransparentButtonBorderColor;

    /**
     * The popup fields below hold the values resolved in the builder constructor, including any
     * fallbacks.
     */
    @ColorRes
    private int popUpTopColor;
    @ColorRes
    private int popUpBottomColor;
    @ColorRes
    private int popupTitleLabelColor;
    @ColorRes
    private int popupDescriptionTextColor;

    @DrawableRes
    private int registerIcon;

    @DrawableRes
    private int backgroundLogo;

    @DrawableRes
    private int regionSelectIcon;


    /**
     * Instantiates a new DG theme.
     *
     * @param in the parcel to read from
     */
    public DGTheme(final Parcel in) {
        // Read order must match writeToParcel exactly, one int per field and 25 in all. Adding,
        // removing or reordering a field on only one side shifts every later value into the wrong
        // field, and nothing in the parcel detects it.
        this.backButtonIcon = in.readInt();
        this.errorPopupImage = in.readInt();
        this.infoPopupImage = in.readInt();
        this.checkBoxActiveIcon = in.readInt();
        this.checkBoxPassiveIcon = in.readInt();
        this.crossButtonIcon = in.readInt();
        this.backgroundColor = in.readInt();
        this.titleLabelColor = in.readInt();
        this.descriptionTextColor = in.readInt();
        this.textFieldSeperatorColor = in.readInt();
        this.positiveButtonBackgroundColor = in.readInt();
        this.negativeButtonBackgroundColor = in.readInt();
        this.positiveButtonTextColor = in.readInt();
        this.negativeButtonTextColor = in.readInt();

        this.roundedFillButtonTextColor = in.readInt();
        this.roundedFillButtonBackgroundColor = in.readInt();

        this.roundedTransparentButtonTextColor = in.readInt();
        this.roundedTransparentButtonBorderColor = in.readInt();


        // Popup values arrive already resolved, so the zero fallbacks of the builder constructor
        // are not applied again here.
        this.popUpTopColor = in.readInt();
        this.popUpBottomColor = in.readInt();
        this.popupTitleLabelColor = in.readInt();
        this.popupDescriptionTextColor = in.readInt();
        this.registerIcon = in.readInt();
        this.backgroundLogo = in.readInt();
        this.regionSelectIcon = in.readInt();
    }

    @Override
    public int describeContents() {
        // Only plain ints are written, with no file descriptors, so there are no special contents
        // to report.
        return 0;
    }

    /**
     * Back button icon int.
     *
     * @return the int
     */
    public int getBackButtonIcon() { return this.backButtonIcon; }

    /**
     * Background color int.
     *
     * @return the int
     */
    public int getBackgroundColor() { return this.backgroundColor; }

    /**
     * The builder default is the transparent colour resource, so no logo shows unless
     * setBackgroundLogo was called.
     */
    public int getBackgroundLogo() { return this.backgroundLogo; }

    /**
     * Check box active icon int.
     *
     * @return the int
     */
    public int getCheckBoxActiveIcon() { return this.checkBoxActiveIcon; }

    /**
     * Check box passive icon int.
     *
     * @return the int
     */
    public int getCheckBoxPassiveIcon() { return this.checkBoxPassiveIcon; }

    /**
     * Cross button icon int.
     *
     * @return the int
     */
    public int getCrossButtonIcon() { return this.crossButtonIcon; }

    /**
     * Description text color int.
     *
     * @return the int
     */
    public int getDescriptionTextColor() { return this.descriptionTextColor; }

    /**
     * Error popup image int.
     *
     * @return the int
     */
    public int getErrorPopupImage() { return this.errorPopupImage; }

    /**
     * Info popup image int.
     *
     * @return the int
     */
    public int getInfoPopupImage() { return this.infoPopupImage; }

    /**
     * Negative button background color int.
     *
     * @return the int
     */
    public int getNegativeButtonBackgroundColor() { return this.negativeButtonBackgroundColor; }

    /**
     * Negative button text color int.
     *
     * @return the int
     */
    public int getNegativeButtonTextColor() { return this.negativeButtonTextColor; }

    /**
     * Gets pop up bottom color.
     *
     * @return the pop up bottom color
     */
    public int getPopUpBottomColor() { return this.popUpBottomColor; }

    /**
     * Gets pop up top color.
     *
     * @return the pop up top color
     */
    public int getPopUpTopColor() { return this.popUpTopColor; }

    /**
     * Gets popup description text color.
     *
     * @return the popup description text color
     */
    public int getPopupDescriptionTextColor() { return this.popupDescriptionTextColor; }

    /**
     * Gets popup title label color.
     *
     * @return the popup title label color
     */
    public int getPopupTitleLabelColor() { return this.popupTitleLabelColor; }

    /**
     * Positive button background color int.
     *
     * @return the int
     */
    public int getPositiveButtonBackgroundColor() { return this.positiveButtonBackgroundColor; }

    /**
     * Positive button text color int.
     *
     * @return the int
     */
    public int getPositiveButtonTextColor() { return this.positiveButtonTextColor; }

    /**
     * Drawable resource id, by default the library's toggle icon.
     */
    public int getRegionSelectIcon() { return this.regionSelectIcon; }

    /**
     * Gets register icon.
     *
     * @return the register icon
     */
    public int getRegisterIcon() { return this.registerIcon; }

    /**
     * Gets rounded fill button background color.
     *
     * @return the rounded fill button background color
     */
    public int getRoundedFillButtonBackgroundColor() { return this.roundedFillButtonBackgroundColor; }

    /**
     * Gets rounded fill button text color.
     *
     * @return the rounded fill button text color
     */
    public int getRoundedFillButtonTextColor() { return this.roundedFillButtonTextColor; }

    /**
     * Gets rounded transparent button border color.
     *
     * @return the rounded transparent button border color
     */
    public int getRoundedTransparentButtonBorderColor() { return this.roundedTransparentButtonBorderColor; }

    /**
     * Gets rounded transparent button text color.
     *
     * @return the rounded transparent button text color
     */
    public int getRoundedTransparentButtonTextColor() { return this.roundedTransparentButtonTextColor; }

    /**
     * Text field seperator color int.
     *
     * @return the int
     */
    public int getTextFieldSeperatorColor() { return this.textFieldSeperatorColor; }

    /**
     * Title label color int.
     *
     * @return the int
     */
    public int getTitleLabelColor() { return this.titleLabelColor; }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Write order mirrors the parcel constructor field for field; change both together. The
        // flags argument is not needed because every value is a primitive int.
        parcel.writeInt(this.backButtonIcon);
        parcel.writeInt(this.errorPopupImage);
        parcel.writeInt(this.infoPopupImage);
        parcel.writeInt(this.checkBoxActiveIcon);
        parcel.writeInt(this.checkBoxPassiveIcon);
        parcel.writeInt(this.crossButtonIcon);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.titleLabelColor);
        parcel.writeInt(this.descriptionTextColor);
        parcel.writeInt(this.textFieldSeperatorColor);
        parcel.writeInt(this.positiveButtonBackgroundColor);
        parcel.writeInt(this.negativeButtonBackgroundColor);
        parcel.writeInt(this.positiveButtonTextColor);
        parcel.writeInt(this.negativeButtonTextColor);

        parcel.writeInt(this.roundedFillButtonTextColor);
        parcel.writeInt(this.roundedFillButtonBackgroundColor);

        parcel.writeInt(this.roundedTransparentButtonTextColor);
        parcel.writeInt(this.roundedTransparentButtonBorderColor);

        // The popup group goes last but two, after the rounded button colours, matching the read
        // side.
        parcel.writeInt(this.popUpTopColor);
        parcel.writeInt(this.popUpBottomColor);
        parcel.writeInt(this.popupTitleLabelColor);
        parcel.writeInt(this.popupDescriptionTextColor);
        parcel.writeInt(this.registerIcon);
        parcel.writeInt(this.backgroundLogo);
        parcel.writeInt(this.regionSelectIcon);
    }


    private DGTheme(final Builder builder) {
        // Order of assignments here is free, unlike the parcel methods; only the popup fallbacks
        // below depend on other builder values.
        this.backgroundColor = builder.backgroundColor;
        this.titleLabelColor = builder.titleLabelColor;
        this.descriptionTextColor = builder.descriptionTextColor;
        this.textFieldSeperatorColor = builder.textFieldSeperatorColor;
        this.positiveButtonBackgroundColor = builder.positiveButtonBackgroundColor;
        this.positiveButtonTextColor = builder.positiveButtonTextColor;
        this.negativeButtonBackgroundColor = builder.negativeButtonBackgroundColor;
        this.negativeButtonTextColor = builder.negativeButtonTextColor;

        this.backButtonIcon = builder.backButtonIcon;
        this.checkBoxActiveIcon = builder.checkBoxActiveIcon;
        this.checkBoxPassiveIcon = builder.checkBoxPassiveIcon;
        this.crossButtonIcon = builder.crossButtonIcon;
        this.errorPopupImage = builder.errorPopupImage;
        this.infoPopupImage = builder.infoPopupImage;
        this.regionSelectIcon = builder.regionSelectIcon;
        this.registerIcon = builder.registerIcon;
        this.backgroundLogo = builder.backgroundLogo;
        this.roundedFillButtonTextColor = builder.roundedFillButtonTextColor;
        this.roundedFillButtonBackgroundColor = builder.roundedFillButtonBackgroundColor;
        this.roundedTransparentButtonTextColor = builder.roundedTransparentButtonTextColor;
        this.roundedTransparentButtonBorderColor = builder.roundedTransparentButtonBorderColor;

        // 0 means "never set". Example: after setBackgroundColor(X) alone, the popup top also
        // becomes X. The fallback reads the builder's value at build time, so setter call order
        // does not matter.
        this.popUpTopColor = builder.popUpTopColor != 0 ? builder.popUpTopColor : builder.backgroundColor;
        // No fallback here. The builder default is white, but an explicit 0 passed to
        // setPopUpBottomColor is stored as 0.
        this.popUpBottomColor = builder.popUpBottomColor;
        // A 0 popup title colour falls back to titleLabelColor, giving the popup the same title
        // colour as the screens.
        this.popupTitleLabelColor = builder.popupTitleLabelColor != 0 ? builder.popupTitleLabelColor : builder.titleLabelColor;
        // A 0 popup description colour falls back to descriptionTextColor.
        this.popupDescriptionTextColor = builder.popupDescriptionTextColor != 0 ? builder.popupDescriptionTextColor : builder.descriptionTextColor;
    }


    /**
     * Builder class of {@link DGTheme} instances.
     */
    public static class Builder {

        /**
         * Every field except the three popup fallbacks starts with a library resource, so build()
         * on a fresh builder yields a complete theme.
         */
        @DrawableRes
        private int backButtonIcon = AppResources.drawable.dg_icon_ustbar_back;
        @DrawableRes
        private int errorPopupImage = AppResources.drawable.dg_icon_dialog_emocan;
        @DrawableRes
        private int infoPopupImage = AppResources.drawable.dg_icon_dialog_emocan_info;

        @DrawableRes
        private int checkBoxActiveIcon = AppResources.drawable.dg_checkbox_active;

        @DrawableRes
        private int checkBoxPassiveIcon = AppResources.drawable.dg_checkbox_normal;

        @DrawableRes
        private int crossButtonIcon = AppResources.drawable.dg_icon_ustbar_close;
        @DrawableRes
        private int regionSelectIcon = AppResources.drawable.dg_icon_toggleon;

        @DrawableRes
        private int registerIcon = AppResources.drawable.dg_icon_register;

        /**
         * Transparent colour resource used as the drawable, so no visible logo by default.
         */
        @DrawableRes
        private int backgroundLogo = android.R.color.transparent;

        @ColorRes
        private int backgroundColor = AppResources.color.dg_c_1ca1e4;
        @ColorRes
        private int titleLabelColor = AppResources.color.dg_c_white;
        @ColorRes
        private int descriptionTextColor = AppResources.color.dg_c_white_60;
        @ColorRes
        private int textFieldSeperatorColor = AppResources.color.dg_c_white_30;
        @ColorRes
        private int positiveButtonBackgroundColor = AppResources.color.dg_c_0f042c;
        @ColorRes
        private int positiveButtonTextColor = AppResources.color.dg_c_white;
        @ColorRes
        private int negativeButtonBackgroundColor = AppResources.color.dg_c_e6e6e8;
        @ColorRes
        private int negativeButtonTextColor = AppResources.color.dg_c_131631;


        @ColorRes
        private int roundedFillButtonTextColor = AppResources.color.dg_c_0f0729;

        @ColorRes
        private int roundedFillButtonBackgroundColor = AppResources.color.dg_c_fedf32;

        @ColorRes
        private int roundedTransparentButtonTextColor = AppResources.color.dg_c_white;

        @ColorRes
        private int roundedTransparentButtonBorderColor = AppResources.color.dg_c_white;


        /**
         * Left at 0 so build() substitutes backgroundColor.
         */
        @ColorRes
        private int popUpTopColor;

        @ColorRes
        private int popUpBottomColor = AppResources.color.dg_c_white;

        /**
         * Left at 0 so build() substitutes titleLabelColor.
         */
        @ColorRes
        private int popupTitleLabelColor;

        /**
         * Left at 0 so build() substitutes descriptionTextColor.
         */
        @ColorRes
        private int popupDescriptionTextColor;


        /**
         * Instantiates a new Builder.
         */
        public Builder() {
            super();
        }

        /**
         * Build dg theme.
         *
         * @return the dg theme
         */
        public DGTheme build() {
            // Each call copies the current int values into a new instance. Later setter calls do
            // not change themes already built, and the builder can be reused.
            return new DGTheme(this);
        }

        /**
         * Sets back button icon.
         *
         * @param backButtonIcon back button icon.
         * @return builder instance
         */
        public Builder setBackButtonIcon(@DrawableRes final int backButtonIcon) {
            this.backButtonIcon = backButtonIcon;
            return this;
        }

        /**
         * Sets background color.
         *
         * @param backgroundColor background color.
         * @return builder instance
         */
        public Builder setBackgroundColor(@ColorRes final int backgroundColor) {
            // Also becomes the popup top colour when no popup top colour is set.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Accepts any drawable resource id. Leaving it unset keeps the transparent default.
         */
        public Builder setBackgroundLogo(@DrawableRes final int backgroundLogo) {
            this.backgroundLogo = backgroundLogo;
            return this;
        }


        /**
         * Sets check box active icon.
         *
         * @param checkBoxActiveIcon check box active icon.
         * @return builder instance
         */
        public Builder setCheckBoxActiveIcon(@DrawableRes final int checkBoxActiveIcon) {
            this.checkBoxActiveIcon = checkBoxActiveIcon;
            return this;
        }

        /**
         * Sets check box passive icon.
         *
         * @param checkBoxPassiveIcon check box passive icon.
         * @return builder instance
         */
        public Builder setCheckBoxPassiveIcon(@DrawableRes final int checkBoxPassiveIcon) {
            this.checkBoxPassiveIcon = checkBoxPassiveIcon;
            return this;
        }

        /**
         * Sets cross button icon.
         *
         * @param crossButtonIcon cross button icon.
         * @return builder instance
         */
        public Builder setCrossButtonIcon(@DrawableRes final int crossButtonIcon) {
            this.crossButtonIcon = crossButtonIcon;
            return this;
        }

        /**
         * Sets description text color.
         *
         * @param descriptionTextColor description text color.
         * @return builder instance
         */
        public Builder setDescriptionTextColor(@ColorRes final int descriptionTextColor) {
            // Also becomes the popup description colour when none is set.
            this.descriptionTextColor = descriptionTextColor;
            return this;
        }

        /**
         * Sets error popup image.
         *
         * @param errorPopupImage error popup image.
         * @return builder instance
         */
        public Builder setErrorPopupImage(@DrawableRes final int errorPopupImage) {
            this.errorPopupImage = errorPopupImage;
            return this;
        }

        /**
         * Sets info popup image.
         *
         * @param infoPopupImage info popup image.
         * @return builder instance
         */
        public Builder setInfoPopupImage(@DrawableRes final int infoPopupImage) {
            this.infoPopupImage = infoPopupImage;
            return this;
        }

        /**
         * Sets negative button background color.
         *
         * @param negativeButtonBackgroundColor negative button background color.
         * @return builder instance
         */
        public Builder setNegativeButtonBackgroundColor(@ColorRes final int negativeButtonBackgroundColor) {
            this.negativeButtonBackgroundColor = negativeButtonBackgroundColor;
            return this;
        }

        /**
         * Sets negative button text color.
         *
         * @param negativeButtonTextColor negative button text color.
         * @return builder instance
         */
        public Builder setNegativeButtonTextColor(@ColorRes final int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        /**
         * Sets pop up bottom color.
         *
         * @param popUpBottomColor pop up bottom color.
         * @return builder instance
         */
        public Builder setPopUpBottomColor(final int popUpBottomColor) {
            // Stored as given, including 0; there is no fallback for the bottom colour.
            this.popUpBottomColor = popUpBottomColor;
            return this;
        }

        /**
         * Sets pop up top color.
         *
         * @param popUpTopColor pop up top color.
         * @return builder instance
         */
        public Builder setPopUpTopColor(final int popUpTopColor) {
            // Passing 0 restores the fallback to backgroundColor at build time.
            this.popUpTopColor = popUpTopColor;
            return this;
        }

        /**
         * Sets popup description text color.
         *
         * @param popupDescriptionTextColor popup description text color.
         * @return builder instance
         */
        public Builder setPopupDescriptionTextColor(final int popupDescriptionTextColor) {
            // Passing 0 restores the fallback to descriptionTextColor at build time.
            this.popupDescriptionTextColor = popupDescriptionTextColor;
            return this;
        }

        /**
         * Sets popup title label color.
         *
         * @param popupTitleLabelColor popup title label color.
         * @return builder instance
         */
        public Builder setPopupTitleLabelColor(final int popupTitleLabelColor) {
            // Passing 0 restores the fallback to titleLabelColor at build time.
            this.popupTitleLabelColor = popupTitleLabelColor;
            return this;
        }

        /**
         * Sets positive button background color.
         *
         * @param positiveButtonBackgroundColor positive button background color.
         * @return builder instance
         */
        public Builder setPositiveButtonBackgroundColor(@ColorRes final int positiveButtonBackgroundColor) {
            this.positiveButtonBackgroundColor = positiveButtonBackgroundColor;
            return this;
        }

        /**
         * Sets positive button text color.
         *
         * @param positiveButtonTextColor positive button text color.
         * @return builder instance
         */
        public Builder setPositiveButtonTextColor(@ColorRes final int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }


        public Builder setRegionSelectIcon(@DrawableRes final int regionSelectIcon) {
            this.regionSelectIcon = regionSelectIcon;
            return this;
        }

        /**
         * Sets register icon.
         *
         * @param registerIcon register icon.
         * @return builder instance
         */
        public Builder setRegisterIcon(@DrawableRes final int registerIcon) {
            this.registerIcon = registerIcon;
            return this;
        }

        /**
         * Sets rounded fill button background color.
         *
         * @param roundedFillButtonBackgroundColor rounded fill button background color.
         * @return builder instance
         */
        public Builder setRoundedFillButtonBackgroundColor(@ColorRes final int roundedFillButtonBackgroundColor) {
            this.roundedFillButtonBackgroundColor = roundedFillButtonBackgroundColor;
            return this;
        }

        /**
         * Sets rounded fill button text color.
         *
         * @param roundedFillButtonTextColor rounded fill button text color.
         * @return builder instance
         */
        public Builder setRoundedFillButtonTextColor(@ColorRes final int roundedFillButtonTextColor) {
            this.roundedFillButtonTextColor = roundedFillButtonTextColor;
            return this;
        }

        /**
         * Sets rounded transparent button border color.
         *
         * @param roundedTransparentButtonBorderColor rounded transparent button border color.
         * @return builder instance
         */
        public Builder setRoundedTransparentButtonBorderColor(@ColorRes final int roundedTransparentButtonBorderColor) {
            this.roundedTransparentButtonBorderColor = roundedTransparentButtonBorderColor;
            return this;
        }

        /**
         * Sets rounded transparent button text color.
         *
         * @param roundedTransparentButtonTextColor rounded transparent button text color.
         * @return builder instance
         */
        public Builder setRoundedTransparentButtonTextColor(@ColorRes final int roundedTransparentButtonTextColor) {
            this.roundedTransparentButtonTextColor = roundedTransparentButtonTextColor;
            return this;
        }

        /**
         * Sets text field seperator color.
         *
         * @param textFieldSeperatorColor text field seperator color.
         * @return builder instance
         */
        public Builder setTextFieldSeperatorColor(@ColorRes final int textFieldSeperatorColor) {
            this.textFieldSeperatorColor = textFieldSeperatorColor;
            return this;
        }

        /**
         * Sets title label color.
         *
         * @param titleLabelColor title label color.
         * @return builder instance
         */
        public Builder setTitleLabelColor(@ColorRes final int titleLabelColor) {
            // Also becomes the popup title colour when none is set.
            this.titleLabelColor = titleLabelColor;
            return this;
        }
    }


}
