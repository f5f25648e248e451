/*
 * Shows a friends screen with three tabs (normal friends, business friends, groups) in a
 * ViewPager, plus a popup menu whose entries open dialogs to add a friend, create a group or join
 * a group. Each dialog validates its text field and posts to the server, then refreshes the
 * matching tab fragment on success. Creating a group first makes an Easemob chat group on a worker
 * thread and only then registers it with the server on the UI thread. Incoming Easemob chat events
 * and JPush broadcasts are routed into the fragment fields to refresh their lists. The dialog,
 * input and mode fields are shared: every dialog overwrites them, and network callbacks act on
 * whichever dialog they hold when the response arrives.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.cyriro.custom.EmChatActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.WaitingView;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.CreateGroupResponse;
import com.galvovex.ebushe.bean.mine.FriendListResponse;
import com.galvovex.ebushe.fragment.mine.friends.FriendListFragment;
import com.galvovex.ebushe.fragment.mine.friends.GroupListFragment;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendListActivity extends EmChatActivity implements EMEventListener, View.OnClickListener {


    /**
     * MessageReceiver reacts only to broadcasts whose action equals this string.
     */
    public static final String JPUSH_RECEIVED_ACTION = "jpush_received_action";

    @Bind(R.id.moreBtn)
    ImageView moreBtn;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.friendPager)
    ViewPager friendPager;

    private TextView cancel;
    private TextView confirm;
    private View modifyView;

    private EditText inputModify;
    private ImageView clear;
    /**
     * Order here is tab order: index 0 normal friends, 1 business friends, 2 groups; the titles in
     * initData follow the same order.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private FriendListFragment normalFriendFragment;
    private FriendListFragment businessFriendFragment;
    private GroupListFragment groupFriendFragment;
    private IndicatorPagerAdapter pagerAdapter;
    /**
     * Search mode of the add-friend dialog: 1 searches by nickname, 2 by login name; reset to 1
     * whenever the dialog opens and passed to doAddFriend.
     */
    private int addTab=1;
    /**
     * Reused by every dialog this screen opens; success callbacks dismiss whatever dialog it holds
     * at that moment.
     */
    private Dialog modifyDialog;
    private PopupWindow popupWindow;
    private MessageReceiver mMessageReceiver;
    /**
     * Id from the latest push broadcast, or -999 when the extra is absent; mHandler clears this id
     * two seconds later.
     */
    private int notificationId;
    /**
     * True from onResume until onStop; push broadcasts refresh the lists only while it is true.
     */
    private boolean isForground=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_list);
        ButterKnife.bind(this);
        // With three pages, a limit of 3 keeps every page alive whichever one is shown, so
        // refreshes sent to any fragment field reach a page that has not been torn down.
        friendPager.setOffscreenPageLimit(3);
        // Registered here and unregistered only in onDestroy, so the receiver lives for the whole
        // activity while isForground decides whether it refreshes anything.
        registerMessageReceiver();
        initData();
        initEvent();
    }

    private void showPopupWindow(View anchorView){
        View contentView= getLayoutInflater().inflate(R.layout.friend_pop_window, null);
        TextView addFriend= (TextView) contentView.findViewById(R.id.addFriend);
        TextView createGroup= (TextView) contentView.findViewById(R.id.createGroup);
        TextView joinGroup= (TextView) contentView.findViewById(R.id.joinGroup);
        addFriend.setOnClickListener(this);
        createGroup.setOnClickListener(this);
        joinGroup.setOnClickListener(this);
        // Focusable true lets a touch outside or the back key close the popup; outside touches
        // also need the background drawable set below on older platforms.
        popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));
        // showAsDropDown lines up the popup's left edge with the anchor's; the x offset moves it
        // further left by the anchor width plus 10 px, e.g. a 48 px button puts the popup 58 px to
        // the left.
        popupWindow.showAsDropDown(anchorView, -10 - anchorView.getWidth(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        isForground = true;
        // Registered here and removed in onStop, so chat events update the lists only while the
        // screen is in the foreground.
        EMChatManager.getInstance().registerEventListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
        isForground = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate through registerMessageReceiver.
        unregisterReceiver(mMessageReceiver);
    }


    protected void initEvent() {
        moreBtn.setOnClickListener(this);
    }

    protected void initData() {
        // Pending friend requests are read from the local cache just below, so the matching push
        // notifications are cleared on opening.
        JPushInterface.clearAllNotifications(this);
        List<FriendListResponse.FriendMessageBean> msgBeanList = DataCacheUtils.findAllAddMsgById();
        // The first argument selects the list kind (1 normal, 2 business); only the normal tab
        // receives the cached friend requests.
        normalFriendFragment =new FriendListFragment(1,msgBeanList);
        businessFriendFragment =new FriendListFragment(2,null);
        groupFriendFragment =new GroupListFragment();
        fragments.add(normalFriendFragment);
        fragments.add(businessFriendFragment);
        fragments.add(groupFriendFragment);
        // 系统重建页面时ViewPager显示恢复的页面（FragmentPagerAdapter按此标签找回），消息和刷新也要送到它们
        String restoredTag = "android:switcher:" + R.id.friendPager + ":";
        Fragment restoredFriends = getSupportFragmentManager().findFragmentByTag(restoredTag + 0);
        if (restoredFriends != null) {
            normalFriendFragment = (FriendListFragment) restoredFriends;
            // A restored fragment does not go through the constructor above, so the cached
            // requests are handed to it explicitly.
            normalFriendFragment.setAddMsgList(msgBeanList);
            businessFriendFragment = (FriendListFragment) getSupportFragmentManager().findFragmentByTag(restoredTag + 1);
            groupFriendFragment = (GroupListFragment) getSupportFragmentManager().findFragmentByTag(restoredTag + 2);
        }
        String[] strs={getString(R.string.friend), getString(R.string.business_friend), getString(R.string.group_friend)};
        pagerAdapter=new IndicatorPagerAdapter(getSupportFragmentManager(), this,strs,fragments);
        friendPager.setAdapter(pagerAdapter);
        indicator.setViewPager(friendPager);
        // Callers can open a given tab through the set_pos extra; absent or 0 keeps the first tab,
        // 2 opens the groups tab.
        int set_pos = getIntent().getIntExtra("set_pos",0);
        if(set_pos>0){
            friendPager.setCurrentItem(set_pos);
        }
    }

    /**
     * Asks the user to accept an incoming request from addFriendId. Decline only deletes the
     * cached request and reloads the friend list locally, without a server call; accept goes
     * through agreeAddFriend, which deletes the cache entry only after the server reports success.
     */
    public void showAddFriendDialog(final String userNickname, final String addFriendId){
        // Sized to 4/5 of the screen width and 1/4 of its height, e.g. 1080x1920 gives 864x480.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                appInstance.getScreenWidth()*4 / 5, appInstance.getScreenHeight() *1 /4);
        modifyDialog = new Dialog(this,R.style.MyDialog);
        modifyDialog.setCanceledOnTouchOutside(true);
        modifyDialog.show();
        View confirmView=getLayoutInflater().inflate(R.layout.dialog_confirm,null);
        // Content is set after show, with these explicit layout params so the computed size
        // applies to the dialog's view.
        modifyDialog.setContentView(confirmView, param);
        TextView messageTip = (TextView) confirmView.findViewById(R.id.messageTip);
        messageTip.setText(R.string.add_friend_tip);
        TextView content = (TextView) confirmView.findViewById(R.id.content);
        content.setText(getString(R.string.want_to_add_you,userNickname));
        TextView cancel = (TextView) confirmView.findViewById(R.id.cancel);
        TextView confirm = (TextView) confirmView.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
                DataCacheUtils.deleteAddMsgById(addFriendId);
                normalFriendFragment.setAddMsgList(DataCacheUtils.findAllAddMsgById());
                normalFriendFragment.getFriends();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeAddFriend(userNickname, addFriendId);
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Built for every click but used only by the three dialog cases; the more-button case
        // ignores it.
        ViewGroup.LayoutParams param= new ViewGroup.LayoutParams(
                appInstance.getScreenWidth()*4/5,appInstance.getScreenHeight()*1/4);
        switch (v.getId()){
            case R.id.moreBtn:
                showPopupWindow(v);
                break;
            //添加好友
            case R.id.addFriend:
                // These ids exist only in the popup's layout, so popupWindow has already been
                // created when these cases run.
                popupWindow.dismiss();
                modifyDialog = new Dialog(this,R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                modifyView=LayoutInflater.from(this).inflate(R.layout.dialog_add_friend,null);
                inputModify= (EditText) modifyView.findViewById(R.id.inputModify);
                inputModify.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                clear= (ImageView) modifyView.findViewById(R.id.clear);
                final TextView modifyTip= (TextView) modifyView.findViewById(R.id.modifyTip);
                final TextView modifyTitle= (TextView) modifyView.findViewById(R.id.modifyTitle);
                // Reset on every opening so a login-name mode chosen in an earlier dialog does not
                // carry over while the nickname hint is shown.
                addTab=1;
                inputModify.setHint(R.string.input_friend_nickname);

                // modifyTip and modifyTitle act as two tabs: each sets addTab, swaps the hint, and
                // paints itself white and the other one grey.
                modifyTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTab=1;
                        inputModify.setHint(R.string.input_friend_nickname);
                        modifyTip.setBackgroundColor(Color.WHITE);
                        modifyTitle.setBackgroundColor(Color.rgb(245, 245, 245));
                    }
                });
                modifyTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTab=2;
                        inputModify.setHint(R.string.input_friend_loginname);
                        modifyTitle.setBackgroundColor(Color.WHITE);
                        modifyTip.setBackgroundColor(Color.rgb(245, 245, 245));
                    }
                });
                modifyDialog.setContentView(modifyView,param);
                // Looked up through the dialog after setContentView, since the buttons live in
                // modifyView's layout.
                cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
                confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
                confirm.setText(R.string.add);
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
                        String keyWord = inputModify.getText().toString();
                        // Empty input only shows a toast and keeps the dialog open; otherwise the
                        // current addTab decides which field is searched.
                        if(TextUtils.isEmpty(keyWord)){
                            showToast(R.string.input_friend_loginname_nickname);
                        }else{
                            doAddFriend(addTab, inputModify.getText().toString());
                        }
                    }
                });
                break;
            //添加群组
            case R.id.createGroup:
                popupWindow.dismiss();
                modifyDialog = new Dialog(this,R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                modifyView=LayoutInflater.from(this).inflate(R.layout.dialog_add_group, null);
                ((TextView) modifyView.findViewById(R.id.modifyTip)).setText(R.string.create_group);
                inputModify= (EditText) modifyView.findViewById(R.id.inputModify);
                clear= (ImageView) modifyView.findViewById(R.id.clear);
                inputModify.setHint(R.string.input_group_name);
                modifyDialog.setContentView(modifyView,param);
                cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
                confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
                confirm.setText(R.string.create);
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
                        final String groupName = inputModify.getText().toString();
                        if(TextUtils.isEmpty(groupName)){
                            showToast(R.string.input_group_name);
                        }else{
                            // The progress dialog is stopped either in postGroupToServer's
                            // onFinish or in doCreateGroup's failure path.
                            WaitingView.startProgressDialog(MyFriendListActivity.this);
                            // createPublicGroup blocks on a network call, so it runs on a new
                            // thread and doCreateGroup hands results back to the UI thread.
                            new Thread(){
                                @Override
                                public void run() {
                                    doCreateGroup(groupName);
                                }
                            }.start();
                        }
                    }
                });
                break;
            case R.id.joinGroup:
                popupWindow.dismiss();
                modifyDialog = new Dialog(this,R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                modifyView=LayoutInflater.from(this).inflate(R.layout.dialog_join_group, null);
                inputModify= (EditText) modifyView.findViewById(R.id.inputModify);
                clear= (ImageView) modifyView.findViewById(R.id.clear);
                inputModify.setHint(R.string.please_input_group_number);
                modifyDialog.setContentView(modifyView,param);
                cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
                confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
                confirm.setText(R.string.confirm);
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
                        String groupNumber = inputModify.getText().toString();
                        // An empty group number only shows a toast; the dialog stays open either
                        // way, since doJoinGroup never dismisses it.
                        if(TextUtils.isEmpty(groupNumber)){
                            showToast(R.string.please_input_group_number);
                        }else{
                            doJoinGroup(groupNumber);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a join request with the user id, the typed group number and a fixed note; the server's
     * message is only toasted, and no list is refreshed.
     */
    private void doJoinGroup(String groupNumber) {
        RequestParams params = new RequestParams();
        params.put("userId",appInstance.userInfo.getUserId());
        params.put("groupNo",groupNumber);
        params.put("additionalContent","我想加入你们的群组...");
        RequestClient.post("http://api.shop.example/app/group/group_applyEnterGroup.do", params,new LoadResponseLoginouthandler(MyFriendListActivity.this,new LoadDatahandler(MyFriendListActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try{
                    BaseResponse response =mGson.fromJson(str,BaseResponse.class);
                    if(response!=null){
                        showToast(response.getMessage());
                    }else{
                        showToast(R.string.error_message_receive_error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error, String msg) {
                super.onFailure(error,msg);
                Log.i("error","error"+error);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    private void doCreateGroup(final String groupName) {
        // An empty member array creates the chat group with no invited members beside its creator.
        String[] userIds = new String[0];
        try {
            final EMGroup emGroup = EMGroupManager.getInstance().createPublicGroup(groupName, "", userIds, false, 200);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs only when the SDK call returned without exception; the server receives
                    // the chat group id so its group record refers to it.
                    postGroupToServer(groupName, emGroup.getGroupId());
                }
            });
        } catch (EaseMobException e) {
            // This path never reaches postGroupToServer, whose onFinish would stop the progress
            // dialog, so it stops the dialog here itself.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WaitingView.stopProgressDialog();
                    showToast(R.string.failed_to_create_group);
                }
            });
            e.printStackTrace();
        }
    }

    private void postGroupToServer(String groupName, String emGroupId) {
        RequestParams params = new RequestParams();
        params.put("userId",appInstance.userInfo.getUserId());
        params.put("groupName",groupName);
        params.put("emGroupId", emGroupId);
        RequestClient.post("http://api.shop.example/app/group/group_createGroup.do", params,new LoadResponseLoginouthandler(MyFriendListActivity.this,new LoadDatahandler(MyFriendListActivity.this,false) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try{
                    CreateGroupResponse response =mGson.fromJson(str,CreateGroupResponse.class);
                    if(response!=null){
                        showToast(response.getMessage());
                        // Status 1 reloads the groups tab and closes the dialog; any other status
                        // leaves the dialog open after showing the server's message.
                        if(response.getStatus()==1){
                            groupFriendFragment.getGroups();
                            modifyDialog.dismiss();
                        }
                    }else{
                        showToast(R.string.error_message_receive_error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error, String msg) {
                super.onFailure(error,msg);
                Log.i("error","error"+error);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish ends the progress dialog started before the group thread, so it is
                // stopped after this request whatever its outcome.
                WaitingView.stopProgressDialog();
            }
        }));
    }

    private void doAddFriend(int addTab, String keyWord) {
        RequestParams params = new RequestParams();
        params.put("userId",appInstance.userInfo.getUserId());
        params.put("userNickname",appInstance.userInfo.getNickname());
        // Mode 1 sends the keyword as friendNickname; any other value sends it as friendLoginName.
        if(addTab==1){
            params.put("friendNickname",keyWord);
        }else{
            params.put("friendLoginName",keyWord);
        }
        RequestClient.post("http://api.shop.example/app/friendCircle/friend_addFriendByFriendInfo.do", params,new LoadResponseLoginouthandler(MyFriendListActivity.this,new LoadDatahandler(MyFriendListActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try{
                    BaseResponse response =mGson.fromJson(str,BaseResponse.class);
                    if(response!=null){
                        showToast(response.getMessage());
                        // Only status 1 closes the dialog and reloads the normal friends tab;
                        // other statuses leave the dialog open so the input can be changed.
                        if(response.getStatus()==1){
                            modifyDialog.dismiss();
                            normalFriendFragment.getFriends();
                        }
                    }else{
                        showToast(R.string.error_message_receive_error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error, String msg) {
                super.onFailure(error,msg);
                Log.i("error","error"+error);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Accepts a request by the requester's id, sending along the nickname passed to
     * showAddFriendDialog.
     */
    private void agreeAddFriend(String userNickname, final String addFriendId) {
        RequestParams params = new RequestParams();
        params.put("userId",appInstance.userInfo.getUserId());
        params.put("friendId", addFriendId);
        params.put("userNickname",userNickname);
        RequestClient.post("http://api.shop.example/app/friendCircle/friend_addFriendByFriendId.do", params,new LoadResponseLoginouthandler(MyFriendListActivity.this,new LoadDatahandler(MyFriendListActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try{
                    BaseResponse response =mGson.fromJson(str,BaseResponse.class);
                    if(response!=null){
                        showToast(response.getMessage());
                        if(response.getStatus()==1){
                            modifyDialog.dismiss();
                            // The cached request is deleted only after the server accepts, so a
                            // failed call keeps it listed for another try.
                            DataCacheUtils.deleteAddMsgById(addFriendId);
                            normalFriendFragment.setAddMsgList(DataCacheUtils.findAllAddMsgById());
                            normalFriendFragment.getFriends();
                        }
                    }else{
                        showToast(R.string.error_message_receive_error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error, String msg) {
                super.onFailure(error,msg);
                Log.i("error","error"+error);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }


    /**
     * This is the receiving message event in easemob.
     * It will work for all messages.
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                // 获取消息
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                String currentFromUserId = message.getFrom();
                // Strips every double quote and every txt: marker from the body's string form,
                // e.g. a body reading txt:"hi" becomes hi.
                String content = message.getBody().toString().replaceAll("\"", "").replaceAll("txt:", "");
                EMMessage.ChatType chatType = message.getChatType();

                // Judge chat type here to decide how to show it
                if (chatType == EMMessage.ChatType.GroupChat) {
                    try {
                        // Group messages carry a JSON object with the group id and text; org.json
                        // accepts the unquoted keys left after the stripping above.
                        JSONObject jsonObject = new JSONObject(content);
                        String emGroupId = (String) jsonObject.get("emGroupId");
                        String msgContent = (String) jsonObject.get("msgContent");
                        groupFriendFragment.refreshList(emGroupId, msgContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // One-to-one messages go to both friend tabs, since the sender may appear in
                    // either list; each fragment is given the sender id and text.
                    normalFriendFragment.refreshList(currentFromUserId, content);
                    businessFriendFragment.refreshList(currentFromUserId, content);
                }
                break;
            default:
                break;
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (JPUSH_RECEIVED_ACTION.equals(intent.getAction())) {
                // Stored before the foreground check, so a broadcast received in the background
                // still updates the id the handler would clear.
                notificationId=intent.getIntExtra("notificationId",-999);
                if(isForground){
                    // The notification is cleared two seconds later rather than at once, while the
                    // request, friend and group lists reload now.
                    mHandler.sendEmptyMessageDelayed(0,2000);
                    normalFriendFragment.setAddMsgList(DataCacheUtils.findAllAddMsgById());
                    normalFriendFragment.getFriends();
                    groupFriendFragment.getGroups();
                }
            }
        }
    }

    /**
     * Clears the received push notification.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            JPushInterface.clearNotificationById(MyFriendListActivity.this,notificationId);
        }
    };

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders receivers of ordered broadcasts; it places this receiver early
        // among those matching the action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

        filter.addAction(JPUSH_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
}
