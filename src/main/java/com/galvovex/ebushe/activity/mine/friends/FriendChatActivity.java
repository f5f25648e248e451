/*
 * Shows a one-to-one text chat with a single friend. It loads the stored history from the app
 * server, sends new text through the EMChatManager chat service, and listens there for incoming
 * messages while resumed. Message text in chatMsgs is treated as Base64: this screen encodes what
 * it sends, and the adapter decodes every row when drawing it. Results from network and
 * chat-service callbacks reach the list and views through mHandler (what codes 0, 2 and 3) or
 * runOnUiThread. A sent message is shown at once, recorded on the server only after the chat
 * service reports success, and removed again if sending fails.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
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
import android.widget.ProgressBar;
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
import com.galvovex.ebushe.bean.mine.ChatMsgResponse;
import com.galvovex.ebushe.bean.mine.ChatMsgResponse.ChatMsgJsonBean;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FriendChatActivity extends EmChatActivity implements EMEventListener, View.OnClickListener {

    @Bind(R.id.groupNameText)
    TextView friendNameText;
    @Bind(R.id.chatList)
    ListView chatList;
    @Bind(R.id.messageInput)
    EditText messageInput;
    @Bind(R.id.sendBtn)
    TextView sendBtn;
    @Bind(R.id.rl_sendMsg)
    RelativeLayout rlSendMsg;
    @Bind(R.id.smileBtn)
    ImageView smileBtn;
    @Bind(R.id.emojiHolder)
    FrameLayout emojiHolder;

    /**
     * The one message list shared by the activity and ChatListAdapter, which holds this same
     * reference. It is in ascending send-time order after a history load, and new sent and
     * received messages are appended at the end.
     */
    private List<ChatMsgJsonBean> chatMsgs = new ArrayList<ChatMsgJsonBean>();

    private ChatListAdapter chatAdapter;

    private String friendName;
    private String friendAvatar;
    private String friendId;

    private InputMethodManager inputManager;

    /**
     * Only set in onStop, when the friend's conversation is fetched to mark it read.
     */
    private EMConversation conversation;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so its
     * messages run there; dispatchMessage is overridden directly. what 0 carries a Bundle with
     * strBase64 and sendTime and saves the sent message to the server. what 2 refreshes the list
     * and jumps to a row, and what 3 refreshes and scrolls smoothly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == 0) {
                String strBase64 = msg.getData().getString("strBase64");
                String sendTime = msg.getData().getString("sendTime");
                saveMsgToServer(strBase64, sendTime);
            } else if (msg.what == 2) {
                chatAdapter.notifyDataSetChanged();
                // The target row is chatMsgs.size() minus obj. Every sender here passes obj 0, so
                // with 12 messages it aims at position 12, one past the last index 11, toward the
                // bottom of the list.
                int pos = (Integer) msg.obj;
                chatList.setSelection(chatMsgs.size() - pos);
            } else if (msg.what == 3) {
                // Same target as case 2 but reached by a smooth scroll; used after a message is
                // appended or the input box is tapped.
                chatAdapter.notifyDataSetChanged();
                int pos = (Integer) msg.obj;
                chatList.smoothScrollToPosition(chatMsgs.size() - pos);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_friend_chat);
        // Must follow setContentView so the annotated fields are found in the inflated layout;
        // initData and initEvent below rely on them.
        ButterKnife.bind(this);

        // Needs the launching Intent to carry extras. A missing show_input defaults to true, and
        // only an explicit false hides the whole input bar, leaving the screen read-only.
        boolean isFriendChat = getIntent().getExtras().getBoolean("show_input", true);
        if (!isFriendChat) {
            rlSendMsg.setVisibility(View.GONE);
        }
        // initData runs before initEvent and already starts the history request.
        initData();
        initEvent();
    }

    protected void initEvent() {
        sendBtn.setOnClickListener(this);
        smileBtn.setOnClickListener(this);
        messageInput.setOnClickListener(this);
    }

    protected void initData() {

        // friendId keys both server requests, the outgoing chat messages and the incoming-message
        // filter in onEvent.
        this.friendId = getIntent().getExtras().getString("friendId");
        this.friendName = getIntent().getExtras().getString("friendName");
        this.friendAvatar = getIntent().getExtras().getString("friendAvatar");

        friendNameText.setText(friendName);

        // The adapter gets the activity's own chatMsgs list rather than a copy, so later changes
        // show after notifyDataSetChanged.
        this.chatAdapter = new ChatListAdapter(this, this.chatMsgs);
        this.chatList.setAdapter(chatAdapter);

        getMessageData();
    }

    /**
     * Asks the server for the history between the current user and friendId, with type 4. The
     * success callback replaces chatMsgs wholesale and hands the refresh to mHandler.
     */
    private void getMessageData() {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("type", "4");
        params.put("userId2", friendId);
        RequestClient.post("http://mob.shop.example/app/message/message_getMessageList.do", params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {


                    ChatMsgResponse response = mGson.fromJson(
                            content, ChatMsgResponse.class);
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            // Clearing before addAll makes a repeated load replace the list
                            // instead of duplicating its messages.
                            chatMsgs.clear();
                            chatMsgs.addAll(response.getData());
                            // Sorts oldest first by the millisecond timestamps from
                            // DateFormatUtil.getTimeSSS. Comparing with branches rather than
                            // subtracting avoids narrowing a long difference to int. For example,
                            // 1000 against 2000 gives -1, so the earlier message comes first.
                            Collections.sort(chatMsgs, new Comparator<ChatMsgJsonBean>() {

                                @Override
                                public int compare(ChatMsgJsonBean lhs,
                                                   ChatMsgJsonBean rhs) {

                                    long l1 = DateFormatUtil.getTimeSSS(lhs.getSendTime());
                                    long l2 = DateFormatUtil.getTimeSSS(rhs.getSendTime());

                                    return (l1 == l2 ? 0 : (l1 > l2 ? 1 : -1));
                                }
                            });
                            // what 2 with obj 0 jumps straight to the end of the freshly loaded
                            // list, without animation.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = 0;
                            mHandler.sendMessage(msg);
                        } else {
                            // A status other than 1 shows the server's own message; a null parse
                            // result shows a generic receive error, and parse exceptions are only
                            // printed.
                            showToast(response.getMessage());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error, String content) {
                super.onFailure(error, content);
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        }));

    }

    /**
     * Records an already delivered message on the app server; it is called only from mHandler case
     * 0 after the chat service reports success. message is the Base64 text, and sendTime is the
     * timestamp made in that callback.
     */
    private void saveMsgToServer(String message, String sendTime) {

        RequestParams params = new RequestParams();

        params.put("sender", appInstance.userInfo.getUserId());
        params.put("receiver", friendId);
        params.put("message", message);
        params.put("time", sendTime);

        RequestClient.post("http://mob.shop.example/app/message/message_senderMessage.do", params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                try {

                    BaseResponse response = mGson.fromJson(
                            content, BaseResponse.class);
                    if (response != null) {
                        if (response.getStatus() == 1) {
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error, String content) {
                super.onFailure(error, content);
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
            // Tapping the input schedules a smooth scroll to the end 100 ms later rather than at
            // once.
            case R.id.messageInput:
                Message msg = new Message();
                msg.what = 3;
                msg.obj = 0;
                mHandler.sendMessageDelayed(msg, 100);
                break;
            case R.id.sendBtn:
                final String content = messageInput.getText().toString();

                // Empty input is refused with a prompt toast, and nothing is sent or added to the
                // list.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入聊天内容");
                    return;
                }
                // The box is cleared before sending; content is kept so that onError can put the
                // text back.
                messageInput.setText("");
                // Encodes the text's bytes, in the platform default charset, as Base64. The same
                // string is the chat payload, the local bean's message and later what the server
                // stores, and getView decodes it back.
                final String strBase64 = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
                EMMessage message = EMMessage.createTxtSendMessage(strBase64, friendId);

                // The local row carries the current user's id, so getView draws it on the sending
                // side. Its time comes from DateFormatUtil and is separate from the timestamp made
                // on success.
                final ChatMsgJsonBean bean = new ChatMsgJsonBean();
                bean.setSender(appInstance.userInfo.getUserId());
                String sendTime = DateFormatUtil.getStringTime(new Date());
                bean.setSendTime(sendTime);
                bean.setMessage(strBase64);

                // The message is shown before the chat service answers; onError removes this same
                // bean again.
                chatMsgs.add(bean);
                msg = new Message();
                msg.what = 3;
                msg.obj = 0;
                mHandler.sendMessage(msg);
                // onSuccess passes its work through mHandler and onError through runOnUiThread, so
                // neither callback touches the list or views directly.
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                    @SuppressWarnings("deprecation")
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onSuccess() {

                        Log.d("EM_chat", "send success");
                        // This timestamp, in year-month-day hour:minute:second.millisecond form,
                        // is what the server receives, not the bean's sendTime.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        String sendTime = sdf.format(new Date());
                        Bundle bundle = new Bundle();
                        bundle.putString("strBase64", strBase64);
                        bundle.putString("sendTime", sendTime);
                        Message msg = new Message();
                        msg.setData(bundle);
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("EM_chat", "send error : " + error + ", code : "
                                + code);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the row added above, puts the typed text back into the box
                                // and reports the failure.
                                chatMsgs.remove(bean);
                                chatAdapter.notifyDataSetChanged();
                                messageInput.setText(content);
                                showToast(R.string.send_failed);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("EM_chat", "send error : " + status + ", code : "
                                + progress);
                    }
                });
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Incoming-message events reach onEvent only between this registration and onStop.
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);

        // When a friend id is known, leaving the screen marks that conversation's messages as read
        // and resets the app's notifier.
        if (!TextUtils.isEmpty(friendId)) {
            conversation = EMChatManager.getInstance().getConversation(
                    friendId);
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
                // Strips every double quote and every "txt:" from the body's string form. getView
                // later Base64-decodes what is left, as it does for messages this screen sends.
                String content = message.getBody().toString();
                content = content.replaceAll("\"", "");
                content = content.replaceAll("txt:", "");

                // Only one-to-one messages from this friend are shown; messages from others or
                // from group chats are ignored here.
                if (friendId.equals(fromUserId) && message.getChatType() != EMMessage.ChatType.GroupChat) {

                    final ChatMsgJsonBean bean = new ChatMsgJsonBean();
                    bean.setMessage(content);
                    bean.setSender(fromUserId);
                    // The row is stamped with the local receive time, not a time carried by the
                    // message.
                    String sendTime = DateFormatUtil.getStringTime(new Date());
                    bean.setSendTime(sendTime);
                    bean.setMessage(content);

                    // 事件来自环信的线程，列表只在主线程改动
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatMsgs.add(bean);
                        }
                    });

                    // The add above runs before this refresh whether or not onEvent is on the main
                    // thread, because runOnUiThread either runs it at once or queues it ahead of
                    // this message.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = 0;
                    mHandler.sendMessage(msg);
                }
                break;
        }
    }


    /**
     * Draws chatMsgs as chat bubbles. Each row shows either the sent or the received half, plus an
     * optional time header and avatar images.
     */
    class ChatListAdapter extends BaseAdapter {

        /**
         * Holds one row's views and is kept as the row view's tag, so recycled rows skip the view
         * lookups.
         */
        class ViewHolder {


            @Bind(R.id.timeText)
            TextView timeText;
            //收到消息
            @Bind(R.id.receiveAvatar)
            CircleImageView receiveAvatar;
            @Bind(R.id.receiveMsg)
            TextView receiveMsg;
            @Bind(R.id.ll_receiveMsg)
            LinearLayout llReceiveMsg;
            @Bind(R.id.postProgressBar)
            ProgressBar postProgressBar;
            //发送消息
            @Bind(R.id.sendMsg)
            TextView sendMsg;
            @Bind(R.id.sendAvatar)
            CircleImageView sendAvatar;
            @Bind(R.id.ll_sendMsg)
            LinearLayout llSendMsg;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        public List<ChatMsgJsonBean> getChatMsgs() {
            return chatMsgs;
        }

        /**
         * Swapping the reference means the adapter no longer follows the activity's list.
         */
        public void setChatMsgs(List<ChatMsgJsonBean> chatMsgs) {
            this.chatMsgs = chatMsgs;
        }

        private List<ChatMsgJsonBean> chatMsgs;
        private Context mContext;

        //获取ImageLoader实例
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        public ChatListAdapter(Context context, List<ChatMsgJsonBean> msgs) {
            this.mContext = context;
            this.chatMsgs = msgs;
        }

        @Override
        public int getCount() {
            return this.chatMsgs.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when the ListView offers none to recycle; a recycled
            // view keeps its holder and its avatar tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_msg_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Bubbles are capped at two thirds of the screen width; for example, a width of 1080
            // gives 720.
            holder.sendMsg.setMaxWidth(appInstance.getScreenWidth() * 2 / 3);
            holder.receiveMsg.setMaxWidth(appInstance.getScreenWidth() * 2 / 3);

            final ChatMsgJsonBean bean = chatMsgs.get(position);
            //时间
            String currTimeStr = DateFormatUtil.parseStringDateToChatType(bean.getSendTime());
            // A time header shows on the first row, and on later rows only when the formatted time
            // is empty or differs from the previous row's. Two consecutive messages that format to
            // the same string therefore show it once.
            if (position > 0) {
                String preTimeStr = DateFormatUtil.parseStringDateToChatType(
                        chatMsgs.get(position - 1).getSendTime());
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

            //头像
            int avatarWidth = appInstance.getScreenWidth() / 6;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
            holder.receiveAvatar.setLayoutParams(params);
            holder.sendAvatar.setLayoutParams(params);
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_center).build();
            // The friend's avatar is requested on every getView call, from the path passed in the
            // Intent extras.
            mImageLoader.displayImage("http://bms.shop.example" + friendAvatar, holder.receiveAvatar, defaultOptions);   //开始加载图片

            //发送消息的头像
            if (Integer.valueOf(1) != holder.sendAvatar.getTag()) {
                // A local avatar file for the current user takes priority; otherwise the user's
                // logo path is loaded over the network.
                File file = new File(SystemConst.BASE_FOLDER + "avatar/" + appInstance.userInfo.getUserId() + ".jpg");
                if (file.exists()) {
                    Bitmap myAvatarBM = BitmapFactory.decodeFile(SystemConst.BASE_FOLDER + "avatar/" + appInstance.userInfo.getUserId() + ".jpg");
                    holder.sendAvatar.setImageBitmap(myAvatarBM);
                } else {
                    mImageLoader.displayImage("http://bms.shop.example" + appInstance.userInfo.getLogo(), holder.sendAvatar, defaultOptions);
                }
                holder.sendAvatar.setTag(1);
            }
            //判断是否为本帐号发出的消息
            if (appInstance.userInfo.getUserId().equals(bean.getSender())) {
                holder.llSendMsg.setVisibility(View.VISIBLE);
                holder.llReceiveMsg.setVisibility(View.GONE);
                try {
                    // A message that cannot be decoded shows as empty text instead of breaking the
                    // list.
                    String decStr = new String(Base64.decode(bean.getMessage().getBytes(), Base64.DEFAULT));
                    holder.sendMsg.setText(decStr);
                } catch (Exception e) {
                    holder.sendMsg.setText("");
                    e.printStackTrace();
                }
            } else {
                holder.llReceiveMsg.setVisibility(View.VISIBLE);
                holder.llSendMsg.setVisibility(View.GONE);
                try {
                    String decStr = new String(Base64.decode(bean.getMessage().getBytes(), Base64.DEFAULT));
                    holder.receiveMsg.setText(decStr);
                } catch (Exception e) {
                    holder.receiveMsg.setText("");
                    e.printStackTrace();
                }
            }

            return convertView;
        }

    }

}
