// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework), not the real library: a dialog with three spinners.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private OnAddressPickListener listener;
    private Spinner provinceView;
    private Spinner cityView;
    private Spinner countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    // styling of the wheel picker: nothing to do for the spinners
    public void setShadowVisible(boolean shadowVisible) {
    }

    public void setTextSizeAutoFit(boolean textSizeAutoFit) {
    }

    public void setContentPadding(int leftAndRight, int topAndBottom) {
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        provinceView = addSpinner(layout);
        cityView = addSpinner(layout);
        countyView = addSpinner(layout);
        provinceView.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        fill(provinceView, provinces);
        fill(cityView, province().getCities());
        fill(countyView, city().getCounties());
        provinceView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fill(cityView, province().getCities());
                fill(countyView, city().getCounties());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cityView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fill(countyView, city().getCounties());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAddressPicked(province(), city(), county());
                        }
                    }
                })
                .show();
    }

    private Province province() {
        return pick(provinces, provinceView, new Province());
    }

    private City city() {
        return pick(province().getCities(), cityView, new City());
    }

    private County county() {
        return pick(city().getCounties(), countyView, new County());
    }

    // the selected item, or the empty stand-in when the list has none
    private static <T extends Area> T pick(List<T> areas, Spinner spinner, T empty) {
        if (areas == null || areas.isEmpty()) {
            empty.setAreaName("");
            return empty;
        }
        int position = spinner.getSelectedItemPosition();
        return areas.get(Math.min(Math.max(position, 0), areas.size() - 1));
    }

    private Spinner addSpinner(LinearLayout layout) {
        Spinner spinner = new Spinner(activity);
        layout.addView(spinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    private void fill(Spinner spinner, List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getName());
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
