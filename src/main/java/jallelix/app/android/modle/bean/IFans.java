/*
 * Follower notification view: an IUser plus a time string, which Message builds from its create
 * time.
 */
package jallelix.app.android.modle.bean;

// 粉丝消息实体
public interface IFans extends IUser {
    String getTime();
}
