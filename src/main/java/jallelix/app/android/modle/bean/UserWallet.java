/*
 * Holds one user's wallet record as fastjson decodes it, each field bound to a JSON key of the
 * same spelling by its JSONField annotation. Every field is boxed, so a key missing from the
 * payload leaves it null. Only the two balance getters turn that null into zero; the totals,
 * flags, time and account strings pass null straight through to callers.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserWallet {
    @JSONField(name = "id")
    private Long id;
    @JSONField(name = "userId")
    private Long userId;
    @JSONField(name = "amount")
    private Double amount;
    @JSONField(name = "amountTotal")
    private Double amountTotal;
    @JSONField(name = "redAmount")
    private Double redAmount;
    @JSONField(name = "redAmountTotal")
    private Double redAmountTotal;
    @JSONField(name = "createTime")
    private Long createTime;
    @JSONField(name = "isBindWx")
    private Boolean isBindWx;
    @JSONField(name = "isBindAli")
    private Boolean isBindAli;
    @JSONField(name = "accountWx")
    private String accountWx;
    @JSONField(name = "accountAli")
    private String accountAli;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * A missing balance reads as 0.00, so callers can format or compare it without a null check.
     * Setting null still stores null, but this getter keeps returning zero.
     */
    public Double getAmount() {
        return amount == null ? 0.00 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Unlike getAmount, there is no default here: a missing total comes back as null, and unboxing
     * it into a double throws.
     */
    public Double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public Double getRedAmount() {
        return redAmount == null ? 0.00: redAmount;
    }

    public void setRedAmount(Double redAmount) {
        this.redAmount = redAmount;
    }

    public Double getRedAmountTotal() {
        return redAmountTotal;
    }

    public void setRedAmountTotal(Double redAmountTotal) {
        this.redAmountTotal = redAmountTotal;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the flag as stored, so null means the key was absent; using it directly in an if
     * unboxes it and throws on null.
     */
    public Boolean getBindWx() {
        return isBindWx;
    }

    public void setBindWx(Boolean bindWx) {
        isBindWx = bindWx;
    }

    public Boolean getBindAli() {
        return isBindAli;
    }

    public void setBindAli(Boolean bindAli) {
        isBindAli = bindAli;
    }

    public String getAccountWx() {
        return accountWx;
    }

    public void setAccountWx(String accountWx) {
        this.accountWx = accountWx;
    }

    public String getAccountAli() {
        return accountAli;
    }

    public void setAccountAli(String accountAli) {
        this.accountAli = accountAli;
    }
}
