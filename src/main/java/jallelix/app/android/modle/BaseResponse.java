/*
 * Holder for the server's outer reply: a status code, a message, and the payload kept as raw JSON
 * text in data, which callers parse separately into the bean they expect.
 */
package jallelix.app.android.modle;

// 服务器返回的外层: code 为 0 表示成功, data 是负载的 JSON 文本
public class BaseResponse {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
