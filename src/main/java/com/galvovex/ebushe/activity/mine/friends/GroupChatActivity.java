/*
 * Runs a group chat screen that merges a paged message history, fetched over HTTP, with live
 * messages sent and received through the Easemob chat SDK. Every displayed row lives in chatMsgs,
 * and the inner adapter shares that same list. Network callbacks and SDK events change the list or
 * post numbered messages to mHandler, which refreshes the list, keeps or moves the scroll
 * position, and stores a message on the server after a successful SDK send. Pulling down loads
 * older pages and puts them in front. Message text travels Base64-encoded inside a single-quoted
 * JSON-style payload, and a dialog invites new members by login name.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.cyriro.custom.EmChatActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.GroupMsgResponse;
import com.galvovex.ebushe.bean.mine.GroupMsgResponse.GroupMsgInfoBean;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatActivity extends EmChatActivity implements EMEventListener, View.OnClickListener {
    /**
     * Group id known to the app server; it is sent with the history, save and invite requests.
     */
    private String groupId;
    /**
     * Easemob group id: the target of sent messages, the filter for received ones, and the key of
     * the conversation marked read in onStop.
     */
    private String emGroupId;
    private String groupName;
    @Bind(R.id.groupNameText)
    TextView groupNameText;
    @Bind(R.id.groupNo)
    TextView groupNo;
    @Bind(R.id.refreshLV)
    PullToRefreshListView refreshLV;
    /**
     * The inner ListView of refreshLV, taken in onCreate; the adapter and all scrolling go through
     * it.
     */
    private ListView chatList;
    @Bind(R.id.messageInput)
    EditText messageInput;
    @Bind(R.id.sendBtn)
    TextView sendBtn;
    @Bind(R.id.rl_sendMsg)
    RelativeLayout rlSendMsg;
    @Bind(R.id.smileBtn)
    ImageView smileBtn;
    @Bind(R.id.pullMember)
    ImageView pullMember;
    @Bind(R.id.emojiHolder)
    FrameLayout emojiHolder;
    private EMConversation conversation;
    /**
     * Source of every row, oldest first: history pages are inserted at index 0 and new messages
     * are appended. The adapter holds this same list object.
     */
    private List<GroupMsgInfoBean> chatMsgs = new ArrayList<GroupMsgInfoBean>();
    private GroupMsgListAdapter chatAdapter;
    /**
     * currPage is the last history page the server reported; each pull steps it down by one. It
     * starts at 0, so the first request carries no page number.
     */
    private int currPage, totalPage;
    private InputMethodManager inputManager;

    /**
     * Invite dialog state, rebuilt on every tap of pullMember and read by doPullMember's success
     * path.
     */
    private Dialog modifyDialog;
    private View modifyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_group_chat);
        // Must come after setContentView so the views exist, and before refreshLV is read on the
        // next line.
        ButterKnife.bind(this);
        chatList = refreshLV.getRefreshableView();
        // getExtras() returns null when the intent has no extras, so callers must pass a Bundle.
        // show_input defaults to true; false hides the whole input bar.
        boolean isShowSendMessageLayout = getIntent().getExtras().getBoolean("show_input", true);
        if (!isShowSendMessageLayout) {
            rlSendMsg.setVisibility(View.GONE);
        }
        // Listeners are wired before initData starts the first history request.
        initEvent();
        initData();
    }

    protected void initEvent() {
        sendBtn.setOnClickListener(this);
        smileBtn.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        pullMember.setOnClickListener(this);

        refreshLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull asks for the page before the current one. Example: the first reply
                // reports page 3, so pulls fetch 2 and then 1. At 0 there is nothing older, and
                // message 1 only stops the refresh animation.
                currPage--;
                if (currPage > 0) {
                    getMessageData(false);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    protected void initData() {
        groupId = getIntent().getExtras().getString("groupId");
        emGroupId = getIntent().getExtras().getString("emGroupId");
        groupName = getIntent().getExtras().getString("groupName");
        String groupNoStr = getIntent().getExtras().getString("groupNo");
        groupNameText.setText(groupName);
        // The adapter is attached before the first request so that the reply can be shown with
        // notifyDataSetChanged.
        chatAdapter = new GroupMsgListAdapter(this, chatMsgs);
        chatList.setAdapter(chatAdapter);
        groupNo.setText(getString(R.string.group_number, groupNoStr));
        // The first load shows the loading indicator; pulls pass false and rely on the pull header
        // instead.
        getMessageData(true);
    }

    /**
     * Fetches one history page for groupId and puts its records in front of the rows already
     * shown. isShowLoading is passed through to LoadDatahandler.
     */
    private void getMessageData(boolean isShowLoading) {
        RequestParams params = new RequestParams();

        params.put("groupId", groupId);
        // Without a page the server picks which page to return; its reply then sets currPage and
        // totalPage.
        if (currPage > 0) {
            params.put("page", String.valueOf(currPage));
        }
        RequestClient.post("http://mob.shop-platform.example/app/group/group_messageList.do", params,
                new LoadResponseLoginouthandler(this, new LoadDatahandler(this, isShowLoading) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);

                        try {
                            // A reply with status 1 supplies the page number, the page count and
                            // the records. Any other status leaves the list unchanged and shows
                            // the server's message.
                            GroupMsgResponse resp = mGson.fromJson(data, GroupMsgResponse.class);
                            if (resp != null) {
                                if (resp.getStatus() == 1) {
                                    currPage = resp.getData().getPage();
                                    totalPage = resp.getData().getTotalPage();
                                    // cutPos remembers how many rows were already shown, so
                                    // message 2 can keep them in view after the older records are
                                    // inserted at index 0.
                                    int cutPos = chatMsgs.size();
                                    chatMsgs.addAll(0, resp.getData().getRecordList());
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = cutPos;
                                    mHandler.sendMessage(msg);
                                } else {
                                    // 这一页没有取到：退回下拉时减掉的页，下次仍取它
                                    currPage++;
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
                        // Undoes the decrement from onRefresh, so the next pull retries the same
                        // page.
                        currPage++;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the pull header does not stay
                        // spinning.
                        refreshLV.onRefreshComplete();
                    }
                }));
    }

    /**
     * Stores an already-sent message on the app server; it is called from message 0 after the SDK
     * reports success, and message is the Base64 text. No loading indicator is shown, and only a
     * reply that parses to null produces a toast.
     */
    private void saveMsgToServer(final String message) {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("groupId", groupId);
        params.put("content", message);
        RequestClient.post("http://mob.shop-platform.example/app/group/group_saveMessage.do", params,
                new LoadResponseLoginouthandler(this, new LoadDatahandler(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);

                        try {
                            BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                            if (resp == null) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageInput:
                // Tapping the input waits 100 ms, then message 3 scrolls the list to its end.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = 0;
                mHandler.sendMessageDelayed(msg, 100);
                break;
            case R.id.sendBtn:
                final String content = messageInput.getText().toString();
                // Empty text only shows a toast; nothing is sent or added to the list.
                if (TextUtils.isEmpty(content)) {
                    showToast("\u8bf7\u8f93\u5165\u804a\u5929\u5185\u5bb9");
                    break;
                }
                messageInput.setText("");
                // Base64 output holds only letters, digits, plus, slash, equals and line breaks,
                // so the text can't break the quoted payload below. The same string is shown
                // locally, sent to Easemob and stored on the server.
                final String strBase64 = new String(android.util.Base64.encode(content.getBytes(), android.util.Base64.DEFAULT));
                String nickName = appInstance.userInfo.getNickname();
                String avatar = appInstance.userInfo.getLogo();
                String userId = appInstance.userInfo.getUserId();
                // The send time is formatted on this device and travels in the payload, so
                // receivers display the sender's clock.
                String sendTime = DateFormatUtil.getStringTime(new Date());
                // The payload is single-quoted JSON, which org.json's JSONObject parses in
                // onEvent. escapeMessageValue stops a quote or backslash in the nickname, avatar
                // or time from ending a value early.
                String sendMsgStr = "{'emGroupId':'" + escapeMessageValue(emGroupId) + "', 'msgContent':'" + escapeMessageValue(strBase64)
                        + "', 'nickName':'" + escapeMessageValue(nickName) + "', 'avatar':'"
                        + escapeMessageValue(avatar) + "', 'sendTime':'" + escapeMessageValue(sendTime) + "'}";
                EMMessage message = EMMessage.createTxtSendMessage(sendMsgStr, emGroupId);
                message.setChatType(EMMessage.ChatType.GroupChat);

                // The row is added before the SDK answers, so it appears at once, and onError
                // removes this exact bean again. It has no image URL because the adapter draws the
                // user's own avatar from a local file or the user's logo.
                final GroupMsgInfoBean bean = new GroupMsgInfoBean();
                bean.setUserId(userId);
                bean.setSendTime(sendTime);
                bean.setUserName(nickName);
                bean.setContent(strBase64);
                chatMsgs.add(bean);
                Message msg0 = new Message();
                msg0.what = 3;
                msg0.obj = 0;
                mHandler.sendMessage(msg0);

                // Both outcomes reach the main thread, through mHandler or runOnUiThread, before
                // they touch the list or call the server.
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        Log.d("EM_chat", "send success");
                        // Only the Base64 text is handed on, and message 0 saves it to the server.
                        Bundle bundle = new Bundle();
                        bundle.putString("strBase64", strBase64);
                        Message msg = new Message();
                        msg.setData(bundle);
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("EM_chat", "send error : " + s + ", code : " + i);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatMsgs.remove(bean);
                                chatAdapter.notifyDataSetChanged();
                                // Puts the typed text back so the user can resend without retyping
                                // it.
                                messageInput.setText(content);
                                showToast(R.string.send_failed);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        Log.e("EM_chat", "send error : " + s + ", code : " + i);
                    }
                });
                break;
            case R.id.pullMember:
                // Builds the invite dialog and keeps it in modifyDialog so that doPullMember can
                // dismiss it on success.
                modifyDialog = new Dialog(this, R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                modifyView = LayoutInflater.from(this).inflate(R.layout.dialog_add_group, null);
                TextView modifyTip = (TextView) modifyView.findViewById(R.id.modifyTip);
                modifyTip.setText(R.string.invite_friend);
                final EditText inputModify = (EditText) modifyView.findViewById(R.id.inputModify);
                ImageView clear = (ImageView) modifyView.findViewById(R.id.clear);
                inputModify.setHint(R.string.input_friend_loginname);

                // The dialog is four fifths of the screen width by a quarter of its height; on a
                // 1080 by 1920 screen that is 864 by 480.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5, appInstance.getScreenHeight() * 1 / 4);
                modifyDialog.setContentView(modifyView, params);
                // cancel and confirm are looked up through the dialog, which finds them only after
                // setContentView above has attached modifyView.
                TextView cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
                TextView confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
                confirm.setText(R.string.invite);
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputModify.setText("");
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String loginName = inputModify.getText().toString();
                        // An empty login name shows the hint as a toast and keeps the dialog open.
                        if (TextUtils.isEmpty(loginName)) {
                            showToast(R.string.input_friend_loginname);
                        } else {
                            doPullMember(loginName);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Escapes a value for a single-quoted string: backslashes first, then quotes, so the backslash
     * added before a quote is not doubled. Example: it's becomes it\'s and a\b becomes a\\b. Null
     * is returned as is, and the concatenation then inserts the text null.
     */
    private static String escapeMessageValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Invites a user to the group by login name, which is sent as the mobile parameter. The
     * server's message is always shown, and only status 1 closes the dialog, so a rejected name
     * can be corrected and retried.
     */
    private void doPullMember(String loginName) {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("groupId", groupId);
        params.put("mobile", loginName);
        RequestClient.post("http://mob.shop-platform.example/app/group/group_ghPollMember.do", params,
                new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                            if (resp != null) {
                                showToast(resp.getMessage());
                                if (resp.getStatus() == 1) {
                                    modifyDialog.dismiss();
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
     * Created with the activity on the main thread, so it runs there and orders list updates. what
     * 0 saves a sent message, 1 ends a pull with nothing older, 2 refreshes after older rows were
     * put in front, and 3 refreshes and scrolls to the end.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                String strBase64 = msg.getData().getString("strBase64");
                saveMsgToServer(strBase64);
            } else if (msg.what == 1) {
                refreshLV.onRefreshComplete();
            } else if (msg.what == 2) {
                chatAdapter.notifyDataSetChanged();
                int pos = (Integer) msg.obj;
                // The first row shown before the load is now at index size - cutPos. Example: 20
                // rows shown plus 10 older ones inserted gives size 30 and selection 10, so the
                // view stays where the user was.
                chatList.setSelection(chatMsgs.size() - pos);
            } else if (msg.what == 3) {
                chatAdapter.notifyDataSetChanged();
                int pos = (Integer) msg.obj;
                // Every sender passes obj 0, so the target is chatMsgs.size(), the end of the
                // list, which brings the newest row into view.
                chatList.smoothScrollToPosition(chatMsgs.size() - pos);
            }
        }
    };


    /**
     * Renders chatMsgs as chat rows. Rows whose userId matches the logged-in user use the sent
     * block, and all other rows use the received block.
     */
    class GroupMsgListAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The same list object the activity changes, so notifyDataSetChanged is enough to show new
         * rows.
         */
        private List<GroupMsgInfoBean> chatMsgs;
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        public GroupMsgListAdapter(Context mContext, List<GroupMsgInfoBean> chatMsgs) {
            this.mContext = mContext;
            this.chatMsgs = chatMsgs;
        }

        public List<GroupMsgInfoBean> getChatMsgs() {
            return chatMsgs;
        }

        public void setChatMsgs(List<GroupMsgInfoBean> chatMsgs) {
            this.chatMsgs = chatMsgs;
        }

        @Override
        public int getCount() {
            return chatMsgs.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.group_msg_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GroupMsgInfoBean bean = chatMsgs.get(position);
            String currTimeStr = DateFormatUtil.parseStringDateToChatType(bean.getSendTime());
            // The first row always shows its time. A later row shows it only when its formatted
            // time is empty or differs from the previous row's, so consecutive rows with the same
            // formatted time share one label.
            if (position > 0) {
                String preTimeStr = DateFormatUtil.parseStringDateToChatType(chatMsgs.get(position - 1).getSendTime());
                if (TextUtils.isEmpty(currTimeStr) || !currTimeStr.equals(preTimeStr)) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(currTimeStr);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(currTimeStr);
            }
            // Avatars are square at one sixth of the screen width, 180 by 180 on a 1080 px screen.
            // Message text is capped at two thirds of the width, 720 px on the same screen.
            int avatarWidth = appInstance.getScreenWidth() / 6;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.image_center) //加载图片出现问题时显示该图片
                    .build();
            if (appInstance.userInfo.getUserId().equals(bean.getUserId())) {
                holder.sendMsg.setMaxWidth(appInstance.getScreenWidth() * 2 / 3);
                holder.sendAvatar.setLayoutParams(params);
                // Tag 1 marks a sent avatar that already holds the user's picture, so recycled
                // rows skip reloading it. setTag(1) autoboxes to the cached Integer for 1, which
                // is why the identity comparison matches.
                if (Integer.valueOf(1) != holder.sendAvatar.getTag()) {
                    // A saved avatar file named by user id under the app folder takes precedence
                    // over downloading the user's logo.
                    File file = new File(SystemConst.BASE_FOLDER + "avatar/" + appInstance.userInfo.getUserId() + ".jpg");
                    if (file.exists()) {
                        Bitmap myAvatarBM = BitmapFactory.decodeFile(SystemConst.BASE_FOLDER + "avatar/" + appInstance.userInfo.getUserId() + ".jpg");
                        holder.sendAvatar.setImageBitmap(myAvatarBM);
                    } else {
                        mImageLoader.displayImage("http://bms.shop-platform.example" + appInstance.userInfo.getLogo(), holder.sendAvatar, defaultOptions);
                    }
                    holder.sendAvatar.setTag(1);
                }
                holder.llSendMsg.setVisibility(View.VISIBLE);
                holder.sendName.setText(bean.getUserName());
                holder.llReceiveMsg.setVisibility(View.GONE);

                try {
                    // Content is Base64; if decoding fails the bubble is left empty instead of
                    // crashing the list.
                    String decStr = new String(android.util.Base64.decode(bean.getContent().getBytes(), android.util.Base64.DEFAULT));
                    holder.sendMsg.setText(decStr);
                } catch (Exception e) {
                    holder.sendMsg.setText("");
                    e.printStackTrace();
                }
            } else {
                holder.receiveMsg.setMaxWidth(appInstance.getScreenWidth() * 2 / 3);
                holder.receiveAvatar.setLayoutParams(params);
                // Received rows load the avatar path carried in each message, with image_center
                // shown if loading fails.
                mImageLoader.displayImage("http://bms.shop-platform.example" + bean.getImageUrl(), holder.receiveAvatar, defaultOptions);

                holder.llReceiveMsg.setVisibility(View.VISIBLE);
                holder.receiveName.setText(bean.getUserName());
                holder.llSendMsg.setVisibility(View.GONE);
                try {
                    String decStr = new String(android.util.Base64.decode(bean.getContent().getBytes(), android.util.Base64.DEFAULT));
                    holder.receiveMsg.setText(decStr);
                } catch (Exception e) {
                    holder.receiveMsg.setText("");
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.receiveAvatar)
            CircleImageView receiveAvatar;
            @Bind(R.id.receiveName)
            TextView receiveName;
            @Bind(R.id.receiveMsg)
            TextView receiveMsg;
            @Bind(R.id.ll_receiveMsg)
            LinearLayout llReceiveMsg;
            @Bind(R.id.sendName)
            TextView sendName;
            @Bind(R.id.sendMsg)
            TextView sendMsg;
            @Bind(R.id.sendAvatar)
            CircleImageView sendAvatar;
            @Bind(R.id.ll_sendMsg)
            LinearLayout llSendMsg;
            @Bind(R.id.timeText)
            TextView timeText;

            /**
             * Binds the row's views through the generated holder binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onStop, so events arrive only while the screen is
        // between those two callbacks.
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
        // Leaving the screen marks all messages in this group's conversation as read and resets
        // the app's notifier.
        if (!TextUtils.isEmpty(emGroupId)) {
            conversation = EMChatManager.getInstance().getConversation(emGroupId);
            //设置此会话的所有聊天记录为已读
            conversation.markAllMessagesAsRead();
            appInstance.baseEaseNotifier.reset();
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                String fromUserId = message.getFrom();
                // Removing every double quote and every "txt:" from the body's text leaves the
                // single-quoted payload built in onClick. The Base64 content contains neither, so
                // it comes through intact.
                String content = message.getBody().toString().replaceAll("\"", "").replaceAll("txt:", "");
                EMMessage.ChatType chatType = message.getChatType();
                if (chatType == EMMessage.ChatType.GroupChat) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Messages whose payload names another group are ignored.
                        if (!emGroupId.equals(jsonObject.get("emGroupId"))) {
                            break;
                        }
                        String msgContent = (String) jsonObject.get("msgContent");
                        String nickName = (String) jsonObject.get("nickName");
                        String avatar = (String) jsonObject.get("avatar");
                        String sendTime = (String) jsonObject.get("sendTime");
                        final GroupMsgInfoBean bean = new GroupMsgInfoBean();
                        bean.setUserName(nickName);
                        bean.setContent(msgContent);
                        bean.setImageUrl(avatar);
                        // getFrom() is stored as userId, which the adapter compares with the
                        // logged-in user's id to choose the sent or received layout.
                        bean.setUserId(fromUserId);
                        bean.setSendTime(sendTime);
                        // 事件来自环信的线程，列表只在主线程改动
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatMsgs.add(bean);
                            }
                        });
                        // The add runnable is posted to the main thread before this message is
                        // queued, so the row is already in chatMsgs when message 3 refreshes and
                        // scrolls.
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = 0;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
