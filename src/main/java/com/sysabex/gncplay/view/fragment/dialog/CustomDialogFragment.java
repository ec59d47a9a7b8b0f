/*
 * Hosts one of several screens inside a full dialog, chosen by the integer "extra.mode" argument
 * that the nested Builder stores together with media, URL, container name and video extras.
 * onCreate picks the dialog theme from the mode, onViewCreated maps the mode to a child fragment
 * and adds it to R.id.container of the inflated layout, and onStart sets or clears the status bar
 * color for some modes. The custom Dialog hides the soft keyboard when a touch lands outside a
 * focused EditText, and it sends back presses to onboarding or OTP children before falling back to
 * normal cancel. Destroying the fragment sends a local broadcast under
 * DialogConstants.dismissingKey so that listeners learn the dialog is gone.
 */
package com.sysabex.gncplay.view.fragment.dialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import carmode.CarModeDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.login_new.ui.OnBoardingFragment;
import com.sysabex.gncplay.moodmeter.view.MoodMeterFragment;
import com.sysabex.gncplay.onboarding.ArtistOnBoardingFragment;
import com.sysabex.gncplay.onboarding.OnBoardingContainerFragment;
import com.sysabex.gncplay.otp.OtpFragment;
import com.sysabex.gncplay.util.DialogConstants;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.PreLoginActivity;
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment;
import com.sysabex.gncplay.view.fragment.apprater.AppRaterFragment;
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimeLineFragment;
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.TimelineVideoFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment;
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment;
import com.sysabex.gncplay.view.fragment.lansafen.LansaFenFragment;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;

import app.extensions.AppExtensionsKt;
import theme.FizyThemes;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Method-reference target for the close arrow shown in mode 12; the View parameter is only
     * there to match OnClickListener's signature.
     */
    private void dismissFromView(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the host has saved
        // its state does not throw IllegalStateException the way a plain dismiss would.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only mode 12 gets the DialogAnimation window style; missing arguments or any other mode
        // return early, and the try swallows failures such as a missing dialog or window.
        if (!isAdded() || isDetached() || getArguments() == null || getArguments().getInt("extra.mode") != 12) {
            return;
        }
        try {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        } catch (Exception ignored){}
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Canceling by back press or outside touch also finishes the host activity, either in mode
        // 7 or whenever the host is PreLoginActivity.
        if (getArguments().getInt("extra.mode") == 7 || getActivity() instanceof PreLoginActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // setStyle has to run here, before onCreateDialog reads getTheme(). Mode 7 gets the
            // no-animation theme; every other mode, and a fragment without arguments, gets
            // DialogFragmentTheme.
            if (getArguments().getInt("extra.mode") == 7){
                setStyle(DialogFragment.STYLE_NORMAL,
                        R.style.DialogFragmentThemeNoAnim);
            } else {
                setStyle(DialogFragment.STYLE_NORMAL,
                        R.style.DialogFragmentTheme);
            }
        }else {
            setStyle(DialogFragment.STYLE_NORMAL,
                    R.style.DialogFragmentTheme);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The anonymous Dialog overrides touch dispatch and back handling; getTheme() returns the
        // style chosen in onCreate.
        return new Dialog(requireContext(), getTheme()) {

            private void hideKeyboardOnOutsideTouch(@NonNull MotionEvent event) {
                try {
                    // Only ACTION_DOWN is checked. For example, if the focused EditText's visible
                    // rect is (0,100)-(1080,250), a touch at raw (500,400) hides the keyboard,
                    // while one at (500,200) leaves it open.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        View focus = getCurrentFocus();
                        if (focus instanceof EditText) {
                            Rect outRect = new Rect();
                            focus.getGlobalVisibleRect(outRect);
                            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                FizyUtils.hideKeyboard(focus);
                            }
                        }
                    }
                } catch (Exception ignore) {}
            }

            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
                // Keyboard handling runs first, and the event is then always passed on, so views
                // inside the dialog still receive the touch.
                if (event != null) {
                    hideKeyboardOnOutsideTouch(event);
                }
                return super.dispatchTouchEvent(event);
            }

            @Override
            public void onBackPressed() {
                try {
                    // getChildFragmentManager here is the enclosing fragment's, so this finds the
                    // screen that onViewCreated added to the container.
                    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
                    if(fragment instanceof OnBoardingContainerFragment){
                        Fragment searchFragment = fragment.getChildFragmentManager().findFragmentByTag("onboardingSearch");
                        // While the onboarding search screen (tag "onboardingSearch") is present,
                        // back only pops the onboarding container's own back stack and keeps the
                        // dialog open.
                        if(searchFragment!=null){
                            fragment.getChildFragmentManager().popBackStack();
                        }
                        else {
                            Fragment artistPickerFragment = fragment.getChildFragmentManager().findFragmentByTag("arp");
                            // Before the dialog is canceled, the artist picker (tag "arp") gets a
                            // chance to save what was selected.
                            if(artistPickerFragment!=null){
                                ((ArtistOnBoardingFragment) artistPickerFragment).trySaveSelectedWhenBackPressed();
                            }
                            super.onBackPressed();
                        }
                    } else if(fragment instanceof OtpFragment){
                        ((OtpFragment) fragment).onBackPressed();
                    }else {
                        super.onBackPressed();
                    }
                } catch (Exception e){
                    // Any failure while looking up children falls back to the default back
                    // behavior, which cancels the dialog.
                    super.onBackPressed();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout provides R.id.container for the child fragment and the downArrowForClose view
        // that only mode 12 reveals.
        return inflater.inflate(
                R.layout.fragment_current_list_container, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // The dismissal broadcast is sent only while a context is still available.
       if(getContext()!=null) LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(DialogConstants.dismissingKey));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            // Runs on every start. Modes 1, 2, 10, 11, 13 and 15 apply the dialog status bar
            // color, mode 16 clears it, and other modes leave it as it is.
            switch (getArguments().getInt("extra.mode")) {
                case 1:
                case 2:
                case 10:
                case 11:
                case 13:
                case 15:
                    AppExtensionsKt.applyDialogStatusBarColor(this);
                    break;
                case 16:
                    AppExtensionsKt.clearDialogStatusBarColor(this);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Fragment fragment = null;
        // Arguments must exist here. A Builder without setMode stores no "extra.mode", getInt
        // returns 0, and the default branch throws.
        switch (getArguments().getInt("extra.mode")) {
            case 2: {
                // Modes 1 and 2 wrap the single "extra.media" parcelable in a one-element list for
                // the list fragments.
                ArrayList<BaseMedia> mediaList = new ArrayList<BaseMedia>();
                mediaList.add(getArguments().getParcelable("extra.media"));

                fragment = MyListVideoFragment.newInstance(1, mediaList, null, 1);
                break;
            }
            case 1: {
                ArrayList<BaseMedia> mediaList = new ArrayList<>();
                mediaList.add(getArguments().getParcelable("extra.media"));
                fragment = MyListSongsFragment.newInstance(1, mediaList, null, 1);
                break;
            }
            case 11:{
                fragment = MoodMeterFragment.getInstance();
                break;
            }
            case 9: {
                // A link of a page (the user agreement's texts): the page at "extra.url".
                fragment = WebViewStaticContentFragment.newInstance("", 3, getArguments().getString("extra.url"));
                break;
            }
            case 18: {
                String uri = "";
                // If any link of the menu chain is missing or throws, uri keeps its initial value
                // and the page opens with it.
                try { uri = RetrofitAPI.getInstance().getMenu().getPaymentMenu().getAgreementsMenu().getDistantSaleAgreement().getHtmlUrl(); } catch (Exception ignored) { }
                fragment = WebViewStaticContentFragment.newInstance(getString(R.string.distant_sale_agreement), 3 , uri);
                break;
            }
            case 13: {
                fragment = new OnBoardingContainerFragment();
                break;
            }
            case 14: {
                fragment = new LansaFenFragment();
                break;
            }
            case 15: {
                fragment = new OtpFragment();
                break;
            }
            case 10:
                fragment = CarModeDialogFragment.newInstance();
                break;
            // Mode 12 also reveals the close arrow and wires it to dismissFromView.
            case 12:
                fragment = PremiumFragment.newInstance(false);
                View closeView = view.findViewById(R.id.downArrowForClose);
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(this::dismissFromView);
                break;
            case 8:
                fragment = AppRaterFragment.getInstance();
                break;
            case 7:
                fragment = OnBoardingFragment.getInstance();
                break;
            case 16:{
                String containerName = getArguments().getString("container.name");
                fragment = TimeLineFragment.Companion.newInstance();
                break;
            }
            case 17:{
                String containerName = getArguments().getString("container.name");
                // Bundle.getLong returns 0 when setVideoInfo was never called.
                long artistId = getArguments().getLong("video.artistId");
                String artistName = getArguments().getString("video.artistName");
                String artistImage = getArguments().getString("video.artistImage");
                String artistVideoUrl = getArguments().getString("video.videoUrl");
                fragment = TimelineVideoFragment.Companion.newInstance(containerName, artistId, artistName, artistImage, artistVideoUrl);
                break;
            }
            default:
                throw new RuntimeException("not known type");
        }
        FragmentManager manager = getChildFragmentManager();

        // The child is added only when an activity exists, isn't destroyed, both manager checks
        // pass and the container holds no child yet. Otherwise the dialog stays open with what the
        // container already holds, possibly nothing.
        if (getActivity() != null && !getActivity().isDestroyed() && !manager.isStateSaved() && !manager.isDestroyed()
                && manager.findFragmentById(R.id.container) == null) {
            // commit() is asynchronous, so the child is attached on a later frame, not before this
            // method returns.
            manager.beginTransaction().add(R.id.container,fragment).commit();
        }
    }


    @interface DialogMode {

    }

    /**
     * Collects every argument in one Bundle that build() attaches to a new dialog; calling a
     * setter again overwrites its key.
     */
    public static class Builder {
        private Bundle bundle = new Bundle();

        public Builder setContainerName(String name) {
            bundle.putString("container.name", name);
            return this;
        }

        public Builder setVideoInfo(Long artistId, String artistName, String artistImage, String videoUrl) {
            // artistId is unboxed for putLong, so passing null throws NullPointerException.
            bundle.putLong("video.artistId", artistId);
            bundle.putString("video.artistName", artistName);
            bundle.putString("video.artistImage", artistImage);
            bundle.putString("video.videoUrl", videoUrl);
            return this;
        }

        public CustomDialogFragment build() {
            CustomDialogFragment dialogFragment = new CustomDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }

        public Builder setMedia(@NonNull BaseMedia baseMedia) {
            bundle.putParcelable("extra.media", baseMedia);
            return this;
        }

        /**
         * The mode decides theme, animation, status bar, cancel behavior and the child screen; it
         * must be one of the cases that onViewCreated handles.
         */
        public Builder setMode(@DialogMode int mode) {
            bundle.putInt("extra.mode", mode);
            return this;
        }

        /** The page mode 9 shows. */
        public Builder setUrl(String url) {
            bundle.putString("extra.url", url);
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            bundle.putString("extra.title", title);
            return this;
        }

    }

}
