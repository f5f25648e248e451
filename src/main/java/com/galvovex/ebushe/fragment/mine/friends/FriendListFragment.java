/*
 * Shows one friend list, its type 1 or 2 sent to the server, in a ListView whose optional header
 * is a second list of received friend requests. getFriends, run on each onResume, replaces friends
 * with the server's list and sets each entry's unread count from the Easemob conversation for that
 * friend; refreshList later updates that count and the last message when a message arrives.
 * showAddMsgs keeps the header, posMinusNum and the empty text in line with both lists and reruns
 * whenever either changes. Friend taps open FriendChatActivity; request taps call the host, which
 * must be MyFriendListActivity.
 */
package com.galvovex.ebushe.fragment.mine.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllListView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.activity.mine.friends.MyFriendListActivity;
import com.galvovex.ebushe.bean.mine.FriendListResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：type 1为好友（列表头是收到的好友申请），type 2为商友
 */
@SuppressLint("ValidFragment")
public class FriendListFragment extends BaseFragment {
    @Bind(R.id.noResult)
    TextView noResult;
    @Bind(R.id.friendList)
    ListView friendList;

    /**
     * 1 or 2; sent as the type key and read back from arguments in onCreateView.
     */
    private int type;
    private FriendListAdapter friendAdapter;
    private List<FriendListResponse.FriendInfoBean> friends = new ArrayList<FriendListResponse.FriendInfoBean>();

    /**
     * Built in code, not taken from the layout, and attached as the friend list's header only
     * while addMsgs is non-empty.
     */
    private AllListView addMsgList; //好友申请列表
    private AddMsgListAdapter addMsgAdapter;
    /**
     * AddMsgListAdapter holds this same list, so it is cleared and refilled, never replaced.
     */
    private List<FriendListResponse.FriendMessageBean> addMsgs = new ArrayList<FriendListResponse.FriendMessageBean>();
    /**
     * 1 while the request header is attached, else 0; with the header, a tap at position 1 reads
     * friends index 0.
     */
    private int posMinusNum; //调整按下标

    /**
     * @param type       1好友，2商友
     * @param addMsgList 收到的好友申请，可为null
     */
    public FriendListFragment(int type, List<FriendListResponse.FriendMessageBean> addMsgList) {
        this.type = type;
        // The given entries are copied into addMsgs, so later changes to the caller's list are not
        // seen here.
        if (addMsgList != null) {
            addMsgs.addAll(addMsgList);
        }
        // Only type goes into arguments; a system-recreated instance reads it back there, while
        // its request list starts empty.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * 系统重建页面时使用，type取自arguments
     */
    public FriendListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the field when the key is absent.
            type = getArguments().getInt("type", type);
        }
        View view = getInflater().inflate(R.layout.fragment_friend_list, null);
        ButterKnife.bind(this, view);
        // The header list must exist before initData, which sets its adapter and may add it as
        // header.
        addMsgList = new AllListView(getActivity());
        // initData needs friendList bound first; the showAddMsgs call at its end sets the first
        // header and empty state from the requests given at construction.
        initData();
        initEvent();
        return view;
    }

    protected void initData() {
        addMsgAdapter = new AddMsgListAdapter(getActivity(), addMsgs);
        addMsgList.setAdapter(addMsgAdapter);
        friendAdapter = new FriendListAdapter(getActivity(), friends);
        friendList.setAdapter(friendAdapter);
        showAddMsgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched each time the page becomes visible, so names and unread counts follow the
        // server and the local chat store.
        getFriends();
    }

    /**
     * 替换好友申请，视图已创建时立即显示
     */
    public void setAddMsgList(List<FriendListResponse.FriendMessageBean> addMsgList) {
        addMsgs.clear();
        if (addMsgList != null) {
            addMsgs.addAll(addMsgList);
        }
        // friendList is null before onCreateView and after unbind; then the new requests wait in
        // addMsgs and show once the view is made.
        if (friendList != null) {
            showAddMsgs();
        }
    }

    public void getFriends() {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("type", String.valueOf(type));
        RequestClient.post(SystemConst.URL_GET_FRIEND_LIST, params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    FriendListResponse resp = mGson.fromJson(data, FriendListResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            // Refilled in place because FriendListAdapter holds this same list.
                            friends.clear();
                            if (resp.getData() != null) {
                                friends.addAll(resp.getData());
                            }
                            // Unread counts come from the local Easemob conversation keyed by the
                            // friend's id and overwrite whatever the reply held. Example: three
                            // unread messages from a friend give that row a badge of 3.
                            for (int i = 0; i < friends.size(); i++) {
                                EMConversation conversation = EMChatManager.getInstance().getConversation(friends.get(i).getFriendId());
                                friends.get(i).setUnReadNum(conversation.getUnreadMsgCount());
                            }
                            friendAdapter.notifyDataSetChanged();
                            // Reruns after friends change as well, because the empty text depends
                            // on both lists.
                            showAddMsgs();
                        } else {
                            showToast(resp.getMessage());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * 有好友申请时放在列表头；都没有时显示空提示
     */
    private void showAddMsgs() {
        // Removing first keeps the header from being added twice; removing a header that is not
        // attached leaves the list unchanged.
        friendList.removeHeaderView(addMsgList);
        if (addMsgs.size() != 0) {
            friendList.addHeaderView(addMsgList);
            // posMinusNum follows the header so friend taps map past it.
            posMinusNum = 1;
        } else {
            posMinusNum = 0;
        }
        addMsgAdapter.notifyDataSetChanged();
        // The ListView is hidden only when both lists are empty; with requests but no friends, the
        // header alone shows.
        if (friends.size() > 0 || addMsgs.size() > 0) {
            noResult.setVisibility(View.GONE);
            friendList.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.VISIBLE);
            friendList.setVisibility(View.GONE);
        }
    }

    protected void initEvent() {
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the header attached, position 0 gives -1 and is ignored, while
                // position 2 opens friends index 1.
                int i = position - posMinusNum;
                if (i >= 0) {
                    Bundle bundle = new Bundle();
                    // The chat screen gets the friend's id, nickname and logo path under these
                    // keys.
                    bundle.putString("friendId", friends.get(i).getFriendId());
                    bundle.putString("friendName", friends.get(i).getNickname());
                    bundle.putString("friendAvatar", friends.get(i).getLogo());
                    forward(FriendChatActivity.class, bundle);
                }
            }
        });
        //好友申请点击：由界面询问是否同意
        addMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts inside the request list itself, which has no headers, so it
                // indexes addMsgs directly.
                FriendListResponse.FriendMessageBean m = addMsgs.get(position);
                ((MyFriendListActivity) getActivity()).showAddFriendDialog(m.getUserNickname(), m.getId());
            }
        });
    }

    /**
     * 收到新消息（环信回调，不在UI线程）：更新该好友的最后一条消息和未读数
     */
    public void refreshList(final String fromUserId, final String content) {
        // Needs the fragment attached, since getActivity() supplies the UI thread that friends and
        // the adapter are touched on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < friends.size(); i++) {
                    // Every entry with a matching id is updated, not only the first. content is
                    // stored as given and later Base64-decoded by the adapter, so it must be in
                    // the same encoding as the server's lastMsg. Example: an unread count of 2
                    // becomes 3.
                    if (friends.get(i).getFriendId().equals(fromUserId)) {
                        friends.get(i).setLastMsg(content);
                        int count = friends.get(i).getUnReadNum();
                        friends.get(i).setUnReadNum(++count);
                    }
                }
                // friendAdapter is null until onCreateView has run; then only the data changes and
                // shows once the view is made.
                if (friendAdapter != null) {
                    friendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shared by both adapters, since both inflate friend_list_item.
     */
    class ViewHolder {
        @Bind(R.id.avatar)
        CircleImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.unReadText)
        TextView unReadText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the fragment's friends list by reference, so it shows refills and refreshList updates
     * after notifyDataSetChanged.
     */
    class FriendListAdapter extends BaseAdapter {
        private Context mContext;
        private List<FriendListResponse.FriendInfoBean> friends;

        public FriendListAdapter(Context mContext, List<FriendListResponse.FriendInfoBean> friends) {
            this.mContext = mContext;
            this.friends = friends;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            final FriendListResponse.FriendInfoBean m = friends.get(pos);
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when no old view is offered, otherwise the
            // holder kept in its tag is reused.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.friend_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.name.setText(m.getNickname());
            // A failed avatar load falls back to image_center; the options object is built anew
            // for each row.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_center).build();
            mImageLoader.displayImage("http://bms.fabric-market.example" + m.getLogo(), holder.avatar, options);
            // 最后一条消息为Base64编码的文字
            holder.content.setText("");
            // The text was just cleared, so a recycled row never shows the previous friend's
            // message when this one has none or fails to decode.
            if (!TextUtils.isEmpty(m.getLastMsg())) {
                try {
                    // A malformed Base64 string throws IllegalArgumentException, which is printed
                    // and leaves the text empty; decoded bytes become text in the platform's
                    // default charset.
                    byte[] t = Base64.decode(m.getLastMsg().getBytes(), Base64.DEFAULT);
                    holder.content.setText(new String(t));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The badge shows only for a positive count, and its text is the count itself.
            if (m.getUnReadNum() > 0) {
                holder.unReadText.setVisibility(View.VISIBLE);
                holder.unReadText.setText(String.valueOf(m.getUnReadNum()));
            } else {
                holder.unReadText.setVisibility(View.GONE);
            }
            return view;
        }
    }

    //好友申请列表适配器
    class AddMsgListAdapter extends BaseAdapter {
        private Context mContext;
        private List<FriendListResponse.FriendMessageBean> addMsgs;

        public AddMsgListAdapter(Context mContext, List<FriendListResponse.FriendMessageBean> addMsgs) {
            this.mContext = mContext;
            this.addMsgs = addMsgs;
        }

        @Override
        public int getCount() {
            return addMsgs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            final FriendListResponse.FriendMessageBean m = addMsgs.get(pos);
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.friend_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every request row uses the same fixed icon and text; only the requester's nickname
            // varies, and the unread badge stays hidden.
            holder.avatar.setImageResource(R.drawable.new_friend_group_tip);
            holder.name.setText(m.getUserNickname());
            holder.content.setText(R.string.friend_request_content);
            holder.unReadText.setVisibility(View.GONE);
            return view;
        }
    }
}
