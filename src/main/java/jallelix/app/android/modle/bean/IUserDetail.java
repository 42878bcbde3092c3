/*
 * Extends IUser with profile counts, sex, city, age, school and liked-video count; UserInfo
 * implements it over its JSON fields.
 */
package jallelix.app.android.modle.bean;

public interface IUserDetail extends IUser {

    long getFollowCount();

    long getFansCount();

    long getLikeCount();

    int getSex();

    String getCity();

    int getAge();

    int worksCount();

    int collectCount();

    int dynamicCount();

    String getSchool();

    int getLikeVideoCount();
}
