package com.sysabex.gncplay.ui.adapter.profile;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment;

/**
 * The pages of the user's profile (ProfilFragment): the user's song lists and video lists, each page opened in the
 * page mode the profile gives; it tells how many lists a page shows and refreshes a page.
 */
public class ProfilPagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] TITLES = {R.string.song_lists, R.string.video_lists};

    private final Context context;
    private final int pageMode;
    private final Fragment[] pages = new Fragment[TITLES.length];

    public ProfilPagerAdapter(Context context, FragmentManager fragmentManager, int pageMode) {
        super(fragmentManager);
        this.context = context;
        this.pageMode = pageMode;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? MyListSongsFragment.newInstance(pageMode, 1) : MyListVideoFragment.newInstance(pageMode, 1);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** The number of lists the page shows; 0 while the page is not made yet. */
    public int getListCount(int position) {
        Fragment page = pages[position];
        if (page instanceof MyListSongsFragment) return ((MyListSongsFragment) page).getPlaylistSize();
        if (page instanceof MyListVideoFragment) return ((MyListVideoFragment) page).getPlaylistSize();
        return 0;
    }

    public void refreshPage(int position) {
        Fragment page = pages[position];
        if (page instanceof MyListSongsFragment) ((MyListSongsFragment) page).refresh();
        if (page instanceof MyListVideoFragment) ((MyListVideoFragment) page).refresh();
    }
}
