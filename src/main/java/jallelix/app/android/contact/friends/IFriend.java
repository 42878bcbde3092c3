/*
 * Read-only accessors for one friend entry: logo URL, name, counts, description and id.
 */
package jallelix.app.android.contact.friends;

public interface IFriend {

    String getLogoUrl();

    String getUsername();

    int getProductCount();

    int getFansCount();

    String getDescrip();

    int getId();
}
