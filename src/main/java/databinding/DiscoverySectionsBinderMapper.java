/*
 * Maps the section screens' layout ids to their hand-written bindings. LAYOUTS ties each root tag
 * to its layout id. getDataBinder checks a root's tag against that table before it constructs the
 * binding, and getLayoutId reads the same table the other way. A layout id missing from the table
 * yields null, so a mapper combined with this one can answer for that id instead.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentMostPopularBinding;
import com.sysabex.gncplay.databinding.FragmentNewReleasesBinding;
import com.sysabex.gncplay.databinding.FragmentThemesBinding;
import com.sysabex.gncplay.databinding.FragmentThemesDetailBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapper of the layouts of the old home's section screens (the bindings written for them, ScreenBinding): a
 * layout id gives its binding once the root's tag names that layout, as the generated mappers do.
 * androidx.databinding.DataBinderMapperImpl adds it.
 */
public class DiscoverySectionsBinderMapper extends DataBinderMapper {

    /**
     * Keyed by the tag the root view carries, with the layout id that tag names as the value, so
     * both lookups go through this one table.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/fragment_most_popular_0", R.layout.fragment_most_popular);
        LAYOUTS.put("layout/fragment_new_releases_0", R.layout.fragment_new_releases);
        LAYOUTS.put("layout/fragment_showcase_0", R.layout.fragment_showcase);
        LAYOUTS.put("layout/fragment_themes_0", R.layout.fragment_themes);
        LAYOUTS.put("layout/fragment_themes_detail_0", R.layout.fragment_themes_detail);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id returns null rather than throwing, which leaves it to other
        // mappers.
        if (!LAYOUTS.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        // The root must carry the tag of the very layout asked for. A missing tag, or one naming
        // another layout (for example the themes tag on a most-popular root), fails here before
        // any binding is built.
        if (tag == null || !Integer.valueOf(layoutId).equals(LAYOUTS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_most_popular) return new FragmentMostPopularBinding(bindingComponent, view);
        if (layoutId == R.layout.fragment_new_releases) return new FragmentNewReleasesBinding(bindingComponent, view);
        if (layoutId == R.layout.fragment_showcase) return new FragmentShowcaseBinding(bindingComponent, view);
        if (layoutId == R.layout.fragment_themes) return new FragmentThemesBinding(bindingComponent, view);
        // Reached only for the fifth layout in the table, since the id passed the table check and
        // matched none of the four ids before it.
        return new FragmentThemesDetailBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view is checked and bound; a null or empty array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // 0 stands for no layout, both for a null tag and for a tag not in the table.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
