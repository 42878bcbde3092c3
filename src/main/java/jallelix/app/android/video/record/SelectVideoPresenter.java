/*
 * Finds all local videos away from the calling screen and hands the list to a SearchVideoCallBack.
 * fresh posts an AsyncRunnable to TaskPool. Its run method queries TCVideoEditerMgr.getAllVideo
 * with the given context, and postForeground passes the result to the callback given to the
 * constructor.
 */
package jallelix.app.android.video.record;

import android.content.Context;

import com.tencent.liteav.demo.ugccommon.TCVideoEditerMgr;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;

import java.util.ArrayList;

import xlj.lib.android.base.component.BasePresenter;
import xlj.lib.android.base.utils.TaskPool;

public class SelectVideoPresenter extends BasePresenter {
    private SearchVideoCallBack searchVideoCallBack;

    public interface SearchVideoCallBack {
        public void onGetVideos(ArrayList<TCVideoFileInfo> fileInfoArrayList);
    }

    public SelectVideoPresenter(SearchVideoCallBack searchVideoCallBack) {
        super();
        this.searchVideoCallBack = searchVideoCallBack;
    }

    /**
     * The context is captured by the task and used when run executes. Each call starts a new scan
     * and delivers a new list.
     */
    public void fresh(Context context) {
        TaskPool.myPool().post(new TaskPool.AsyncRunnable<ArrayList<TCVideoFileInfo>>() {
            @Override
            public ArrayList<TCVideoFileInfo> run() {
                return TCVideoEditerMgr.getAllVideo(context);
            }

            @Override
            public void postForeground(ArrayList<TCVideoFileInfo> tcVideoFileInfos) {
                searchVideoCallBack.onGetVideos(tcVideoFileInfos);
            }
        });
    }


}
