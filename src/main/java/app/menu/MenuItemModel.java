package app.menu;

import androidx.annotation.DrawableRes;

import com.sysabex.gncplay.base.menu.data.BaseMenuItem;

/**
 * One entry of the My Music menu (MyMusicViewModel builds them, MyMusicFragment opens the screen of the clicked one):
 * a fixed id per section (1 song lists, 2 video lists, 3 offline, 4 albums, 5 artists, 6 timeline, 7 podcasts,
 * 8 episodes, 9 audiobooks), its icon, its title and the menu item of the section (order, activity, html url).
 */
public class MenuItemModel {
    private final int id;
    @DrawableRes
    private final int iconRes;
    private final String title;
    private final BaseMenuItem item;

    public MenuItemModel(int id, @DrawableRes int iconRes, String title, BaseMenuItem item) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public BaseMenuItem getItem() {
        return item;
    }
}
