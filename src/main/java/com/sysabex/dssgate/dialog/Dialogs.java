/*
 * Static helpers that build and show a themed dialog in one call. The error and info variants take
 * the header image from the current theme's popup images. They then call showDialog or
 * showTwoButtonDialog, which assemble the dialog through its builder, call show() and return the
 * dialog. Those two build nothing for a null context and return null, so callers must handle a
 * null result.
 */
package com.sysabex.dssgate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.sysabex.dssgate.LoginSession;

public class Dialogs {

    /**
     * Private, so the one-button path is reached only through showErrorDialog and showInfoDialog.
     */
    private static Dialog showDialog(Context context,
                                     @DrawableRes int headerImageRes,
                                     String titleText,
                                     String descriptionText,
                                     String buttonText,
                                     View.OnClickListener buttonListener) {

        Dialog dialog = null;
        if (context != null) {
            dialog = new OneButtonDialog.OneButtonDialogBuilder()
                    .setContext(context)
                    .setTitle(titleText)
                    .setDescription(descriptionText)
                    .setHeaderImageRes(headerImageRes)
                    .setButtonText(buttonText)
                    .setButtonClickListener(buttonListener)
                    .build();

            // show() triggers onCreate, where initViews reads the values the builder copied. That
            // is why build must come before show.
            dialog.show();
        }

        return dialog;
    }

    public static Dialog showTwoButtonDialog(Context context,
                                             @DrawableRes int headerImageRes,
                                             String titleText,
                                             String descriptionText,
                                             String buttonText,
                                             View.OnClickListener buttonListener,
                                             String cancelText,
                                             View.OnClickListener cancelListener) {

        Dialog dialog = null;
        if (context != null) {
            // The two cancel setters come first because the inherited setters return
            // ConfigurableDialogBuilder. After one of those, setCancelText and
            // setCancelClickListener are no longer visible in the chain.
            dialog = new TwoButtonDialog.TwoButtonDialogBuilder()
                    .setCancelText(cancelText)
                    .setCancelClickListener(cancelListener)
                    .setContext(context)
                    .setTitle(titleText)
                    .setDescription(descriptionText)
                    .setHeaderImageRes(headerImageRes)
                    .setButtonText(buttonText)
                    .setButtonClickListener(buttonListener)
                    .build();

            dialog.show();
        } else {
            LoginSession.getInstance();
        }

        return dialog;
    }

    public static Dialog showErrorDialog(Context context,
                                         String titleText,
                                         String descriptionText,
                                         String buttonText,
                                         View.OnClickListener buttonListener) {

        // Only the header image differs from showInfoDialog; here it is the theme's error image
        // for this context.
        @DrawableRes int headerImageRes = LoginSession.getInstance().getTheme(context).getErrorPopupImage();

        return showDialog(context, headerImageRes, titleText, descriptionText, buttonText, buttonListener);
    }

    public static Dialog showInfoDialog(Context context,
                                        String titleText,
                                        String descriptionText,
                                        String buttonText,
                                        View.OnClickListener buttonListener) {

        @DrawableRes int headerImageRes = LoginSession.getInstance().getTheme(context).getInfoPopupImage();

        return showDialog(context, headerImageRes, titleText, descriptionText, buttonText, buttonListener);
    }

    public static Dialog showInfoTwoButtonDialog(Context context,
                                                 String titleText,
                                                 String descriptionText,
                                                 String buttonText,
                                                 View.OnClickListener buttonListener,
                                                 String cancelText,
                                                 View.OnClickListener cancelListener) {

        // Uses the same info image as showInfoDialog and adds a cancel button. A null
        // cancelListener makes cancel only dismiss.
        @DrawableRes int headerImageRes = LoginSession.getInstance().getTheme(context).getInfoPopupImage();

        return showTwoButtonDialog(context, headerImageRes, titleText, descriptionText, buttonText,
                buttonListener, cancelText, cancelListener);
    }
}
