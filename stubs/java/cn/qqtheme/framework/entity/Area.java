// Stand-in for AndroidPicker's area bean (cn.qqtheme.framework), not the real library: the fields shared by Province, City and County.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getName() {
        return areaName;
    }
}
