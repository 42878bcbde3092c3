/*
 * View of one mention entry, implemented by Message, exposing id, image, nickname, mention text,
 * time and cover path.
 */
package jallelix.app.android.modle.bean;

public interface IAtme {
    int getId();

    String getImage();

    String getNickname();

    String getAtStr();

    String getTime();

    String getCoverPath();
}
