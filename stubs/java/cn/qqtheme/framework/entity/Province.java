// Stand-in for AndroidPicker's Province bean (cn.qqtheme.framework), not the real library.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
