/*
 * Shows the message tab: a header with shortcuts to the mention, comment, like and fan lists,
 * followed by conversation rows that open a chat. MessagePresenter fetches the rows and reports
 * back through this fragment's IListView methods, which rewrite msgDataList inside MessageAdapter
 * and then notify it. MessageAdapter sits behind a ProxyAdapter, which adds the header view. Data
 * is loaded in initView and loaded again on every onShow.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import jallelix.app.android.R;
import jallelix.app.android.common.IListView;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.bean.Message;
import jallelix.app.android.modle.bean.SM;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BaseFragment;
import xlj.lib.android.base.utils.DateUtil;
import xlj.lib.android.base.view.CircleImageView;
import xlj.lib.android.base.view.ProxyAdapter;

public class MessageFragment extends BaseFragment implements IListView<Message>{

    private RecyclerView recyclerView;

    private MessageAdapter messageAdapter;

    private MessagePresenter messagePresenter;

    @Override
    public void initView() {
        recyclerView= findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        // Inflated without a parent, so the layout params of the XML root are not applied; the
        // view is then handed to ProxyAdapter as the header.
        View headerView = getLayoutInflater().inflate(R.layout.header_message,null);

        messageAdapter = new MessageAdapter(getContext());

        ProxyAdapter proxyAdapter = new ProxyAdapter(messageAdapter);
        proxyAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(proxyAdapter);

        // The fragment itself is the callback target for results; the 0 is passed on to the
        // presenter unchanged.
        messagePresenter = new MessagePresenter(this, 0);
        // First load; onShow repeats it whenever the tab becomes visible again.
        messagePresenter.freshMessage();

        headerView.findViewById(R.id.btn_at).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(getContext(), ListActivity.LIST_TYPE_ATME);
            }
        });

        headerView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(getContext(), ListActivity.LIST_TYPE_COMMENT);
            }
        });

        headerView.findViewById(R.id.btn_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(getContext(), ListActivity.LIST_TYPE_GOODER);
            }
        });

        headerView.findViewById(R.id.btn_fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.toActivity(getContext(), ListActivity.LIST_TYPE_FANS);
            }
        });

        // Unlike the four shortcut buttons above, this view is found in the fragment's own layout,
        // not in the header.
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ContactActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        if (messagePresenter != null){
            messagePresenter.freshMessage();
        }
    }

    @Override
    public void freshList(List<Message> data, boolean loadMore) {

        // Replaces rather than appends: the list is cleared first, so a null result leaves it
        // empty. loadMore is ignored here and in addList, because this screen has no paging
        // control.
        messageAdapter.msgDataList.clear();
        if (data != null){
            messageAdapter.msgDataList.addAll(data);
        }
        messageAdapter.notifyDataSetChanged();

    }

    @Override
    public void addList(List<Message> data, boolean loadMore) {
        // Appends after the existing rows; a null result changes nothing but still triggers a full
        // redraw.
        if (data != null){
            messageAdapter.msgDataList.addAll(data);
        }
        messageAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_message;
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder>{

        private Context context;
        /**
         * Owned by the adapter but written directly by freshList and addList in the enclosing
         * fragment; onBindViewHolder and getItemCount read it by position.
         */
        private List<Message> msgDataList;

        public MessageAdapter(Context context) {
            this.context = context;
            msgDataList = new ArrayList<>();
        }

        @Override
        @NonNull
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(getLayoutInflater().inflate(R.layout.item_message,parent,false),context);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            // The position is used directly as an index into msgDataList.
            Message message = msgDataList.get(position);
            holder.setMessageData(message);
        }

        @Override
        public int getItemCount() {
            return msgDataList.size();
        }
    }

    class MessageHolder extends RecyclerView.ViewHolder{

        private Context context;
        private Message message;

        private CircleImageView logoIV;
        private TextView nameTV;
        private TextView desTV;
        private TextView timeTV;

        public MessageHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;
            // message stays null until setMessageData runs, so a tap before binding is ignored.
            // Both ids are turned into strings by concatenation whatever their type, e.g. 7 and 12
            // become "7" and "12"; the message's own id is used as the chat partner's id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (message != null){
                        IMActivity.toIM(getActivity(),message.getNickname(),""+ UserToken.getDefault().getUser().getId(),""+message.getId());
                    }
                }
            });
            logoIV = itemView.findViewById(R.id.user_iv);
            logoIV.setBorderWidth(3);
            nameTV = itemView.findViewById(R.id.name);
            desTV = itemView.findViewById(R.id.descrip);
            timeTV = itemView.findViewById(R.id.time);
        }

        public void setMessageData(Message message) {
            this.message = message;

            // When the message carries an SM, its content and formatted send time are shown;
            // otherwise the message's own description and time are used.
            SM sm = message.getSm();
            if (sm != null){
                setData(message.getImage(),message.getNickname(),sm.getContent(), DateUtil.getChatTimeStr(sm.getSendTime()));
            }else {
                setData(message.getImage(),message.getNickname(),message.getDes(),message.getTime());
            }
        }

        /**
         * Loads the avatar with a placeholder, caches the source image on disk, and uses a target
         * that sets the drawable on logoIV directly. Each text falls back to "-" when it is null
         * or empty; for example, a row with no time shows "-" in timeTV.
         */
        public void setData(String logo,String name,String des,String time){
            Glide.with(context).load(logo)
                    .placeholder(R.drawable.icon_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new ImageViewTarget<GlideDrawable>(logoIV) {
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            logoIV.setImageDrawable(resource);
                        }
                    });

            if (TextUtils.isEmpty(name)){
                nameTV.setText("-");
            }else {
                nameTV.setText(name);
            }

            if (TextUtils.isEmpty(des)){
                desTV.setText("-");
            }else {
                desTV.setText(des);
            }

            if (TextUtils.isEmpty(time)){
                timeTV.setText("-");
            }else {
                timeTV.setText(time);
            }
        }

    }

}
