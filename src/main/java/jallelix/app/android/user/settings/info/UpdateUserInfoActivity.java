/*
 * Edits one profile field, chosen by the type extra: 1 nickname, 2 signature, 6 school, 3 sex, 4
 * birthday, 5 address. The type selects one of three containers: a length-limited text box, a
 * three-row sex list, or a tappable text that opens a date or address picker. initData writes
 * tv_title, which initView assigns, so the code needs initView to run first. Save checks the input
 * and passes it with the type to UpdateUserInfoPresenter. When the presenter reports error code 0
 * through saveResult, the same value is written into the cached UserToken user, persisted, and
 * RESULT_OK is returned so the caller redraws.
 */
package jallelix.app.android.user.settings.info;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.user.settings.info.iview.UpdateUserInfoIView;
import jallelix.app.android.user.settings.info.presenter.UpdateUserInfoPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.toastcompat.ToastManager;
import xlj.lib.android.base.utils.DensityUtils;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class UpdateUserInfoActivity extends BaseActivity implements UpdateUserInfoIView {
    private UpdateUserInfoPresenter presenter;
    /**
     * Set from the launch intent. It is -1 when the extra is missing, and then no container is
     * shown.
     */
    private int type;
    private TextView tv_title;
    private TextView tv_label;
    private TextView tv_hint;
    private EditText et_content;
    private TextView tv_content;

    /**
     * Sex options. Each JSONObject holds the display text under content, a selected flag (0 or 1)
     * under status, and the stored code under value.
     */
    private List<JSONObject> list_sex = new ArrayList<>();
    private BaseAdapter<JSONObject> adapter;
    /**
     * Chosen sex code. -1 means nothing has been picked yet, and save rejects it.
     */
    private int sexValue = -1;

    /**
     * Always uses request code 1, which EditUserInfoActivity.onActivityResult checks for. The old
     * value is put under old, but initData never reads it.
     */
    public static void launcher(Activity ctx, int type, String content) {
        Intent intent = new Intent(ctx, UpdateUserInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("old", content);
        ctx.startActivityForResult(intent, 1);
    }

    @Override
    protected void initData(Intent intent) {
        type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1:
            case 2:
            case 6:
                findViewById(R.id.ll_container_one).setVisibility(View.VISIBLE);
                tv_label = findViewById(R.id.tv_label);
                tv_hint = findViewById(R.id.tv_hint);
                et_content = findViewById(R.id.et_content);
                et_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The maximum comes from tv_hint's tag, which is set below before any
                        // typing can happen. For example, 7 characters with a maximum of 20 shows
                        // 7/20.
                        int max = (Integer) tv_hint.getTag();
                        tv_hint.setText(s.length() + "/" + max);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The defaults are for the nickname (type 1), and types 2 and 6 override them. The
                // LengthFilter stops input at max, so the counter cannot go past it.
                String title = "昵称";
                String label = "我的昵称";
                String hint = "请填写昵称";
                int max = 20;
                if (type == 2) {
                    title = "修改签名";
                    label = "个性签名";
                    hint = "请填写个性签名更容易获得别人关注哦";
                    max = 40;
                }
                if (type == 6) {
                    title = "学校";
                    label = "我的学校";
                    hint = "请填写学校";
                    max = 20;
                }
                tv_title.setText(title);
                tv_label.setText(label);
                tv_hint.setTag(max);
                tv_hint.setText("0/" + tv_hint.getTag().toString());
                et_content.setHint(hint);
                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
                break;
            case 3:
                tv_title.setText("性别");
                // Three options in display order. Their value codes match EditUserInfoActivity: 1
                // male, 2 female, 0 hidden. All start unselected (status 0).
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", "男");
                jsonObject.put("status", 0);
                jsonObject.put("value", 1);
                list_sex.add(jsonObject);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("content", "女");
                jsonObject2.put("status", 0);
                jsonObject2.put("value", 2);
                list_sex.add(jsonObject2);

                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("content", "不显示");
                jsonObject3.put("status", 0);
                jsonObject3.put("value", 0);
                list_sex.add(jsonObject3);
                findViewById(R.id.ll_container_two).setVisibility(View.VISIBLE);
                adapter = new BaseAdapter<JSONObject>() {

                    @NonNull
                    @Override
                    public BaseHolder<JSONObject> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new UserinfoSexHolder(LayoutInflater.from(UpdateUserInfoActivity.this).
                                inflate(R.layout.item_userinfo_sex, parent, false), new OnRecycleItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Clears every flag and then marks the tapped row, so exactly one
                                // row is selected. The full refresh then redraws every row.
                                for (JSONObject object : list_sex) {
                                    object.put("status", 0);
                                }
                                list_sex.get(position).put("status", 1);
                                sexValue = list_sex.get(position).getIntValue("value");
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                    }
                };
                adapter.addData(list_sex);
                RecyclerView recyclerView = findViewById(R.id.rv_sex);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                break;
            case 4:
            case 5:
                tv_title.setText(type == 4 ? "生日" : "地址");
                findViewById(R.id.ll_container_three).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_three_label)).setText(type == 4 ? "我的生日" : "我的地址");
                tv_content = findViewById(R.id.tv_content);
                tv_content.setHint(type == 4 ? "请选择生日" : "请选择地址");
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 4) {
                            DatePicker picker = new DatePicker(UpdateUserInfoActivity.this);
                            picker.setCanceledOnTouchOutside(true);
                            picker.setUseWeight(true);
                            picker.setTopPadding(DensityUtils.dip2px(UpdateUserInfoActivity.this, 10));
                            // The range and the initial selection of the wheel are fixed in code.
                            picker.setRangeStart(1990, 1, 1);//年月日
                            picker.setRangeEnd(2020, 1, 1);//年月日
                            picker.setSelectedItem(1995, 1, 1);//年月日
                            picker.setResetWhileWheel(false);
                            picker.setContentPadding(DensityUtils.dip2px(UpdateUserInfoActivity.this, 5), DensityUtils.dip2px(UpdateUserInfoActivity.this, 5));
                            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                                @Override
                                public void onDatePicked(String year, String month, String day) {
                                    // The hyphen-joined text is what saveResult later parses with
                                    // the yyyy-MM-dd pattern.
                                    tv_content.setText(year + "-" + month + "-" + day);
                                }
                            });
                            picker.show();
                        } else {
                            try {
                                // city.json is parsed again on every tap. Any failure, such as a
                                // missing asset or bad JSON, is swallowed and no picker appears.
                                ArrayList<Province> data = new ArrayList<>();
                                data.addAll(JSON.parseArray(ConvertUtils.toString(getAssets().open("city.json")), Province.class));
                                AddressPicker picker = new AddressPicker(UpdateUserInfoActivity.this, data);
                                picker.setShadowVisible(true);
                                picker.setTextSizeAutoFit(false);
                                picker.setHideProvince(false);
                                picker.setContentPadding(DensityUtils.dip2px(UpdateUserInfoActivity.this, 5), DensityUtils.dip2px(UpdateUserInfoActivity.this, 5));
                                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                                    @Override
                                    public void onAddressPicked(Province province, City city, County county) {
                                        String s = province.getName() + city.getName() + county.getName();
                                        // When the province and city share a name, the province is
                                        // dropped so it is not repeated. For example, province X,
                                        // city X, county Y gives XY rather than XXY.
                                        if (province.getName().equals(city.getName())) {
                                            s = city.getName() + county.getName();
                                        }
                                        tv_content.setText(s);
                                    }
                                });
                                picker.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // presenter and tv_title are assigned here and used by initData and the save handler.
        presenter = new UpdateUserInfoPresenter(this);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                // Sex is sent as its code in string form, for example 2 becomes "2".
                if (type == 3) {
                    if (sexValue == -1) {
                        ToastManager.getInstance().showToast("请选择性别");
                        return;
                    }
                    presenter.save("" + sexValue, type);
                    return;
                } else if (type == 4 || type == 5) {
                    data = tv_content.getText().toString();
                    if (TextUtils.isEmpty(data)) {
                        ToastManager.getInstance().showToast(type == 4 ? "生日还没有选择噢" : "地址还没有选择噢", Toast.LENGTH_SHORT, Gravity.CENTER);
                        return;
                    }
                    presenter.save(data, type);
                    return;
                } else {
                    // Every other type reads the text box, and empty input is rejected below.
                    data = et_content.getText().toString();
                }
                if (TextUtils.isEmpty(data)) {
                    ToastManager.getInstance().showToast("什么都没有输入噢", Toast.LENGTH_SHORT, Gravity.CENTER);
                    return;
                }
                presenter.save(data, type);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_update_userinfo;
    }


    /**
     * Callback from the presenter, where err 0 means success. The cached user is updated by
     * reading the widgets again, not from a value kept at save time.
     */
    @Override
    public void saveResult(String msg, int err) {
        if (err != 0) {
            ToastManager.getInstance().showToast(msg);
        } else {
            if (type == 1) {
                UserToken.getDefault().getUser().setNickName(et_content.getText().toString());
            } else if (type == 2) {
                UserToken.getDefault().getUser().setUserComment(et_content.getText().toString());
            } else if (type == 3) {
                UserToken.getDefault().getUser().setSex(sexValue);
            } else if (type == 4) {
                try {
                    // Parses the picker text back to epoch milliseconds. On a ParseException the
                    // birthday stays unchanged, but the persist and finish below still run.
                    UserToken.getDefault().getUser().setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(tv_content.getText().toString()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (type == 5) {
                UserToken.getDefault().getUser().setLocality(tv_content.getText().toString());
            } else if (type == 6) {
                UserToken.getDefault().getUser().setSchoolName(et_content.getText().toString());
            }
            // Persists the user, then returns RESULT_OK under request code 1, which makes
            // EditUserInfoActivity redisplay.
            UserToken.getDefault().save();
            setResult(RESULT_OK);
            finish();
        }
    }
}
