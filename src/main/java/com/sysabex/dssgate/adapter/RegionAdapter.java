/*
 * Shows a list of RegionCode entries with native and English country names and a region code. The
 * entry whose id equals a selection id fixed at construction is marked with an icon. Rows are
 * inflated and styled once in the holder, and bindRegion fills them on each bind. Taps go to one
 * OnItemClickListener together with the tapped region. setRegions replaces the contents of the
 * list given to the constructor in place.
 */
package com.sysabex.dssgate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGTextView;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

	private List<RegionCode> regions;
	private OnItemClickListener itemClickListener;
	private int selectedIconRes;
	private int selectedId;

	public RegionAdapter(List<RegionCode> regions, int selectedId, int selectedIconRes) {
		this.regions = regions;
		this.selectedId = selectedId;
		this.selectedIconRes = selectedIconRes;
	}

	@Override
	public int getItemCount() {
		// There is no null check here, so the list passed to the constructor must not be null.
		return regions.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRegion((RegionViewHolder) holder, position);
	}

	@Override
	public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				AppResources.layout.dg_item_region, parent, false);

		return new RegionViewHolder(itemView);
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void bindRegion(final RegionViewHolder holder, final int position) {

		RegionCode region = regions.get(position);

		// The icon is set on every bind and only its visibility changes. For example, with
		// selectedId 90 the row whose region id is 90 shows it, and every other row gets
		// INVISIBLE, which keeps its space.
		holder.selectedImage.setImageResource(selectedIconRes);
		holder.selectedImage.setVisibility(region.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
		holder.countryNameText.setText(region.getCountryName());
		holder.countryEnglishNameText.setText(region.getCountryNameEn());
		holder.regionCodeText.setText(region.getRegionCode());

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The position is read at click time, so a row that has moved reports its
					// current index. Taps at NO_POSITION are ignored.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					itemClickListener.onItemClick(regions.get(position), position);
				}
			}
		});
	}
	
	public void setRegions(List<RegionCode> regions) {
		
		// A null argument becomes an empty list, so the adapter is cleared. Clear and addAll
		// change the held list, so that list must be mutable and must not be the same object as
		// the argument, or clear would empty both. The adapter is not notified here; the caller
		// must do that.
		if (regions == null) {
			regions = new ArrayList<>();
		}
		this.regions.clear();
		this.regions.addAll(regions);
	}

	static class RegionViewHolder extends BaseViewHolder {

		DGTextView countryNameText;
		DGTextView countryEnglishNameText;
		DGTextView regionCodeText;
		ImageView selectedImage;
		LinearLayout itemLayout;

		private RegionViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void findViews(View v) {
			countryNameText = (DGTextView) v.findViewById(AppResources.Ids.country_name);
			countryEnglishNameText = (DGTextView) v.findViewById(AppResources.Ids.country_english_name);
			regionCodeText = (DGTextView) v.findViewById(AppResources.Ids.country_region_code);
			selectedImage = (ImageView) v.findViewById(AppResources.Ids.selectedImage);
			itemLayout = (LinearLayout) v.findViewById(AppResources.Ids.item_region_linear_layout);
		}

		@Override
		void applyStyle(ThemeStyler styler) {
			styler.styleTitleText(countryNameText);
			styler.styleTitleText(regionCodeText);
			styler.styleDescriptionText(countryEnglishNameText);
		}
	}
}
