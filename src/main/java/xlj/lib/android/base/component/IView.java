package xlj.lib.android.base.component;

/**
 * <p>Description:</p>    MVP V
 */

public interface IView {
}
