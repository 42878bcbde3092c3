/*
 * Base fragment that inflates its layout once and reuses that same view each time the fragment's
 * view is re-created, detaching it from any old parent first. Subclasses supply the layout through
 * getLayoutRes and one-time setup through initView. Hide/show changes and user-visible hints are
 * both routed to the overridable onShow and onHide hooks.
 */
package xlj.lib.android.base.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public View mLayoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container, and adding a child that
        // already has a parent throws, so it is detached here.
        if (mLayoutView != null) {
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (parent != null) {
                parent.removeView(mLayoutView);
            }
        } else {
            mLayoutView = getCreateView(inflater, container);
            // Runs only on first inflation, so setup is not repeated when the cached view is
            // reused.
            initView();
        }
        return mLayoutView;
    }

    private View getCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * fragment 内容加载布局的id
     */
    public abstract int getLayoutRes();

    /**
     * View 初始化实现
     */
    public abstract void initView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Searches the cached layout, so it returns null before the first onCreateView.
     */
    protected final <T extends View> T findViewById(int id) {
        if (mLayoutView == null) {
            return null;
        }
        return mLayoutView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching on destroy lets the cached view be attached again on the next onCreateView.
        if (mLayoutView != null) {
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (parent != null) {
                parent.removeView(mLayoutView);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("FragmentHiddenState", getClass().getName() + "  ==  " + String.valueOf(hidden));
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    /**
     * In a pager this can fire before onCreateView, so onShow or onHide may run while mLayoutView
     * is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShow();
        } else {
            onHide();
        }
    }

    public void onHide() {

    }

    public void onShow() {

    }
}
