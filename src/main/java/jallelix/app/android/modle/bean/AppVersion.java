package jallelix.app.android.modle.bean;

// 版本信息: 没有代码读取它的字段
public class AppVersion {
}
