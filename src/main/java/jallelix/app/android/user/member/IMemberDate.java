/*
 * Read-only view of one purchasable membership plan and its prices.
 */
package jallelix.app.android.user.member;

public interface IMemberDate {

    int getId();
    String getMemberStr();
    float getCurrentPrice();
    float getLastPrice();

}
