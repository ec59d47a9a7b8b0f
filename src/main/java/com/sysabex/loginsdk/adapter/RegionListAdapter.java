/*
 * Feeds a ListView of regions: each row shows a region's country name and code. Only rows whose
 * code equals the currently selected code, ignoring case, show a check icon. Rows are recycled
 * through a ViewHolder stored in the view's tag, so views are looked up and colored once per
 * inflated row.
 */
package com.sysabex.loginsdk.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.fragment.RegionListFragment;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.pojo.RegionItem;

import java.util.List;

/**
 * Region List adapter
 */

public class RegionListAdapter extends BaseAdapter
{
    private Context context;
    private List<RegionItem> regionItemList;
    /**
     * Compared with equalsIgnoreCase, so "tr" marks a region whose code is "TR", and a null value
     * marks no row.
     */
    private String selectedRegionCode;
    private RegionListFragment fragment;


    public RegionListAdapter(List<RegionItem> regionItemList, String selectedRegionCode, Context context, RegionListFragment fragment)
    {
        this.context = context;
        this.regionItemList = regionItemList;
        this.fragment = fragment;
        this.selectedRegionCode = selectedRegionCode;
    }

    @Override
    public int getCount()
    {
        return regionItemList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return regionItemList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The list position doubles as the id, so ids shift if the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh row is inflated and its child views are cached in a holder, while a recycled row
        // brings its holder back through getTag.
        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_item_country, null);
            holder = new ViewHolder();
            holder.countryName = (LoginSDKFontTextView) convertView.findViewById(R.id.countryName);
            holder.regionCode = (LoginSDKFontTextView) convertView.findViewById(R.id.regCode);
            holder.selectedIcon =  (ImageView) convertView.findViewById(R.id.iconSelected);

            // Colors never change per item, so they are set only when the row is first created,
            // and they survive recycling.
            holder.countryName.setTextColor(context.getResources().getColor(R.color.lsdk_gray1));
            holder.regionCode.setTextColor(context.getResources().getColor(R.color.lsdk_gray3));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        RegionItem region = regionItemList.get(position);

        holder.countryName.setText(region.getCountryName());
        holder.regionCode.setText(region.getRegionCode());
        if( region.getRegionCode().equalsIgnoreCase(selectedRegionCode)) {
            holder.selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lsdk_icon_positive));
            // recycled rows may have had the icon hidden
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so unselected rows lay out without space for the icon.
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView skips findViewById on recycled rows.
     */
    private class ViewHolder
    {
        com.sysabex.loginsdk.helper.LoginSDKFontTextView countryName;
        com.sysabex.loginsdk.helper.LoginSDKFontTextView regionCode;
        ImageView selectedIcon;
    }
}
