/*
 * Base screen that checks a shared LoginSession, applies the theme and reports results to its
 * caller. onCreate restores the session from saved state and checks it with isSessionReady. If the
 * check fails, it finishes with an application-error DGResult before any layout is set; onResume
 * repeats the check. Otherwise it styles the root view and toolbar with ThemeStyler, shows the
 * theme's logo, and wires the toolbar navigation and the close button. Subclasses can override the
 * three id getters to reuse this setup with another layout.
 */
package com.sysabex.dssgate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.FragmentHelper;
import com.sysabex.dssgate.util.ThemeStyler;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageButton closeButton;
    public ImageView logoView;

    /**
     * Set to true only in onCreate, from an intent extra; onBackPressed reads it to decide whether
     * to report a user quit.
     */
    public Boolean isFirstScreen = Boolean.FALSE;

    /**
     * Returns null when there is no intent, no extras bundle, or no value under the key.
     */
    protected Object getIntentExtra(String key) {
        Object value = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            value = getIntent().getExtras().get(key);
        }
        return value;
    }

    /**
     * An overriding layout must still contain the toolbar, logo, close-button and root ids,
     * because onCreate uses those views without null checks.
     */
    @LayoutRes
    protected int getLayoutId() {
        return AppResources.layout.dg_activity_base;
    }

    @IdRes
    protected int getContainerId() {
        return AppResources.Ids.frame_layout_container;
    }

    @IdRes
    protected int getRootLayoutId() {
        return AppResources.Ids.coordinatorLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from child screens are ignored, and this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Results of the nested flows are handed straight back to the caller.
        switch (requestCode) {
            case 666:
            case 555:
            case 444:
                // The child's data intent is passed on unchanged, so the caller receives the
                // child's DGResult under the same key.
                setResult(resultCode, data);
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // On the first screen, a user-quit result is set and finish is requested;
        // super.onBackPressed still runs afterwards.
        if (isFirstScreen) {
            Intent finishIntent = new Intent();
            finishIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_USER_QUIT));
            setResult(RESULT_OK, finishIntent);
            finish();
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The restore runs before the readiness check, so a session written by onSaveInstanceState
        // is back in place when it is checked.
        LoginSession.getInstance().restoreState(savedInstanceState, this);
        if (!this.isSessionReady()) {
            this.finishWithError();
            // Returning here skips setContentView and every view lookup below.
            return;
        }

        setContentView(getLayoutId());

        toolbar = findViewById(AppResources.Ids.toolbar);
        logoView = findViewById(AppResources.Ids.imageViewLogo);
        closeButton = findViewById(AppResources.Ids.imageViewClose);

        ViewGroup rootView = findViewById(getRootLayoutId());

        ThemeStyler themeStyler = new ThemeStyler(this);
        // The value is a drawable resource id; the theme Builder defaults it to a transparent
        // colour.
        int logo = LoginSession.getInstance().getTheme(this).getBackgroundLogo();
        themeStyler.applyBackground(rootView);
        themeStyler.applyBackground(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        logoView.setImageDrawable(AppCompatResources.getDrawable(this, logo));

        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        boolean isCloseDisable = intent.getBooleanExtra("bundle.key.item.is.close.disabled", false);

        // The first screen keeps the close button and hides the up arrow; later screens hide the
        // close button and keep the up arrow.
        if (intent.getBooleanExtra("bundle.key.item.is.first.screen", false)) {
            isFirstScreen = true;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

        } else {
            this.hideCloseButton();
        }

        // The close-disabled extra overrides both cases and removes the up arrow and the close
        // button.
        if (isCloseDisable) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            this.hideCloseButton();
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setting a result, unlike the close button below.
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent();
                intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_USER_QUIT));
                // The quit is reported as RESULT_OK, so the caller has to read the DGResult rather
                // than the result code.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isSessionReady()) {
            this.finishWithError();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the session so that onCreate can restore it when the activity is recreated.
        LoginSession.getInstance().saveState(outState);
    }

    // Checks that the session holds the data the screens depend on.
    private boolean isSessionReady() {
        // Returns false on the first null among app id, context list, auto-login flag, language
        // and environment, and true only if the unique id is also set. The app config and config
        // map lookups do not affect the outcome.
        LoginSession.getInstance().getAppConfig();
        if (LoginSession.getInstance().getAppId() == null) {
            return false;
        }
        if (LoginSession.getInstance().getContextList() == null) {
            return false;
        }
        if (LoginSession.getInstance().isAutoLoginOnly() == null) {
            return false;
        }
        if (LoginSession.getInstance().getConfigMap() != null) {
            LoginSession.getInstance().getConfigMap().size();
        }
        if (LoginSession.getInstance().getLanguage() == null) {
            return false;
        }
        if (LoginSession.getInstance().getEnv() == null) {
            return false;
        }
        return LoginSession.getInstance().getUniqueId() != null;
    }

    private void finishWithError() {
        Intent finishIntent = new Intent();
        // The result code is still RESULT_OK; the error is carried only in the DGResult.
        finishIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON,
                DGResultType.ERROR_APPLICATON.getResultMessage()));
        setResult(RESULT_OK, finishIntent);
        finish();
    }

    protected void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
    }

    public void showFragment(final Fragment fragment, boolean saveBackStack) {
        // The fragment's own tag is passed, which is null for a fragment that has not yet been
        // added with a tag.
        FragmentHelper.showFragment(getSupportFragmentManager(), getContainerId(), fragment, fragment.getTag(), saveBackStack);
    }
}
