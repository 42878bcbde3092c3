package xlj.lib.android.base.component;

/**
 * <p>Description:</p>    MVP P
 */

public abstract class BasePresenter {

}
