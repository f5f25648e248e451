package com.galvovex.ebushe.fragment.mine.friends;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllListView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.WaitingView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.friends.GroupChatActivity;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.GroupListResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GroupListFragment extends BaseFragment {
    @Bind(R.id.noResult)
    TextView noResult;
    @Bind(R.id.groupList)
    ListView groupList;
    private GroupListAdapter groupAdapter;
    private List<GroupListResponse.GroupMessageBean> groups = new ArrayList<GroupListResponse.GroupMessageBean>();

    private AllListView valList; //加群验证消息列表

    private Dialog modifyDialog; //验证消息对话框
    private int posMinusNum; //调整按下标
    private AdapterView.OnItemClickListener valMsgItemClickListener; //验证消息点击事件
    private List<GroupListResponse.ValMsgBean> valMsgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_group_list, null);
        ButterKnife.bind(this, view);
        valList = new AllListView(getActivity());
        initData();
        initEvent();
        return view;
    }

    protected void initData() {
        getGroups();
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getGroups();
            }
        }, 500);
    }

    public void getGroups() {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        RequestClient.post("http://app.service.example/app/group/group_groupList.do", params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    GroupListResponse resp = (GroupListResponse)
                            mGson.fromJson(data, GroupListResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            groups.clear();
                            groups.addAll(resp.getData().getGroupList());
                            //加群验证消息
                            groupList.removeHeaderView(valList);
                            valMsgs = resp.getData().getValMsgList();

                            if (valMsgs.size() != 0) {
                                ValMsgListAdapter valMsgAdapter = new ValMsgListAdapter(getActivity(), valMsgs);
                                valList.setAdapter(valMsgAdapter);
                                groupList.addHeaderView(valList);
                                posMinusNum = 1;
                                valList.setOnItemClickListener(valMsgItemClickListener);
                            } else {
                                posMinusNum = 0;
                            }

                            for (int i = 0; i < groups.size(); i++) {
                                EMConversation conversation = EMChatManager.getInstance().getConversation(groups.get(i).getEmGroupId());
                                groups.get(i).setUnReadNum(conversation.getUnreadMsgCount());
                            }
                            groupAdapter = new GroupListAdapter(getActivity(), groups);
                            groupList.setAdapter(groupAdapter);
                            //无群组且无验证消息时显示空提示
                            if (groups.size() > 0 || valMsgs.size() > 0) {
                                noResult.setVisibility(View.GONE);
                                groupList.setVisibility(View.VISIBLE);
                            } else {
                                noResult.setVisibility(View.VISIBLE);
                                groupList.setVisibility(View.GONE);
                            }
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

    protected void initEvent() {
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - posMinusNum;
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groups.get(i).getGroupId());
                bundle.putString("emGroupId", groups.get(i).getEmGroupId());
                bundle.putString("groupName", groups.get(i).getGroupName());
                bundle.putString("groupNo", groups.get(i).getGroupNo());
                forward(GroupChatActivity.class, bundle);
            }
        });

        //验证消息点击事件
        valMsgItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // 动态修改高度和宽度
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                        appInstance.getScreenWidth() * 4 / 5,
                        appInstance.getScreenHeight() * 1 / 4); //高度设置
                modifyDialog = new Dialog(getActivity(), R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                View confirmView = getInflater().inflate(R.layout.dialog_confirm, null);
                modifyDialog.setContentView(confirmView, param);
                TextView messageTip = (TextView) confirmView.findViewById(R.id.messageTip);
                messageTip.setText(R.string.val_msg);
                final TextView content = (TextView) confirmView.findViewById(R.id.content);
                content.setText(valMsgs.get(position).getMessageContent());
                TextView cancel = (TextView) confirmView.findViewById(R.id.cancel);
                cancel.setText(R.string.ignore);
                TextView confirm = (TextView) confirmView.findViewById(R.id.confirm);
                confirm.setText(R.string.agree);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String messageId = valMsgs.get(position).getMessageId();
                        final String groupId = valMsgs.get(position).getGroupId();
                        dealValMsg(messageId, groupId, "4");
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WaitingView.startProgressDialog(getActivity());
                        new Thread() {
                            @Override
                            public void run() {
                                // try加入到公开群
                                try {
                                    final String messageId = valMsgs.get(position).getMessageId();
                                    final String groupId = valMsgs.get(position).getGroupId();
                                    EMGroup group = EMGroupManager.getInstance().getGroupFromServer(valMsgs.get(position).getEmGroupId());
                                    EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                                    EMGroupManager.getInstance().joinGroup(valMsgs.get(position).getEmGroupId());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealValMsg(messageId, groupId, "2");
                                        }
                                    });
                                } catch (final EaseMobException e) {
                                    //提示加群失败
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(R.string.join_group_failed);
                                            WaitingView.stopProgressDialog();
                                        }
                                    });

                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                });
            }
        };
    }

    //处理加群验证消息
    private void dealValMsg(String messageId, String groupId, final String messageStatus) {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("messageId", messageId);
        params.put("groupId", groupId);
        params.put("messageStatus", messageStatus);
        RequestClient.post("http://app.service.example/app/group/group_dealGroupValMess.do", params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = (BaseResponse)
                            mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        showToast(resp.getMessage());
                        if (resp.getStatus() == 1) {
                            modifyDialog.dismiss();
                            //同意加群,刷新受邀群
                            if ("2".equals(messageStatus)) {
                                getGroups();
                            }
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
                WaitingView.stopProgressDialog();
            }
        }));
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class GroupListAdapter extends BaseAdapter {
        private Context mContext;
        private List<GroupListResponse.GroupMessageBean> groups;

        public List<GroupListResponse.GroupMessageBean> getgroups() {
            return groups;
        }

        public void setgroups(List<GroupListResponse.GroupMessageBean> groups) {
            this.groups = groups;
        }

        public GroupListAdapter(Context mContext, List<GroupListResponse.GroupMessageBean> groups) {
            this.mContext = mContext;
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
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
            final GroupListResponse.GroupMessageBean m = groups.get(pos);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.group_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 动态修改rlAvatarInfo长宽一致
            int avatarWidth = appInstance.getScreenWidth()
                    / 6;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    avatarWidth, avatarWidth);
            holder.rlAvatarInfo.setLayoutParams(params);
            holder.name.setText(m.getGroupName());
            holder.content.setVisibility(View.VISIBLE);
            holder.avatar.setImageResource(R.drawable.logo);
            if (m.getLastMsg() != null && !TextUtils.isEmpty(m.getLastMsg().getContent())) {
                try {
                    byte[] t = Base64.decode(m.getLastMsg().getContent().getBytes(), Base64.DEFAULT);
                    final String decStr = new String(t);
                    holder.content.setText(decStr);
                } catch (Exception e) {
                    holder.content.setText("");
                    e.printStackTrace();
                }
            }
            if (m.getUnReadNum() > 0) {
                holder.unReadText.setVisibility(View.VISIBLE);
                holder.unReadText.setText(String.valueOf(m.getUnReadNum()));
            } else {
                holder.unReadText.setVisibility(View.GONE);
            }
            return view;
        }

        class ViewHolder {
            @Bind(R.id.avatar)
            com.cyriro.custom.CircleImageView avatar;
            @Bind(R.id.content)
            TextView content;
            @Bind(R.id.unReadText)
            TextView unReadText;
            @Bind(R.id.date)
            TextView date;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.rlAvatarInfo)
            RelativeLayout rlAvatarInfo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void refreshList(String fromUserId, String content) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getEmGroupId().equals(fromUserId)) {
                groups.get(i).getLastMsg().setContent(content);
                int count = groups.get(i).getUnReadNum();
                groups.get(i).setUnReadNum(++count);
            }
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    //加群验证消息列表适配器
    class ValMsgListAdapter extends BaseAdapter {
        private Context mContext;
        private List<GroupListResponse.ValMsgBean> valMsgs;
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        public ValMsgListAdapter(Context mContext, List<GroupListResponse.ValMsgBean> valMsgs) {
            this.mContext = mContext;
            this.valMsgs = valMsgs;
        }

        @Override
        public int getCount() {
            return valMsgs.size();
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
            final GroupListResponse.ValMsgBean m = valMsgs.get(pos);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.group_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 动态修改rlAvatarInfo长宽一致
            int avatarWidth = appInstance.getScreenWidth()
                    / 6;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    avatarWidth, avatarWidth);
            holder.rlAvatarInfo.setLayoutParams(params);

            holder.name.setText(R.string.val_msg);
            holder.avatar.setImageResource(R.drawable.new_friend_group_tip);
            holder.content.setText(m.getMessageContent());
            return view;
        }

        class ViewHolder {
            @Bind(R.id.avatar)
            com.cyriro.custom.CircleImageView avatar;
            @Bind(R.id.content)
            TextView content;
            @Bind(R.id.date)
            TextView date;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.rlAvatarInfo)
            RelativeLayout rlAvatarInfo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
