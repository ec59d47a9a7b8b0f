/*
 * A grid version of the mood list: it lays out moods with a GridLayoutManager whose column count
 * is the spanCount6 computed in MoodListViewModel, and it spaces them with the same pixel spacing.
 */
package app.album;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decor.GridSpacingDecoration;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;

public class GridMoodListViewModel extends MoodListViewModel {

    public GridMoodListViewModel(Context context, BaseRecyclerAdapter.ItemListener callback) {
        super(context, callback);
    }

    public RecyclerView.ItemDecoration createItemDecoration(){
        return new GridSpacingDecoration(spanCount6, spacing);
    }

    public RecyclerView.LayoutManager createLayoutManager(){
        return new GridLayoutManager(context, spanCount6);
    }
}
