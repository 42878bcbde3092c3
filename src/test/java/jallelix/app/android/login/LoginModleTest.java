package jallelix.app.android.login;

import org.junit.Test;

import java.util.concurrent.Callable;

import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.impl.LoginModleImpl;
import jallelix.app.android.modle.impl.PasswordModleImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginModleTest extends ServerTest {

    /** What one call handed to its DataCallBack. */
    static class Result<T> extends DataCallBack<T> {
        boolean done;
        T data;
        int code;
        String msg;

        @Override
        public void onGetData(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        Result<T> await() throws Exception {
            ServerTest.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }

    private void sendCode(String phone, int type) throws Exception {
        Result<Object> sent = new Result<Object>() {};
        new PasswordModleImpl().sendCode(phone, type, sent);
        assertEquals(0, sent.await().code);
    }

    private Result<UserInfoWrap> login(String phone, String code, String password, int type) throws Exception {
        Result<UserInfoWrap> result = new Result<UserInfoWrap>() {};
        new LoginModleImpl().login(phone, code, password, null, type, result);
        return result.await();
    }

    @Test
    public void smsCodeLoginGivesAUserWithAToken() throws Exception {
        sendCode("13800000001", 1);
        Result<UserInfoWrap> result = login("13800000001", server.lastCode("13800000001"), null, 0);
        assertNull(result.msg);
        assertFalse(result.data.getUserInfo().getToken().isEmpty());
        assertEquals("13800000001", result.data.getUserInfo().getMobile());
    }

    @Test
    public void wrongCodeReachesOnFailWithTheServersMessage() throws Exception {
        sendCode("13800000002", 1);
        Result<UserInfoWrap> result = login("13800000002", "000000".equals(server.lastCode("13800000002")) ? "111111" : "000000", null, 0);
        assertNull(result.data);
        assertFalse(result.code == 0);
        assertEquals("验证码错误", result.msg);
    }

    @Test
    public void passwordLoginWorksAfterUpdatePassword() throws Exception {
        sendCode("13800000003", 1);
        login("13800000003", server.lastCode("13800000003"), null, 0);
        assertNotNull(login("13800000003", null, "secret1", 1).msg);
        sendCode("13800000003", 2);
        Result<UserInfoWrap> reset = new Result<UserInfoWrap>() {};
        new PasswordModleImpl().updatePassword("13800000003", server.lastCode("13800000003"), "secret1", reset);
        assertNull(reset.await().msg);
        Result<UserInfoWrap> result = login("13800000003", null, "secret1", 1);
        assertNull(result.msg);
        assertFalse(result.data.getUserInfo().getToken().isEmpty());
    }
}
