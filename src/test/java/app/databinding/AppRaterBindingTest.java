/*
 * Inflates fragment_app_rater through DataBindingUtil and binds a RatingListenerAdapter over a
 * listener that records each callback as a string. The test then changes the rating and clicks the
 * buttons on the views and compares the recorded order. Clearing the view model afterwards checks
 * that the buttons lose their listeners.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import app.rating.RatingEventListener;
import app.rating.RatingListenerAdapter;
import com.sysabex.gncplay.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app rater's layout inflated through DataBindingUtil, bound to the rater's view model
 * (RatingListenerAdapter): its buttons and rating bar hand the user's answers to the rater.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterBindingTest {

    @Test
    public void raterButtonsAndStarsReachTheRater() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat);
        // Keeps callback order, which the string comparison depends on.
        final List<String> answers = new ArrayList<>();
        RatingListenerAdapter viewModel = new RatingListenerAdapter(new RatingEventListener() {
            @Override
            public void onRemindMeLater(View view) {
                answers.add("later");
            }

            @Override
            public void onRateClick(View view) {
                answers.add("rate");
            }

            @Override
            public void onRatingChanged(View ratingBar, float rating, boolean fromUser) {
                // Yields "stars 4.0" for a rating set from code, since fromUser is false in that
                // case.
                answers.add("stars " + rating + (fromUser ? " by user" : ""));
            }
        });

        AppRaterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_app_rater, null, false);
        // The declared type is AppRaterBinding, but inflate returns the AppRaterBinding2 subclass.
        assertTrue(binding instanceof AppRaterBinding2);
        // A true result means the binding accepted variable id 7 for this model.
        assertTrue(binding.setVariable(7, viewModel));
        binding.executePendingBindings();

        // The expected string shows that the three actions reach the listener in the order they
        // are made.
        binding.ratingBar.setRating(4f);
        binding.rateButton.performClick();
        binding.laterButton.performClick();
        assertEquals("[stars 4.0, rate, later]", answers.toString());

        // without a view model the listeners are taken off again
        binding.setViewModel(null);
        // Applies the null model to the views before the check below.
        binding.executePendingBindings();
        assertTrue(!binding.laterButton.hasOnClickListeners() && !binding.rateButton.hasOnClickListeners());
    }
}
