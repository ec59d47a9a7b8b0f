/*
 * RecyclerView adapter that shows account packages, optionally capped at a row count given at
 * construction. Each row wraps its package in an am view model and binds it through the
 * data-binding class d. It then animates the row's ProgressBar to a value scaled from that view
 * model.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.animation.ObjectAnimator;
import androidx.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.a.d;
import com.sysabex.gncplay.viewModel.am;

import java.util.ArrayList;

public class AccountPackagesRecyclerAdapter extends RecyclerView.a_2 {
    private ArrayList<com.sysabex.gncplay.viewModel.wrapper.a_2> packages;
    private int itemLimit = -1;

    public AccountPackagesRecyclerAdapter(ArrayList<com.sysabex.gncplay.viewModel.wrapper.a_2> packages, @AdapterSize int adapterSize) {
        this.packages = packages;

        // -1 means show all, and a cap above the list size is clamped, so with 5 packages a size
        // of 3 shows 3 rows and a size of 10 shows 5.
        if (adapterSize == -1) {
            adapterSize = packages.size();
        } else if (packages.size() < adapterSize) {
            adapterSize = packages.size();
        }

        itemLimit = adapterSize;
    }

    @Override
    public AccountPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        d binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_account_package, parent, false);

        return new AccountPackageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.u viewHolder, int position) {
        AccountPackageViewHolder holder = (AccountPackageViewHolder) viewHolder;
        // The list is held by reference, so if it shrinks below itemLimit after construction this
        // check skips binding for every row.
        if (itemLimit <= packages.size())
            holder.bind(new am(packages.get(position)));
    }

    @Override
    public int getItemCount() {
        return (itemLimit != -1 ? itemLimit : packages.size());
    }


    public @interface AdapterSize {
    }

    public static class AccountPackageViewHolder extends RecyclerView.u {
        private d binding;

        public AccountPackageViewHolder(d itemView) {
            super(itemView.getRoot());

            this.binding = itemView;
        }

        public void bind(am accountPackageViewModel) {
            binding.a(accountPackageViewModel);

            ProgressBar remainingQuotaProgressBar = binding.d;
            // Scales the value from b().get() by 1000, so 42 makes the animation run from the
            // bar's current progress to 42000.
            final int quotaProgress = accountPackageViewModel.b().get() * 1000;
            ObjectAnimator animation = ObjectAnimator.ofInt(remainingQuotaProgressBar, "progress", quotaProgress);
            // Each bind starts a new 1500 ms decelerating animation, so recycled rows animate
            // again when scrolled back into view.
            animation.setDuration(1500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }
}
