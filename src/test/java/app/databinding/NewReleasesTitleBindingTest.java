package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import app.album.NewReleasesVideosViewModel;
import com.sysabex.gncplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video tab's new-releases section (fragment_new_relase_video) as the app binds it: the layout inflated
 * through DataBindingUtil (PendingDataBinderMapper2 makes PlaylistDetailBindingImpl for its root tag), with
 * NewReleasesVideosViewModel as "listModel"; the title shows the model's category, the list takes its layout manager.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReleasesTitleBindingTest {

    @Test
    public void titleShowsTheCategoryOfTheModel() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat);
        ToolbarRecyclerTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_new_relase_video, null, false);
        // vertical (the full list): no placeholder rows, nothing asked of a host activity
        NewReleasesVideosViewModel model = new NewReleasesVideosViewModel(context, null, 20, true, "recent_videos_local");

        binding.setListModel(model);
        binding.executePendingBindings();

        assertEquals(context.getString(R.string.local), binding.titleView.getText().toString());
        assertSame(model.getLayoutManager(), binding.recyclerView.getLayoutManager());
    }
}
