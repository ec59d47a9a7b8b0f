/*
 * Entry activity that drives the login handshake. onCreate reads options from the intent extras,
 * logs the session out and asks the dispatch presenter for context URLs. On success or failure it
 * then sends an authorize request, and handleFlow routes the answer by its FlowType: it either
 * finishes with a DGResult or launches WebLoginActivity for result. The web screen's result either
 * finishes this activity with the same data or starts a second authorize call in result mode.
 * LoginSession state is saved and restored across recreation, and presenter requests are cancelled
 * on destroy.
 */
package com.sysabex.dssgate.dispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.dialog.ProgressDialog2;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.model.ActionType;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.client.model.NativeType;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract;
import com.sysabex.dssgate.flow.mcLogin.McLoginResultPresenter;
import com.sysabex.dssgate.flow.weblogin.WebLoginActivity;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.AppLog;
import com.sysabex.dssgate.util.AppUtils;

import java.util.List;

public class DGDispatcherActivity extends AppCompatActivity implements AuthorizationContract.DispatcherView, McLoginContract.McLoginView {

	protected Dialog										progressDialog;
	private AuthorizationContract.DispatcherPresenter		dispatchPresenter;
	/**
	 * Not assigned in onCreate; it stays null until setMcLoginPresenter is called.
	 */
	private McLoginContract.McLoginPresenter				mcLoginPresenter;
	private ActionType										actionType;
	private boolean											autoLoginOnly;
	private boolean 										disableCellLogin;
	private boolean 										disableAutoLogin;
	private boolean 										closeDisabled;
	private String											demoFlow;
	private String											transferToken;

	/**
	 * Passes an empty bundle to handleFlow, so the default branch gets a null url and
	 * CONTINUE_LOGIN gets a null token and secret.
	 */
	public static Intent createFlowIntent(Activity ctx, FlowType flowType) {
		Bundle extras = new Bundle();
		return handleFlow(ctx, flowType, extras);
	}

	@Override
	public void onAuthorizeError( String message) {
		// The last argument is one of two login-method labels, chosen by whether a non-empty
		// client secret is stored.
		AppUtils.logLoginError(this, message
				, AppUtils.getClientSecret(this) != null && !AppUtils.getClientSecret(this).isEmpty() ? "Beni hatırla ile giriş" : "Header Enrichment (cellular) ile giriş");

		String errMsg = "onErrorAuthorizeClient" + message;
		
		AppLog.error(errMsg);
		Intent intentExit = new Intent();
		
		// The error travels as a DGResult extra while the result code stays RESULT_OK, so the
		// result code alone does not show success.
		intentExit.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, message));
		setResult(Activity.RESULT_OK, intentExit);
		finish();
	}

	@Override
	public void showLoadingDialog() {
		// Dismissing first keeps at most one dialog open when show is called twice in a row.
		dismissLoadingDialog();
		progressDialog = new ProgressDialog2(this);
		progressDialog.show();
	}

	@Override
	public void dismissLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field turns any later dismiss call into a no-op.
			progressDialog = null;
		}
	}

	@Override
	public void onQuickLoginSuccess( String message) {
		AppUtils.logLoginError(this, message, "Hızlı Giriş");
		// Sets an empty OK result without finishing the activity.
		setResult(Activity.RESULT_OK, new Intent());
	}

	@Override
	public void finishWithSessionLost() {
		Intent intent = new Intent();
		intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_SESSION_LOST));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onShowLoading() {
		showLoadingDialog();
	}

	@Override
	public void onHideLoading() {
		dismissLoadingDialog();
	}

	@Override
	public void onLoginSessionLost() {
		finishWithSessionLost();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Checked first: a web-login result flagged as via-web runs authorization again in result
		// mode instead of finishing.
		if (resultCode == Activity.RESULT_OK && requestCode == 666 && data != null && data.getBooleanExtra("bundle.key.item.via.web", false)) {
			requestAuthorize(true);// Via web
		} else if (resultCode == Activity.RESULT_OK && (requestCode == 666 || requestCode == 555 || requestCode == 444)) {
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if (requestCode == 100) {

			// For request 100, result code 100 asks the McLogin presenter for the login result and
			// RESULT_CANCELED finishes as cancelled. Any other code is ignored.
			if (resultCode == 100) {
				if (mcLoginPresenter == null) {
					// mcLoginPresenter is set through setMcLoginPresenter
					new McLoginResultPresenter(this);
				}

				// The request is sent with no fields set.
				McLoginResultRequestDto req = new McLoginResultRequestDto();
				mcLoginPresenter.requestResult(req);
				return;
			} else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Session state saved by onSaveInstanceState is restored before the session is used below.
		LoginSession.getInstance().restoreState(savedInstanceState, this);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Each object extra is read only if present, so a missing one leaves its field null.
			// The keys match the ones written by createLoginIntent.
			if (extras.containsKey("bundle.key.item")) {
				actionType = (ActionType) extras.get("bundle.key.item");
			}
			
			if (extras.containsKey("bundle.key.item.five")) {
				demoFlow = (String) extras.get("bundle.key.item.five");
			}
			
			if (extras.containsKey("bundle.key.item.six")) {
				transferToken = (String) extras.get("bundle.key.item.six");
			}
		}
		
		// Missing boolean extras default to false.
		disableCellLogin = getIntent().getBooleanExtra("bundle.key.item.two", false);
		autoLoginOnly = getIntent().getBooleanExtra("bundle.key.item.three", false);
		disableAutoLogin = getIntent().getBooleanExtra("bundle.key.item.four", false);
		closeDisabled = getIntent().getBooleanExtra("bundle.key.item.seven", false);

		// The presenter must be set before requestContextUrl below, and onDestroy dereferences it.
		setDispatchPresenter(new AuthorizationPresenter(this));

		// The session is logged out and given its auto-login-only flag before the context-URL
		// request starts the chain that ends in requestAuthorize.
		LoginSession.getInstance().logout(this);
		LoginSession.getInstance().setAutoLoginOnly(autoLoginOnly);
		dispatchPresenter.requestContextUrl(new GetContextUrlRequestDto());
	}

	@Override
	protected void onDestroy() {
		dispatchPresenter.cancelRequests();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LoginSession.getInstance().saveState(outState);
	}

	/**
	 * Returns a WebLoginActivity intent built from the bundle's url only for flow types other than
	 * NONE, EXIT and CONTINUE_LOGIN. EXIT and CONTINUE_LOGIN set a result and finish ctx
	 * themselves, and NONE does nothing. Any exception, including a null flowType in the switch,
	 * is logged and yields null; the callers in this activity then launch nothing.
	 */
	public static Intent handleFlow(Activity ctx, FlowType flowType, final Bundle extras) {
		try {
			Intent intent = null;
			
			switch (flowType) {
			case NONE:
				break;
			case EXIT:
				intent = new Intent();
				String message = DGResultType.ERROR_APPLICATON.getResultMessage();
				
				intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, message));
				ctx.setResult(Activity.RESULT_OK, intent);
				ctx.finish();
				break;
			case CONTINUE_LOGIN:
				intent = new Intent();
				// Expects clientSecret and loginToken in the extras, and stores the secret before
				// setting the success result.
				AppUtils.saveClientSecret(ctx, extras.getString("clientSecret"));
				intent.putExtra("bundle.key.item", new DGResult(extras.getString("loginToken"), DGResultType.SUCCESS_LOGIN));
				ctx.setResult(Activity.RESULT_OK, intent);
				ctx.finish();
				break;
			default:
				String url = extras.getString("url");
				return WebLoginActivity.createIntent(ctx, url);
			}
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Writes the extras that onCreate reads back. demoFlow and transferToken are added only when
	 * non-null, so onCreate leaves them null otherwise.
	 */
	public static Intent createLoginIntent(Context ctx, boolean disableCellLogin, boolean autoLoginOnly, boolean disableAutoLogin, boolean closeDisebaled, String demoFlow, String transferToken) {
		Intent i = new Intent(ctx, DGDispatcherActivity.class);
		i.putExtra("bundle.key.item", ActionType.LOGIN);
		i.putExtra("bundle.key.item.two", disableCellLogin);
		i.putExtra("bundle.key.item.three", autoLoginOnly);
		i.putExtra("bundle.key.item.four", disableAutoLogin);
		
		if(demoFlow != null) {
			i.putExtra("bundle.key.item.five", demoFlow);
		}
		
		if(transferToken != null) {
			i.putExtra("bundle.key.item.six", transferToken);
		}
		
		i.putExtra("bundle.key.item.seven", closeDisebaled);
		return i;
	}

	@Override
	public void onAuthorizeResponse(AuthorizeResponseDto resp) {
		// The label is chosen the same way as in onAuthorizeError.
		AppUtils.logLoginResult(this, resp
				, AppUtils.getClientSecret(this) != null && !AppUtils.getClientSecret(this).isEmpty() ? "Beni hatırla ile giriş" : "Header Enrichment (cellular) ile giriş" );
		// The extra flags go only on an intent that is launched for result. EXIT and
		// CONTINUE_LOGIN have already finished inside handleFlow and return null.
		Intent intent = handleFlow(this, resp.getResultStatus().getFlowType(), AppUtils.authorizeResultToBundle(resp));
		if (intent != null) {
			intent.putExtra("bundle.key.item.is.first.screen", true);
			if (closeDisabled) {
				intent.putExtra("bundle.key.item.is.close.disabled", true);
			}
			startActivityForResult(intent, 666);
		}
	}

	@Override
	public void onContextUrlResponse( GetContextUrlResponseDto response) {
		
		List<ContextUrlAppIdContext> contextUrlAppIdContextList = response.getContextUrlAppIdContextList();
		LoginSession.getInstance().selectContext(response.getContextUrlAppIdContextList());
		LoginSession.getInstance().initDgService(this);
		
		// The app id is read only after selectContext and initDgService have run.
		final int appId = LoginSession.getInstance().getAppId();

		if (contextUrlAppIdContextList != null) {
			for (ContextUrlAppIdContext contextUrlAppIdContext : contextUrlAppIdContextList) {

				// getAppId is unboxed for this comparison, so an entry with a null id throws. The
				// first matching entry stores its app name.
				if (contextUrlAppIdContext.getAppId() == appId) {
					AppUtils.saveAppName(this, contextUrlAppIdContext.getAppName());
					break;
				}

			}
		}
		// Authorization runs whether or not a matching entry was found.
		requestAuthorize(false);
	}

	@Override
	public void onMcLoginResultResponse(McLoginResultResponseDto resp) {
		AppUtils.logMcLoginResult(this, resp, "Hızlı Giriş");
		// Same routing as onAuthorizeResponse, but the launched intent gets neither the
		// first-screen flag nor the close-disabled flag.
		Intent intent = handleFlow(this, resp.getResultStatus().getFlowType(), AppUtils.mcLoginResultToBundle(resp));
		if (intent != null) {
			startActivityForResult(intent, 666);
		}
	}

	@Override
	public void setDispatchPresenter( AuthorizationContract.DispatcherPresenter dispatcherPresenter) {
		dispatchPresenter = dispatcherPresenter;

	}

	@Override
	public void setMcLoginPresenter( McLoginContract.McLoginPresenter mcLoginPresenter) {
		this.mcLoginPresenter = mcLoginPresenter;
	}

	@Override
	public void onContextUrlError(final String errMessage) {
		AppLog.error("onErrorGetContextUrl" + errMessage);
		// A context-URL failure is logged, and authorization still proceeds without any context
		// being selected here.
		requestAuthorize(false);
	}

	/**
	 * isResult is true only after the web login returns with the via-web flag. It selects
	 * authorizeClientResult instead of authorizeClient.
	 */
	private void requestAuthorize(boolean isResult) {
		// Gathers session values, device info and the launch options into one request. demoFlow is
		// set only when present, while transferToken and the client secret are passed even when
		// null.
		AuthorizeRequestDto request = new AuthorizeRequestDto();
		request.setAppId(LoginSession.getInstance().getAppId());
		request.setLanguage(LoginSession.getInstance().getLanguage());
		request.setSysabexSim(AppUtils.isSysabexSim(getApplicationContext()));

		request.setClientVersion("2.0.13");
		request.setDeviceId(AppUtils.getDeviceId(this));
		request.setNativeType(NativeType.ANDROID);
		
		if(demoFlow != null) {
			request.setDemoFlow(demoFlow);
		}
		
		request.setAutoLoginOnly(autoLoginOnly);
		request.setDisableAutoLogin(disableAutoLogin);
		request.setDisableCellLogin(disableCellLogin);
		request.setClientSecret(AppUtils.getClientSecret(getApplicationContext()));
		request.setTransferToken(transferToken);

		if (isResult) {
			dispatchPresenter.authorizeClientResult(request);
		} else {
			dispatchPresenter.authorizeClient(request);
		}
	}
}
