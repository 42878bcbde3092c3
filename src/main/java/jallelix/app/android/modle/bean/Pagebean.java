/*
 * One page of a paged result. list holds only this page's rows, so total can exceed list.size()
 * whenever more pages exist.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

// 分页数据: total 是所有页的记录总数
public class Pagebean<T> {
    @JSONField(name = "list")
    private List<T> list;
    @JSONField(name = "total")
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
