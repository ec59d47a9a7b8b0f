/*
 * Inflates row_mymusic_selection through DataBindingUtil, binds a minimal carousel item and checks
 * what the row shows. The second test shows that the binding refreshes only when the item reports
 * a whole-object change, not a single-property one.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import app.carousel.BaseCarouselItem;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The row of row_mymusic_selection as the app binds it: the layout inflated through DataBindingUtil (the
 * app's mapper makes its binding for the layout's root tag), and a carousel item set as variable 7 ("item").
 */
@RunWith(RobolectricTestRunner.class)
public class ActionItemBindingTest {

    /**
     * The title is a mutable field so the second test can change it under a row that is already
     * bound.
     */
    private static class Row extends BaseCarouselItem<String> {
        String title;

        Row(String id, String title) {
            super(id);
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * The AppCompat theme wrapper supplies theme attributes for inflation; with no parent and
     * attach false, the root view stands alone.
     */
    private ActionItemBinding inflateRow() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat);
        // through the app's mapper, which picks the binding by the root tag "layout/row_mymusic_selection_0"
        return DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_mymusic_selection, null, false);
    }

    @Test
    public void rowShowsTheTitleOfItsItem() {
        ActionItemBinding binding = inflateRow();
        Row row = new Row("-99S", "Liked songs");

        // A true result means the binding accepted that variable id for this item type.
        assertTrue(binding.setVariable(7, row));
        binding.executePendingBindings();

        assertEquals("Liked songs", binding.titleText.getText().toString());
        // The drag handle carries the id AppResources.ViewIds.ivAction.
        assertEquals(AppResources.ViewIds.ivAction, binding.dragHandle.getId());
        // The title sits directly inside the root view.
        assertEquals(binding.getRoot(), binding.titleText.getParent());
    }

    @Test
    public void onlyAWholeItemChangeRebindsTheRow() {
        ActionItemBinding binding = inflateRow();
        Row row = new Row("7", "Road trip");
        binding.setItem(row);
        binding.executePendingBindings();

        row.title = "Road trip 2";
        // Property id 3 changes, but the binding ignores it, so the old text stays.
        row.notifyPropertyChanged(3);
        assertFalse("a single-property change is not observed", binding.hasPendingBindings());
        assertEquals("Road trip", binding.titleText.getText().toString());

        // notifyChange marks the whole item as changed, which does schedule a rebind.
        row.notifyChange();
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals("Road trip 2", binding.titleText.getText().toString());
    }
}
