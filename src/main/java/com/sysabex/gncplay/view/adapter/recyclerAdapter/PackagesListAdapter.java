/*
 * Shows the packages handed to setPackages as rows of row_package, reading the title, price text
 * and bought flag of each PackageWrapper. The adapter keeps its own list, so changes to the
 * caller's list appear only after another setPackages call.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a packages page: each package's name, price and, when the user holds it, the "in use" mark; a tap
 * hands the package to the click listener.
 */
public class PackagesListAdapter extends RecyclerView.Adapter<PackagesListAdapter.PackageHolder> {

    public interface PackageClickListener {
        void onPackageClick(PackageWrapper item);
    }

    private final List<PackageWrapper> packages = new ArrayList<>();
    private final PackageClickListener listener;

    public PackagesListAdapter(PackageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row; an empty list leaves the page with no rows.
     */
    public void setPackages(List<PackageWrapper> items) {
        packages.clear();
        // Copies the entries into the adapter's own list rather than keeping the caller's.
        packages.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
        final PackageWrapper item = packages.get(position);
        holder.name.setText(item.getTitle());
        holder.price.setText(item.getPriceText());
        // GONE rather than INVISIBLE, so a package that is not bought leaves no empty space for
        // the mark in its row.
        holder.inUse.setVisibility(item.isBought() ? View.VISIBLE : View.GONE);
        // The click hands over the wrapper this row was last bound to, not one looked up again at
        // tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPackageClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class PackageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView inUse;

        PackageHolder(View view) {
            super(view);
            name = view.findViewById(R.id.packageName);
            price = view.findViewById(R.id.packagePrice);
            inUse = view.findViewById(R.id.packageInUse);
        }
    }
}
