/*
 * System message view of id, image, nickname, description and time; Message returns null for the
 * description.
 */
package jallelix.app.android.modle.bean;

// system
public interface IMessageData {
    int getId();

    String getImage();

    String getNickname();

    String getDes();

    String getTime();
}
