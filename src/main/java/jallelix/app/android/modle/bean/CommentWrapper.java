/*
 * Generic holder for one comments value of a caller-chosen type T, read and written only through
 * its getter and setter.
 */
package jallelix.app.android.modle.bean;

public class CommentWrapper<T> {
    private T comments;

    public T getComments() {
        return comments;
    }

    public void setComments(T comments) {
        this.comments = comments;
    }
}
