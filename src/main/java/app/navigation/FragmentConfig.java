/*
 * Carries every setting of one fragment transaction as values fixed at construction. The nested
 * builder collects them through chained setters, and build() hands the builder itself to the
 * private constructor, which copies each field once. Later builder calls therefore never change a
 * config already built. Transitions are held as plain Object, so any transition type the fragment
 * API accepts can be stored. The only ones the shown setters create are the two Slide objects from
 * setAnimated.
 */
package app.navigation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.transition.TransactionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How a screen is shown (BaseActivity.showFragment): the fragment, its tag, the container, ADD or
 * REPLACE, whether the transaction goes on the back stack, and the transitions set on the fragment.
 * Made with {@link FragmentTransactionBuilder} (also reachable as {@link Builder}).
 */
public class FragmentConfig {

    private final Fragment fragment;
    private final String tag;
    private final int containerId;
    private final TransactionType transactionType;
    private final boolean addToBackStack;
    private final boolean keepState;
    private final List<View> sharedElements;
    private final Object enterTransition;
    private final Object exitTransition;
    private final Object returnTransition;
    private final Object reenterTransition;
    private final Object sharedElementEnterTransition;
    private final Object sharedElementReturnTransition;
    private final boolean allowEnterTransitionOverlap;
    private final boolean allowReturnTransitionOverlap;

    /**
     * Private, so a config comes only from build(). Each field is read from the builder at that
     * moment.
     */
    private FragmentConfig(FragmentTransactionBuilder builder) {
        this.fragment = builder.fragment;
        this.tag = builder.tag;
        this.containerId = builder.containerId;
        this.transactionType = builder.transactionType;
        this.addToBackStack = builder.addToBackStack;
        this.keepState = builder.keepState;
        // The builder's list is copied and then wrapped read-only. Later additions to the builder
        // do not reach this config, and trying to modify the list returned by getSharedElements
        // throws UnsupportedOperationException.
        this.sharedElements = Collections.unmodifiableList(new ArrayList<>(builder.sharedElements));
        this.enterTransition = builder.enterTransition;
        this.exitTransition = builder.exitTransition;
        this.returnTransition = builder.returnTransition;
        this.reenterTransition = builder.reenterTransition;
        this.sharedElementEnterTransition = builder.sharedElementEnterTransition;
        this.sharedElementReturnTransition = builder.sharedElementReturnTransition;
        this.allowEnterTransitionOverlap = builder.allowEnterTransitionOverlap;
        this.allowReturnTransitionOverlap = builder.allowReturnTransitionOverlap;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTag() {
        return tag;
    }

    public int getContainerId() {
        return containerId;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public boolean isKeepState() {
        return keepState;
    }

    public List<View> getSharedElements() {
        return sharedElements;
    }

    /**
     * Null unless setAnimated(true) was called before build(). In that case it holds a Slide from
     * Gravity.END, and getReturnTransition holds a second one.
     */
    public Object getEnterTransition() {
        return enterTransition;
    }

    /**
     * None of the builder's setters assign this field, so it keeps the builder's null. The reenter
     * and both shared-element transitions are null in the same way.
     */
    public Object getExitTransition() {
        return exitTransition;
    }

    public Object getReturnTransition() {
        return returnTransition;
    }

    public Object getReenterTransition() {
        return reenterTransition;
    }

    public Object getSharedElementEnterTransition() {
        return sharedElementEnterTransition;
    }

    public Object getSharedElementReturnTransition() {
        return sharedElementReturnTransition;
    }

    public boolean getAllowEnterTransitionOverlap() {
        return allowEnterTransitionOverlap;
    }

    public boolean getAllowReturnTransitionOverlap() {
        return allowReturnTransitionOverlap;
    }

    /**
     * Defaults: the app's screen container, REPLACE, on the back stack (Back returns to the screen
     * it was opened from), no transitions and the fragment's own overlap defaults (true).
     */
    public static class FragmentTransactionBuilder {
        private Fragment fragment;
        /**
         * Final and null, so every config built here returns null from getTag.
         */
        private final String tag = null;
        /**
         * Also final, so every config built here targets this one container id.
         */
        private final int containerId = R.id.do_not_use_constant_container_id;
        private TransactionType transactionType = TransactionType.REPLACE;
        private boolean addToBackStack = true;
        private boolean keepState;
        /**
         * The reference is final, but the contents can still change. build() copies them, so each
         * config keeps its own snapshot of the list.
         */
        private final List<View> sharedElements = new ArrayList<>();
        private Object enterTransition;
        private Object exitTransition;
        private Object returnTransition;
        private Object reenterTransition;
        private Object sharedElementEnterTransition;
        private Object sharedElementReturnTransition;
        private boolean allowEnterTransitionOverlap = true;
        private boolean allowReturnTransitionOverlap = true;

        public FragmentTransactionBuilder(Context context) {
        }

        /**
         * There is no null check. build() still succeeds without a fragment, and that config then
         * returns null from getFragment.
         */
        public FragmentTransactionBuilder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public FragmentTransactionBuilder setTransactionType(TransactionType transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        public FragmentTransactionBuilder setAddToBackStack(boolean addToBackStack) {
            this.addToBackStack = addToBackStack;
            return this;
        }

        /** Kept with the config for screens that keep their state when shown again. */
        public FragmentTransactionBuilder setKeepState(boolean keepState) {
            this.keepState = keepState;
            return this;
        }

        /** An animated screen slides in from the end edge and slides back out on return. */
        public FragmentTransactionBuilder setAnimated(boolean animated) {
            // Each call creates two new Slide objects, one per role, so enter and return never
            // share an instance. Return uses the same END edge, so the screen leaves the way it
            // came in.
            if (animated) {
                this.enterTransition = new Slide(Gravity.END);
                this.returnTransition = new Slide(Gravity.END);
            } else {
                // Clearing both fields restores the default of no transitions, so
                // setAnimated(false) undoes an earlier setAnimated(true). Exit and reenter are
                // untouched either way.
                this.enterTransition = null;
                this.returnTransition = null;
            }
            return this;
        }

        /**
         * Can be called more than once. Each call makes a separate config, but all configs from
         * one builder point to the same Fragment and transition objects, because only references
         * are copied.
         */
        public FragmentConfig build() {
            return new FragmentConfig(this);
        }
    }

    /** The same builder under its shorter name. */
    public static class Builder extends FragmentTransactionBuilder {
        /**
         * Passes the context straight to the parent. Every setter is inherited and returns
         * FragmentTransactionBuilder, so a chain that starts on Builder continues with that type.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
