// Stand-in for AndroidPicker's City bean (cn.qqtheme.framework), not the real library.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
