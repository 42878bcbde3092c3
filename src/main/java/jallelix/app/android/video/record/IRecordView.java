/*
 * Callback contract for the recording screen's sign and publish results.
 */
package jallelix.app.android.video.record;

public interface IRecordView {

    public void freshSign(boolean success, String sign);
    public void releaseVideo(boolean success, String msg);

}
