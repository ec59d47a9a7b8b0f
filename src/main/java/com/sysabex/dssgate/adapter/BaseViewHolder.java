/*
 * Base row holder that runs the subclass's findViews and then its applyStyle once, at
 * construction, so each row finds and styles its views only once.
 */
package com.sysabex.dssgate.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.util.ThemeStyler;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
		findViews(itemView);
		applyStyle(new ThemeStyler(itemView.getContext()));
	}

	abstract void findViews(View v);
	
	abstract void applyStyle(ThemeStyler styler);
}
