package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of row_list_song_with_image, the song row with its cover that SongListViewModel and
 * RecentSongsFragment hand to LinearRecyclerAdapter (which binds every row the same way: variable 7,
 * the item, and the contentView click target). It is row_list_song_with_number_and_image without
 * the position number, which no binding reads, so it has the same bound views and binds its item as
 * SelectableItemBindingImpl does.
 */
public class RowListSongWithImageBinding extends SelectableItemBindingImpl {

    public RowListSongWithImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
