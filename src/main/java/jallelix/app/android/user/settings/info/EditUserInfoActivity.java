/*
 * Shows the logged-in user's cached profile from UserToken and sends each edit elsewhere. Each
 * field row opens UpdateUserInfoActivity with a type code. When that screen returns under request
 * code 1, the fields are redrawn from UserToken, which it has already updated. The avatar row runs
 * a chain of steps: storage permissions, one image picked with Matisse (REQUEST_CODE_CHOOSE), a
 * system crop written to imageUri (PHOTO_REQUEST_CUT), Luban compression, then an upload in
 * updateHeadPhoto. A successful upload stores the new image in UserToken and redisplays. imageUri
 * is the state shared between crop and the crop result handler.
 */
package jallelix.app.android.user.settings.info;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import jallelix.app.android.R;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.UserInfo;
import jallelix.app.android.modle.bean.UserInfoWrap;
import jallelix.app.android.modle.impl.UserModleImpl;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.DateUtil;
import xlj.lib.android.base.utils.PictureSelectUtils;
import xlj.lib.android.base.utils.StatusBarUtil;

public class EditUserInfoActivity extends BaseActivity {
    private ImageView iv_userLogo;
    private TextView tv_userNick;
    private TextView tv_userComment;
    private TextView tv_userSex;
    private TextView tv_userBirthday;
    private TextView tv_userLocality; // 地址
    private TextView tv_userSchool;

    /**
     * Request code for the Matisse picker. It must stay different from 1, which
     * UpdateUserInfoActivity uses, and from PHOTO_REQUEST_CUT (77), or onActivityResult would
     * route results to the wrong branch.
     */
    private final int REQUEST_CODE_CHOOSE = 66;

    /**
     * showUserInfo dereferences the view fields assigned in initView, so those fields must already
     * be set when this runs.
     */
    @Override
    protected void initData(Intent intent) {
        showUserInfo();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_userLogo = findViewById(R.id.user_logo);
        tv_userNick = findViewById(R.id.user_nick);
        tv_userComment = findViewById(R.id.user_comment);
        tv_userSex = findViewById(R.id.user_sex);
        tv_userBirthday = findViewById(R.id.user_birthday);
        tv_userLocality = findViewById(R.id.user_locality);
        tv_userSchool = findViewById(R.id.user_school);
        // The picker opens only after both storage permissions are granted. On denial the user
        // sees a toast and nothing else happens.
        findViewById(R.id.layout_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(EditUserInfoActivity.this).runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                ToastManager.getInstance().showToast("请给我权限");
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Allows a single image. The result arrives in onActivityResult
                                // under REQUEST_CODE_CHOOSE.
                                Matisse.from(EditUserInfoActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(1)
                                        .gridExpectedSize(getResources()
                                                .getDimensionPixelSize(R.dimen.grid_expected_size))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .forResult(REQUEST_CODE_CHOOSE);
                            }
                        }).start();
            }
        });
        // The type codes map to the fields UpdateUserInfoActivity.saveResult writes: 1 nickname, 2
        // comment, 3 sex, 4 birthday, 5 locality, 6 school. Every row passes an empty old value.
        findViewById(R.id.layout_nick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 1, "");
            }
        });
        findViewById(R.id.layout_usercomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 2, "");
            }
        });
        findViewById(R.id.layout_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 3, "");
            }
        });
        findViewById(R.id.layout_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 4, "");
            }
        });
        findViewById(R.id.layout_locality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 5, "");
            }
        });
        findViewById(R.id.layout_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserInfoActivity.launcher(EditUserInfoActivity.this, 6, "");
            }
        });
    }

    /**
     * Request code for the crop step. Its result is read from imageUri, not from the returned
     * Intent.
     */
    private static final int PHOTO_REQUEST_CUT = 77;

    /**
     * Fixed output location for the cropped image, set once when the activity object is
     * constructed. crop writes here through EXTRA_OUTPUT, and onActivityResult reads it back.
     */
    Uri imageUri = Uri.fromFile(PictureSelectUtils.getCropTempPhoto());

    /**
     * Asks an external crop activity for a square 400x400 JPEG written to imageUri. Because
     * return-data is false, no bitmap comes back in the result Intent.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7 on, the crop activity needs a read grant to open the picked content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A cancelled or failed result from any of the three
        // flows is ignored.
        if (Activity.RESULT_OK == resultCode) {
            // Request code 1 comes from UpdateUserInfoActivity.launcher. That screen has already
            // written the change into UserToken, so redisplaying is enough.
            if (requestCode == 1) {
                showUserInfo();
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> uris = Matisse.obtainResult(data);

                // Only the first URI is used. The File lookup just checks that the image exists,
                // and the original uri, not the file, is what goes to crop.
                if (uris != null && uris.size() > 0) {
                    Uri uri = uris.get(0);
                    File f = PictureSelectUtils.getFileWithUri(uri, EditUserInfoActivity.this);
                    if (f != null) {
                        crop(uri);
                    } else {
                        ToastManager.getInstance().showToast("图片没找到");
                    }
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                // The cropped output is read back from imageUri because return-data was false.
                File croppedFile = PictureSelectUtils.getFileWithUri(imageUri, EditUserInfoActivity.this);
                if (croppedFile == null) {
                    ToastManager.getInstance().showToast("图片没找到");
                    return;
                }
                // Shows the size in whole megabytes using integer division. For example, 3,500,000
                // bytes / 1024 / 1024 gives 3, and any file under 1 MB shows 0.
                ToastManager.getInstance().showToast("" + croppedFile.length() / 1024 / 1024);
                // Luban leaves files under 100 KB uncompressed and works asynchronously. The
                // upload starts only in onSuccess, with the file Luban returns.
                Luban.with(EditUserInfoActivity.this)
                        .load(croppedFile)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                ToastManager.getInstance().showToast("" + file.length() / 1024 / 1024);
                                updateHeadPhoto(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastManager.getInstance().showToast(e.getMessage());
                            }
                        })
                        .launch();
            }
        }
    }

    /**
     * Reads the cached user from UserToken on every call and fills all fields, showing null
     * strings as empty. It runs at start, after an edit returns, and after a successful avatar
     * upload.
     */
    private void showUserInfo() {
        UserInfo u = UserToken.getDefault().getUser();
        Glide.with(this).load(u.getUserLogo()).into(iv_userLogo);
        tv_userNick.setText(u.getNickName() == null ? "" : u.getNickName());
        tv_userComment.setText(u.getUserComment() == null ? "" : u.getUserComment());
        // Sex codes: 1 male, 2 female, 0 hidden. Any other value leaves the field blank.
        String sex = "";
        if (u.getSex() == 1) {
            sex = "男";
        } else if (u.getSex() == 2) {
            sex = "女";
        } else if (u.getSex() == 0) {
            sex = "不显示";
        }
        tv_userSex.setText(sex);
        // UpdateUserInfoActivity stores the birthday as epoch milliseconds parsed from this same
        // yyyy-MM-dd pattern.
        tv_userBirthday.setText(u.getBirthday() == null ? "" : DateUtil.stampToDate(u.getBirthday(), "yyyy-MM-dd"));
        tv_userLocality.setText(u.getLocality() == null ? "" : u.getLocality());
        tv_userSchool.setText(u.getSchoolName() == null ? "" : u.getSchoolName());
    }

    /**
     * Uploads the compressed file with the current token. On success, only the returned image is
     * copied into the cached user, then UserToken is persisted and the screen redrawn. A null
     * reply or missing user info is ignored without a message, and a failure toasts the error
     * text.
     */
    private void updateHeadPhoto(File file) {
        new UserModleImpl().editUserHead(UserToken.getDefault().getToken(), file, new DataCallBack<UserInfoWrap>() {
            @Override
            public void onGetData(UserInfoWrap data) {
                super.onGetData(data);
                if (data != null && data.getUserInfo() != null) {
                    ToastManager.getInstance().showToast("头像设置成功");
                    UserToken.getDefault().getUser().setImage(data.getUserInfo().getImage());
                    UserToken.getDefault().save();
                    showUserInfo();
                }
            }

            @Override
            public void onFail(int errorCode, String err) {
                super.onFail(errorCode, err);
                ToastManager.getInstance().showToast(err);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_userinfo;
    }
}
