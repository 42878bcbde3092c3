/*
 * Shows one of seven paged lists in a single screen, chosen by the list_type extra: mentions,
 * fans, likes, comments, recharge records, withdrawal records or invite records. initData pairs a
 * typed BaseAdapter with a matching ListPresenter. The presenter's IListView callback sends
 * results to setData for a first or refreshed page and to addData for an extra page. The
 * pull-to-refresh layout drives the presenter: pulling down calls freshData and pulling up calls
 * loadMore. initView must run first, because initData and both callbacks use the views it binds.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.common.IListView;
import jallelix.app.android.contact.atme.AtmeHolder;
import jallelix.app.android.contact.atme.AtmePresenter;
import jallelix.app.android.contact.comment.CommentHolder;
import jallelix.app.android.contact.comment.CommentPresenter;
import jallelix.app.android.contact.fans.FansHolder;
import jallelix.app.android.contact.fans.FansPresenter;
import jallelix.app.android.contact.good.GoodHolder;
import jallelix.app.android.contact.good.GoodPresenter;
import jallelix.app.android.modle.bean.IAtme;
import jallelix.app.android.modle.bean.IFans;
import jallelix.app.android.modle.bean.IGooder;
import jallelix.app.android.modle.bean.IMsgComment;
import jallelix.app.android.modle.bean.Income;
import jallelix.app.android.modle.bean.InviteRecord;
import jallelix.app.android.user.settings.invite.InviteRecordHolder;
import jallelix.app.android.user.settings.invite.InviteRecordPresenter;
import jallelix.app.android.user.settings.wallet.holder.IncomeHolder;
import jallelix.app.android.user.settings.wallet.presenter.IncomePresenter;

import java.util.List;

import xlj.lib.android.base.component.BaseActivity;
import xlj.lib.android.base.utils.StatusBarUtil;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class ListActivity extends BaseActivity {

    /**
     * Values of the list_type extra. Each selects one switch case in initData; any other value
     * leaves both adapter and presenter null, so the screen opens with a title bar and an empty
     * list.
     */
    public static final int LIST_TYPE_FANS = 1;
    public static final int LIST_TYPE_GOODER = 2;
    public static final int LIST_TYPE_ATME = 3;
    public static final int LIST_TYPE_COMMENT = 4;
    public static final int LIST_TYPE_RECHARGE = 5;
    public static final int LIST_TYPE_WITHDRAW = 6;
    public static final int LIST_TYPE_INVITE = 7;

    /**
     * Created in initData for the chosen list type. It is null before that and for unknown types,
     * which is why every use checks it for null.
     */
    private ListPresenter listPresenter;

    private RecyclerView recyclerView;

    /**
     * Kept as a raw type so one field can hold adapters for every item type; setData and addData
     * pass raw Lists into it.
     */
    private BaseAdapter adapter;

    private TextView titleTV;

    /**
     * Read once from the Intent in initData and only used to choose the switch case.
     */
    private int listType;

    private MaterialRefreshLayout refreshLayout;

    /**
     * Wraps the empty_layout view. Its two texts are set per list type in initData, and setData
     * shows or hides it depending on whether a page came back empty.
     */
    private EmptyLayoutHelper emptyLayoutHelper;

    @Override
    protected void initData(Intent intent) {

        // A missing extra falls back to the mentions list.
        listType = intent.getIntExtra("list_type",LIST_TYPE_ATME);
        switch (listType){
            case LIST_TYPE_ATME:
                titleTV.setText("@我");
                emptyLayoutHelper.init("你还没有被@哦","赶快去和好友互动起来吧");
                // Every case takes the same steps: set the title, set the empty-state texts, build
                // an adapter whose onCreateViewHolder inflates that type's row layout, and build a
                // presenter whose callbacks forward into setData and addData.
                adapter = new BaseAdapter<IAtme>() {
                    @Override
                    @NonNull
                    public AtmeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Each row is inflated against parent but not attached, so RecyclerView
                        // can add it itself. The holder gets this activity as its context.
                        return new AtmeHolder(getLayoutInflater().inflate(R.layout.item_atme,parent,false),ListActivity.this);
                    }
                };
                // The anonymous IListView is the presenter's only route back to the screen:
                // freshList replaces the content and addList appends to it.
                listPresenter = new AtmePresenter(new IListView<IAtme>() {
                    @Override
                    public void freshList(List<IAtme> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<IAtme> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                });
                break;
            case LIST_TYPE_FANS:
                titleTV.setText("粉丝");
                emptyLayoutHelper.init("你还没有粉丝哦","赶快去上传作品吧～");
                adapter = new BaseAdapter<IFans>() {
                    @Override
                    @NonNull
                    public FansHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new FansHolder(getLayoutInflater().inflate(R.layout.item_fans,parent,false),ListActivity.this);
                    }
                };
                listPresenter = new FansPresenter(new IListView<IFans>() {
                    @Override
                    public void freshList(List<IFans> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<IFans> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                });
                break;
            case LIST_TYPE_GOODER:
                titleTV.setText("赞");
                emptyLayoutHelper.init("你还没有被赞哦","赶快去上传作品吧～");
                adapter = new BaseAdapter<IGooder>() {
                    @Override
                    @NonNull
                    public GoodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new GoodHolder(getLayoutInflater().inflate(R.layout.item_gooder,parent,false),ListActivity.this);
                    }
                };
                listPresenter = new GoodPresenter(new IListView<IGooder>() {
                    @Override
                    public void freshList(List<IGooder> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<IGooder> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                });
                break;
            case LIST_TYPE_COMMENT:
                titleTV.setText("评论");
                emptyLayoutHelper.init("还没人评论哦","赶快去上传作品吧～");
                adapter = new BaseAdapter<IMsgComment>() {
                    @Override
                    @NonNull
                    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new CommentHolder(getLayoutInflater().inflate(R.layout.item_message_comment,parent,false),ListActivity.this);
                    }
                };
                listPresenter = new CommentPresenter(new IListView<IMsgComment>() {
                    @Override
                    public void freshList(List<IMsgComment> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<IMsgComment> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                });
                break;
            case LIST_TYPE_RECHARGE:
                titleTV.setText("明细");
                emptyLayoutHelper.init("你还没有充值记录哦","赶快去充值吧～");
                // The recharge and withdrawal cases build identical adapters. They differ only in
                // their texts and in the int handed to IncomePresenter, 1 here and 3 in the
                // withdrawal case.
                adapter = new BaseAdapter<Income>() {
                    @Override
                    @NonNull
                    public BaseHolder<Income> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Both listener methods are empty, so taps and long presses on income rows
                        // do nothing; the invite-record rows below work the same way.
                        return new IncomeHolder(getLayoutInflater().inflate(R.layout.item_income,parent,false), new OnRecycleItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                    }
                };
                listPresenter = new IncomePresenter(new IListView<Income>() {
                    @Override
                    public void freshList(List<Income> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<Income> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                },1);
                break;
            case LIST_TYPE_WITHDRAW:
                titleTV.setText("明细");
                emptyLayoutHelper.init("你还没有提现记录哦","赶快去提现吧～");
                adapter = new BaseAdapter<Income>() {
                    @Override
                    @NonNull
                    public BaseHolder<Income> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new IncomeHolder(getLayoutInflater().inflate(R.layout.item_income,parent,false), new OnRecycleItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                }
                };
                listPresenter = new IncomePresenter(new IListView<Income>() {
                    @Override
                    public void freshList(List<Income> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<Income> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                },3);
                break;
            case LIST_TYPE_INVITE:
                titleTV.setText("邀请记录");
                emptyLayoutHelper.init("你还没有邀请记录哦～","赶快去邀请吧～");
                adapter = new BaseAdapter<InviteRecord>() {
                    @Override
                    @NonNull
                    public BaseHolder<InviteRecord> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new InviteRecordHolder(getLayoutInflater().inflate(R.layout.item_invite_record,parent,false), new OnRecycleItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                    }
                };
                listPresenter = new InviteRecordPresenter(new IListView<InviteRecord>() {
                    @Override
                    public void freshList(List<InviteRecord> data, boolean loadMore) {
                        setData(data,loadMore);
                    }

                    @Override
                    public void addList(List<InviteRecord> data, boolean loadMore) {
                        addData(data,loadMore);
                    }
                });
                break;
        }
        // This runs even when no case matched; in that case the adapter is null and nothing is
        // listed.
        recyclerView.setAdapter(adapter);

        if (listPresenter != null){
            // Loads the first page straight away. The result comes back through freshList and so
            // ends up in setData.
            listPresenter.freshData();
        }
    }

    /**
     * Handles a first or refreshed page: it replaces the adapter's data, stops the refresh
     * spinner, and sets whether pulling up may load more. An empty or null page overrides that
     * flag. For example, with an empty list and loadMore true, load-more is still switched off and
     * the empty layout appears, because there is nothing to page past. A non-empty page hides the
     * empty layout again, which matters after an earlier empty refresh.
     */
    private void setData(List data,boolean loadMore){
        if (adapter != null){
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

        refreshLayout.finishRefresh();
        refreshLayout.setLoadMore(loadMore);
        if (data == null || data.size() == 0){
            emptyLayoutHelper.show();
            refreshLayout.setLoadMore(false);
        }else {
            emptyLayoutHelper.hide();
        }
    }

    /**
     * Handles an extra page: it appends to the adapter and stops the load-more indicator. It never
     * touches the empty layout, so an empty extra page leaves whatever setData last showed.
     * Passing loadMore false here stops further pull-ups.
     */
    private void addData(List data,boolean loadMore){
        if (adapter != null){
            adapter.addData(data);
            adapter.notifyDataSetChanged();
        }

        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setLoadMore(loadMore);
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        recyclerView = findViewById(R.id.recycler_view);
        titleTV = findViewById(R.id.title);
        refreshLayout = findViewById(R.id.swipe_fresh);
        // Vertical and not reversed, so the first item sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Must exist before initData runs, because each list type's case calls init on it.
        emptyLayoutHelper = new EmptyLayoutHelper(findViewById(R.id.empty_layout));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The listener can fire before initData has created a presenter, so both branches check
        // for null.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if (listPresenter != null){
                    listPresenter.freshData();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (listPresenter != null){
                    listPresenter.loadMore();
                }
            }

        });
    }



    @Override
    protected int getLayoutRes() {
        return R.layout.activity_list;
    }

    /**
     * A null context is ignored. type should be one of the LIST_TYPE constants; for any other
     * value the screen opens with no list.
     */
    public static void toActivity(Context context,int type){
        if (context != null){
            Intent intent = new Intent(context,ListActivity.class);
            intent.putExtra("list_type",type);
            context.startActivity(intent);
        }
    }
}
