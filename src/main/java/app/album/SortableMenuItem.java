/*
 * Wraps a menu item with an id, order, enabled flag and label so that menu entries can be sorted
 * by order and compared by id.
 */
package app.album;

import androidx.annotation.NonNull;

import com.sysabex.gncplay.base.menu.data.BaseMenuItem;

import java.util.Objects;

public class SortableMenuItem implements Comparable<SortableMenuItem> {
    private int order;
    private int id;
    private boolean isEnabled;
    private String label;

    private BaseMenuItem menuItem;

    public SortableMenuItem(int id, int order, boolean isEnabled, String label, BaseMenuItem menuItem) {
        this.id = id;
        this.order = order;
        this.isEnabled = isEnabled;
        this.label = label;
        this.menuItem = menuItem;
    }

    @Override
    public int compareTo(@NonNull SortableMenuItem other) {
        // The arguments are swapped, so sorting puts higher order values first: orders 1, 5, 3
        // sort to 5, 3, 1.
        return Integer.compare(other.order, getOrder());
    }

    public int getId() {
        return id;
    }

    public String getMenuKey() {
        return menuItem.getMenuKey();
    }

    public int getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortableMenuItem that = (SortableMenuItem) o;
        // Equality and hashCode use only id, so two entries with the same id but a different order
        // or label are equal, while compareTo looks only at order.
        return id == that.id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
