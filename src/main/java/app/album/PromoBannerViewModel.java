/*
 * Drives a collapsible promo banner whose content depends on the account state and a feature
 * capability. The constructor registers a local broadcast receiver and checks the capability; each
 * result picks the grace-period banner when the capability is available or the profile-creation
 * banner otherwise, and each of these also depends on accountState. The chosen banner sets the
 * private state code that the click handlers branch on, and expand and collapse animate the
 * content view and save the sheet state in StateCache under accountState and that code. unregister
 * must be called to drop the receiver, cancel the coroutine job and clear the context and
 * listener.
 */
package app.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.extensions.AppExtensionsKt;
import app.extensions.MenuUtilsKt;
import app.offline.SheetState;
import app.offline.StateCache;
import app.paging.BindingAdapters;
import app.playlists.CapabilityFlowsKt;
import app.account.AccountHelper;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.events.base.PromotionEvent;
import com.sysabex.gncplay.base.capability.data.FeatureCapability;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public class PromoBannerViewModel extends BindingAdapters {

    private Context context;
    /**
     * Banner code set by showGracePeriod (5) and showProfileCreate (2); the click handlers and the
     * StateCache keys read it, and it stays 0 until one of those runs.
     */
    private int state;

    private String title;
    private String message;
    private String graceButtonText;
    private String profileButtonText;

    public ObservableInt contentVisibility = new ObservableInt(View.GONE);
    public ObservableInt graceVisibility = new ObservableInt(View.GONE);
    public ObservableInt profileVisibility = new ObservableInt(View.GONE);
    public ObservableInt arrowVisibility = new ObservableInt(View.GONE);
    public ObservableInt iconRes = new ObservableInt(R.drawable.ic_icon_cross);

    /**
     * Supervisor job behind scope; unregister cancels it.
     */
    public Job job = SupervisorKt.SupervisorJob(null);

    public CoroutineScope scope = AppExtensionsKt.createMainCoroutineScope(job);

    private PromoActionListener listener;
    private int accountState;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for either registered action re-runs the capability check so the banner
            // can change.
            if (intent.getAction() != null) {
                checkCapability();
            }
        }
    };

    public PromoBannerViewModel(Context context, PromoActionListener listener, int accountState) {
        this.context = context;
        this.listener = listener;
        this.accountState = accountState;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SERVICE_REFRESHED_PACKAGES");
        intentFilter.addAction("ACTION_PROFIL_CREATED");
        LocalBroadcastManager.getInstance(this.context)
                .registerReceiver(refreshReceiver, intentFilter);

        checkCapability();
    }

    /**
     * Starts a newly chosen banner collapsed, showing the down arrow.
     */
    private void resetViews() {
        iconRes.set(R.drawable.ic_icon_downarrow);
        arrowVisibility.set(View.VISIBLE);
        contentVisibility.set(View.GONE);
    }

    /**
     * Returns null for the Kotlin Unit-returning callback type.
     */
    private Unit onCapabilityChecked(FeatureCapability featureCapability) {
        if (featureCapability == FeatureCapability.AVAILABLE) {
            showGracePeriod();
        } else {
            showProfileCreate();
        }
        return null;
    }

    /**
     * Leaves every field unchanged unless the context is still set and accountState is 4.
     */
    private void showGracePeriod() {
        if (context == null) {
            return;
        }

        // account state 4: grace period
        if (accountState == 4) {
            state = 5;

            resetViews();

            title = context.getString(R.string.gracePeriod_warning);
            message = context.getString(R.string.gracePeriod_message);
            graceButtonText = context.getString(R.string.gracePeriod_action_button);

            graceVisibility.set(View.VISIBLE);

            notifyChange();
        }
    }

    private void showProfileCreate() {
        if (context == null) {
            return;
        }
        // Shows profile creation only for account state 1 with no profile; any other case hides
        // both the arrow and the content, removing the toggle.
        if (accountState == 1 &&
                !AccountHelper.getInstance().hasProfile()) {
            state = 2;

            resetViews();

            title = context.getString(R.string.profile_create_button);
            message = context.getString(R.string.message_create_profile_content);
            profileButtonText = context.getString(R.string.profile_create_button);

            profileVisibility.set(View.VISIBLE);
            graceVisibility.set(View.GONE);

            notifyChange();
        } else {
            arrowVisibility.set(View.GONE);
            contentVisibility.set(View.GONE);
        }
    }

    /**
     * Called from the constructor and from the refresh receiver; each result goes through
     * onCapabilityChecked.
     */
    private void checkCapability() {
        CapabilityFlowsKt.observeFeatureCapability(this, (featureCapability) -> onCapabilityChecked(featureCapability));
    }

    /**
     * Shrinks the view linearly from its measured height; on the last frame the content is hidden
     * instead of setting the height to zero. Duration is height divided by density, so 300 px at
     * density 2.0 runs 150 ms.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    contentVisibility.set(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iconRes.set(R.drawable.ic_icon_downarrow);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Saves the collapsed state under accountState and state only once the animation
                // finishes.
                StateCache.putState(accountState, state, SheetState.Collapsed);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(a);
    }

    public void expand(final View v) {
        // Measures the natural height at the parent's exact width with unbounded height, so v must
        // have a parent View; the height then starts at 0 before the content becomes visible, so
        // it grows from nothing.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        contentVisibility.set(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so the view can still resize after the
                // animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));

        // The icon flips to the cross as expansion starts, and the finish stores Expanded under
        // the same key collapse uses.
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iconRes.set(R.drawable.ic_icon_cross);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                StateCache.putState(accountState, state, SheetState.Expanded);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(a);

    }

    public String getGraceButtonText() {
        return graceButtonText;
    }

    public String getMessage() {
        return message;
    }

    public String getProfileButtonText() {
        return profileButtonText;
    }

    public String getTitle() {
        return title;
    }

    public void onActionClick(View view) {
        // States 1 and 3 open the packages screen for listening, state 5 opens the secondary URL,
        // and any other state does nothing.
        if (state == 1 || state == 3) {
            if (listener != null) {
                listener.navigateToPackages(ContentAction.LISTENING);
            }
        } else if (state == 5) {
            if (listener != null) {
                listener.navigateToUrl(MenuUtilsKt.getSecondaryHtmlUrl());
            }
        }

    }

    public void onToggleClick(View view) {
        // Content visibility decides the direction; only expanding sends a promotion view event
        // with the current title and accountState.
        if (contentVisibility.get() == View.GONE) {
            expand(view);
            AnalyticsManagerV1.sendPromotionViewEvent(new PromotionEvent(title, "Akordeon", accountState));
        } else {
            collapse(view);
        }
    }

    public void onProfileClick(View view) {
        // State 1 just collapses the banner; state 2 opens profile creation and needs listener to
        // be set, so it must not run after unregister.
        if (state == 1) {
            collapse(view);
        } else if (state == 2) {
            listener.openProfileCreateFragment();
        }
    }


    /**
     * Unregisters the receiver first because it needs context, which is cleared afterwards; with
     * context null, showGracePeriod and showProfileCreate return early.
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        job.cancel(null);
        context = null;
        listener = null;
    }

    /**
     * Navigation callbacks invoked by the click handlers.
     */
    public interface PromoActionListener {

        void navigateToPackages(ContentAction productSubType);

        void navigateToUrl(String url);

        void openProfileCreateFragment();
    }

}
