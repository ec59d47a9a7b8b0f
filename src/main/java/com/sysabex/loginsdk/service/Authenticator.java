/*
 * Implements the Android account authenticator that the system AccountManager calls for this SDK's
 * accounts. addAccount, and getAuthToken when no usable token is stored, return a Bundle holding
 * an Intent for LoginSDKMainActivity. That Intent carries the AccountAuthenticatorResponse so the
 * activity can send its result back to the waiting caller. getAuthToken otherwise returns the
 * token kept in the account's user data under "authToken". The remaining callbacks return null,
 * and editProperties throws.
 */
package com.sysabex.loginsdk.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sysabex.loginsdk.activity.LoginSDKMainActivity;

/**
 * Bu sınıf, AbstractAccountAuthenticator paketini extend classı olarak kullanarak, token
 * store servisi için gerekli işlemleri gerçekleştirmektedir.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Tag for the verbose log lines written at the start of addAccount and getAuthToken.
     */
    private static final String TAG = "Authenticator";

    /**
     * Context
     */
    private final Context mContext;

    /**
     * Constructor
     *
     * @param context the Context which the authenticator runs within
     */
    public Authenticator(Context context) {
        super(context);
        // The context is kept because both Intents and the AccountManager lookup in getAuthToken
        // need it.
        this.mContext = context;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures,
                             Bundle options) throws NetworkErrorException {
        Log.v(TAG, "addAccount()");

        // No account is created here; the caller is expected to launch this Intent. accountType,
        // authTokenType, requiredFeatures and options are not read.
        final Intent intent = new Intent(mContext, LoginSDKMainActivity.class);

        // Without the response extra, the login activity would have no handle for returning its
        // result to the AccountManager caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions)
            throws NetworkErrorException {
        Log.v(TAG, "getAuthToken()");

        final Bundle result;

        // Beklenenden farklı bir durum olgusuna istisnai durum olarak müdahale ediliyor.
        // Ve hata döndürüyoruz.
        if (!authTokenType.equals("com.sysabex.loginsdk")) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
        } else {
            final AccountManager am = AccountManager.get(mContext);

            // The password value itself is never used; only whether it is null matters.
            final String password = am.getPassword(account);
            // The token is kept as account user data rather than in AccountManager's token cache,
            // so it is read fresh on each call.
            final String authToken = am.getUserData(account, "authToken");

            // A token is returned only when a password is stored (an empty one passes) and
            // authToken is non-empty; otherwise the login screen intent is returned.
            if (password != null && !TextUtils.isEmpty(authToken)) {
                result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                // The account type is written as the fixed string, not copied from account.type.
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sysabex.loginsdk");
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            } else {
                // Example: an account with password "" and no "authToken" user data reaches this
                // branch and gets the login Intent, not a token.
                final Intent intent = new Intent(mContext, LoginSDKMainActivity.class);
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                result = new Bundle();
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
        }
        // The bundle holds exactly one of three things: an error message, the name, type and token
        // triple, or the login Intent.
        return result;
    }
}
