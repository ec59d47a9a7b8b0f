/*
 * The concrete single-button dialog. It keeps ConfigurableDialog's view setup and layout
 * unchanged, and its builder creates one and fills it through applyTo.
 */
package com.sysabex.dssgate.dialog;

import android.content.Context;

import com.sysabex.dssgate.AppResources;

public class OneButtonDialog extends ConfigurableDialog {

    public OneButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.layout.dg_layout_dialog_onebutton;
    }

    public static class OneButtonDialogBuilder extends ConfigurableDialog.ConfigurableDialogBuilder {
        @Override
        public BaseOneButtonDialog build() {
            return super.applyTo(new OneButtonDialog(context));
        }
    }
}
