/*
 * Holds the directoriesFriends list of UserInfo records; with no JSON annotation, the field maps
 * by its property name.
 */
package jallelix.app.android.modle.bean;

import java.util.List;

public class DirectoryWrapper {
    private List<UserInfo> directoriesFriends;

    public List<UserInfo> getDirectoriesFriends() {
        return directoriesFriends;
    }

    public void setDirectoriesFriends(List<UserInfo> directoriesFriends) {
        this.directoriesFriends = directoriesFriends;
    }
}
