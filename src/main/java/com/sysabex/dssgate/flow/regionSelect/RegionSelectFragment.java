/*
 * Lists the session's region codes in a RecyclerView with a search box. Typing filters the list by
 * country name, ISO code, English name or region code, and tapping a row passes the chosen
 * RegionCode to finishWithResult. setupView builds the adapter and the text watcher, and onStart
 * and onStop attach and detach the watcher. setSelectedRegionId must be called before the view is
 * set up, because the adapter reads the id only once.
 */
package com.sysabex.dssgate.flow.regionSelect;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.adapter.OnItemClickListener;
import com.sysabex.dssgate.adapter.RegionAdapter;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.util.StringMatcher;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGEditText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RegionSelectFragment  extends BaseLoginFragment {

    RecyclerView recyclerView;
    TextInputLayout searchLayout;
    DGEditText searchEditText;
    /**
     * Handed to RegionAdapter once in setupView; changing it later does not reach an adapter that
     * is already built.
     */
    private int selectedRegionId;
    /**
     * Created in setupView and attached only between onStart and onStop, so onStart depends on
     * setupView having run first.
     */
    private TextWatcher textWatcher;

    public static RegionSelectFragment newInstance() {
        return new RegionSelectFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_region_select;
    }

    @Override
    protected String getScreenName() {
        return "Ülke kodu seçme ekranı";
    }

    @Override
    public void onStart() {
        super.onStart();
        searchEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop() {
        // Removing the watcher here keeps a later onStart from registering it a second time, which
        // would run the filter twice per change.
        searchEditText.removeTextChangedListener(textWatcher);
        super.onStop();
    }

    @Override
    protected void setupView(View view) {
        recyclerView = view.findViewById(R.id.region_select_recycler_view);
        searchLayout = view.findViewById(R.id.textInputLayoutSearch);
        searchEditText = view.findViewById(R.id.editTextSearch);
        // The adapter starts from a copy of the session list; later filtering replaces its list
        // through setRegions.
        final RegionAdapter adapter = new RegionAdapter(new LinkedList<RegionCode>(LoginSession.getInstance().getRegionCodes()), selectedRegionId, LoginSession.getInstance().getTheme(getContext()).getRegionSelectIcon());
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object selectedRegion, int position) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent();
                // The result uses the same key as the incoming id extra, but it carries the whole
                // RegionCode rather than an int.
                intent.putExtra("bundle.key.item", (RegionCode) selectedRegion);
                finishWithResult(activity, intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        searchLayout.setHint(localize("regionselect.search.hint"));

        // Only afterTextChanged does any work; the other two callbacks exist because TextWatcher
        // requires them.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                List<RegionCode> regionCodes;
                // Checks the field's current text rather than editable; null or empty text
                // restores the full session list, so clearing the search shows every region again.
                if(searchEditText.getText() != null && searchEditText.getText().length() > 0) {
                    regionCodes = new ArrayList<>();
                    for (RegionCode region : LoginSession.getInstance().getRegionCodes()) {
                        // A region is kept if any of its four non-null fields matches, and null
                        // fields are skipped instead of being passed to StringMatcher. For
                        // example, a region whose country name does not match but whose ISO code
                        // does still stays in the list.
                        if((region.getCountryName() != null &&  StringMatcher.matches(region.getCountryName(), editable)) ||
                                (region.getCountryIsoCode() != null  && StringMatcher.matches(region.getCountryIsoCode(), editable)) ||
                                (region.getCountryNameEn() != null && StringMatcher.matches(region.getCountryNameEn(), editable)) ||
                                (region.getRegionCode() != null && StringMatcher.matches(region.getRegionCode(), editable))
                                ) {
                            regionCodes.add(region);
                        }
                    }
                } else {
                    regionCodes = LoginSession.getInstance().getRegionCodes();
                }
                adapter.setRegions(regionCodes);
                // notifyDataSetChanged redraws all rows, since the filtered list can differ in any
                // way from the previous one.
                adapter.notifyDataSetChanged();
            }
        };

    }

    public void setSelectedRegionId(int selectedRegionId) {
        this.selectedRegionId = selectedRegionId;
    }

    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTextInputLayout(searchLayout);
    }
}
