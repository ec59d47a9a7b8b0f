/*
 * Provides the shared base for login screens. Each subclass supplies a layout, a view setup step,
 * a themed callback setup and a screen name. onCreateView inflates the layout, reports the screen
 * to analytics, then calls setupView and initCallback in that order. The fragment also serves as
 * the McLoginView for a presenter that registers itself through setPresenter: a child activity
 * returning result code 100 triggers a login-result request, and onLoginResult passes the answer
 * to the dispatcher, which may start another flow. The finish helpers set a result on the host
 * activity and close it, and do nothing when there is no activity.
 */
package com.sysabex.dssgate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.dialog.Dialogs;
import com.sysabex.dssgate.dialog.ProgressDialog2;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract.McLoginPresenter;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract.McLoginView;
import com.sysabex.dssgate.flow.mcLogin.McLoginResultPresenter;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.LocalizedMessages;
import com.sysabex.dssgate.util.ThemeStyler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseLoginFragment extends Fragment implements McLoginView {

    /**
     * At most one progress dialog is held: showProgressDialog dismisses the current one first, and
     * dismissProgressDialog clears the reference, so a second hide does nothing.
     */
    protected Dialog progressDialog;
    protected Dialog alertDialog;
    /**
     * Assigned only through setPresenter, which presenters call from their own constructor, and
     * cancelled in onDestroy.
     */
    private McLoginPresenter presenter;

    protected abstract void setupView(View view);

    protected abstract void initCallback(ThemeStyler themeApplier);

    protected abstract @LayoutRes
    int getLayoutRes();

    protected abstract String getScreenName();

    /**
     * A null listener is handed unchanged to Dialogs, as showCommonErrorDialog and
     * showErrorMessage do.
     */
    public Dialog showErrorDialog(String message, View.OnClickListener clickListener) {
        return showDialog(localize("popup.error.title"), message, localize("common.ok"), clickListener);
    }

    protected String localize(String key) {
        return LocalizedMessages.getMessage(key);
    }

    /**
     * The captcha picture could not be loaded.
     */
    public Dialog showCaptchaError() {
        return showErrorMessage(localize("common.error"));
    }

    public Dialog showCommonErrorDialog() {
        return showErrorDialog(localize("common.error"), null);
    }

    public Dialog showInfoDialog(String message, View.OnClickListener clickListener) {
        Dialog infoDialog = Dialogs.showInfoDialog(getContext(), localize("popup.info.title"),
                message, localize("common.ok"), clickListener);
        return infoDialog;
    }

    public Dialog showErrorMessage(String errorMsg) {
        return showErrorDialog(errorMsg, null);
    }

    /**
     * The localized message of the given key, or the plain message when no text has that key.
     */
    public Dialog showMessage(String messageId, String plainMessage) {
        return showInfoMessage(LocalizedMessages.getMessage(messageId, plainMessage));
    }

    public Dialog showInfoMessage(String infoMsg) {
        return Dialogs.showInfoDialog(getContext(), localize("popup.info.title"), infoMsg, localize("common.ok"), null);
    }

    /**
     * Returns null both when the fragment has no arguments and when the key is absent, so callers
     * cannot tell these cases apart.
     */
    protected Object getArgumentValue(String argKey) {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().get(argKey);
    }

    @Override
    public void showFastLoginError(String errorMessage) {
        // The message is passed to AppUtils.showMessage with the fixed title and is also shown as
        // an error dialog.
        AppUtils.showMessage(getActivity(), errorMessage, "Hızlı Giriş");
        showErrorMessage(errorMessage);
    }

    protected void finishWithResultCode(int resultCode) {
        finishWithResultCode(getActivity(), resultCode);
    }

    public void finishWithSessionLost() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_SESSION_LOST));
        finishWithResult(resultIntent);
    }

    public void finishWithApplicationError() {
        Intent resultIntent = new Intent();
        // The result carries the error type's own message as its text.
        resultIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, DGResultType.ERROR_APPLICATON.getResultMessage()));
        finishWithResult(resultIntent);
    }

    /**
     * Unlike the Activity overloads, the caller chooses the result code here, so onActivityResult
     * can forward a child's code and data unchanged.
     */
    protected void finishWithResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    protected void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    protected void finishWithResultCode(Activity activity, int resultCode) {
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    /**
     * Always reports RESULT_OK; outcomes such as a lost session are carried in the DGResult extra
     * rather than in the result code.
     */
    protected void finishWithResult(Activity activity, Intent data) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    protected void finishWithResult(Intent data) {
        finishWithResult(getActivity(), data);
    }

    protected void closeScreen() {
        finishActivity(getActivity());
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onSessionLost() {
        finishWithSessionLost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A flow started from here finished successfully: hand its result to the calling activity
        if ((requestCode == 666 || requestCode == 555 || requestCode == 444) && resultCode == Activity.RESULT_OK) {
            // The child's data intent is forwarded as is, so its result extra reaches the host
            // activity's caller.
            finishWithResult(resultCode, data);
        } else if (resultCode == 100) {
            // The presenter registers itself through setPresenter
            if (presenter == null) {
                new McLoginResultPresenter(this);
            }
            // Relies on the constructor above having called setPresenter; the request is sent
            // freshly constructed, with nothing set on it.
            presenter.requestResult(new McLoginResultRequestDto());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Screen view is reported without waiting for or using the response
        LoginSession.getInstance().sendLoginScreenView(getContext(), getScreenName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        // setupView runs before initCallback, so the views it binds already exist when the
        // ThemeStyler callbacks are set up.
        setupView(view);
        initCallback(new ThemeStyler(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending presenter work is cancelled before the fragment goes away, so it does not call
        // back into a destroyed view.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every generic dialog here goes through Dialogs.showErrorDialog, so showErrorDialog and its
     * callers all share the error style.
     */
    public Dialog showDialog(String title, String message, String buttonText, View.OnClickListener clickListener) {
        return Dialogs.showErrorDialog(getContext(), title, message, buttonText, clickListener);
    }

    protected String getArgumentOrDefault(String key, String defaultValue) {
        if (getArguments() == null) {
            return defaultValue;
        }
        // Bundle.getString returns the default both when the key is missing and when it maps to
        // null.
        return getArguments().getString(key, defaultValue);
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        // Each call creates a new dialog bound to the current context; the old one was dismissed
        // just above.
        progressDialog = new ProgressDialog2(getContext());
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Note the parameter order: the message comes before the title.
     */
    public Dialog showTwoButtonDialog(String message, String title, String buttonText1, View.OnClickListener clickListener1, String buttonText2, View.OnClickListener clickListener2) {
        return Dialogs.showInfoTwoButtonDialog(getContext(), message, title, buttonText1, clickListener1, buttonText2, clickListener2);
    }

    @Override
    public void setPresenter(McLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginResult(McLoginResultResponseDto mcLoginResultResponseDto) {
        AppUtils.showMessage(getActivity(), mcLoginResultResponseDto, "Hızlı Giriş");
        // The dispatcher picks the next screen from the response's flow type and receives the
        // response as a bundle; a null intent means there is nothing to start.
        Intent intent = DGDispatcherActivity.handleFlow(getActivity(),
                mcLoginResultResponseDto.getResultStatus().getFlowType(),
                AppUtils.toBundle(mcLoginResultResponseDto));
        if (intent != null) {
            // Request code 666 is one of the codes onActivityResult forwards, so a RESULT_OK from
            // this flow finishes the host activity with the child's data.
            startActivityForResult(intent, 666, AppUtils.toBundle(mcLoginResultResponseDto));
        }
    }

    protected void finishWithLoginSuccess(String username, String successMessage) {
        // The toast is skipped for a null or empty message.
        if (!TextUtils.isEmpty(successMessage)) {
            AppUtils.showToast(getContext(), successMessage);
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bundle.key.item", new DGResult(username, DGResultType.SUCCESS_LOGIN));
        finishWithResult(resultIntent);
    }
}
