package xlj.lib.android.base.component;

/**
 * <p>Description:</p>    MVP M
 */


public interface IModle {
}
