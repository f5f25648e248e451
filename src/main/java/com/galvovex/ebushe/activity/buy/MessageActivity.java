/*
 * Shows the signed-in user's system messages in a list and opens a chat screen when one is tapped.
 * initData creates the backing list and adapter, then requests the messages from the server. A
 * successful response either appends the messages to that list and refreshes the adapter, or shows
 * the empty-state text. The click listener reads the same list by row position to decide what to
 * send to the chat screen.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.adapter.buy.MessageListAdapter;
import com.galvovex.ebushe.bean.buy.SysMessageResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.msgList)
    ListView msgList;
    @Bind(R.id.noMessage)
    TextView noMessage;

    /**
     * The adapter and the click listener both use this list, so rows and list entries stay in the
     * same order.
     */
    private List<SysMessageResponse.SysMessageInfoBean> msgs;
    private MessageListAdapter msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        // initData must run before the listener is set, because it creates msgs, which the
        // listener reads.
        initData();

        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SysMessageResponse.SysMessageInfoBean msg = msgs.get(position);
                Bundle bundle = new Bundle();
                // Type "4" opens the chat with the input box shown and the sender's nickname as
                // the name. Every other type hides the input and uses the shop name. getType is
                // compared as a string, so a null type would throw here.
                if (msg.getType().equals("4")) {
                    bundle.putBoolean("show_input", true);
                    bundle.putString("friendName", msg.getNickName());
                } else {
                    bundle.putBoolean("show_input", false);
                    bundle.putString("friendName", msg.getShopName());
                }
                bundle.putString("friendId", msg.getToUserId());
                bundle.putString("friendAvatar", msg.getUserLogo());
                forward(FriendChatActivity.class, bundle);
            }
        });
    }


    private void getMessages(){
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        // Sends the current user id as a form parameter. The response handler is wrapped in
        // LoadResponseLoginouthandler before being passed to the request client.
        RequestClient.post("http://mobile.vendor.example/app/message/message_messageManage.do", params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    SysMessageResponse resp = mGson.fromJson(data, SysMessageResponse.class);
                    if(resp!=null){
                        // A status of 1 means success. Any other status shows the server's own
                        // message as a toast.
                        if(resp.getStatus()==1){
                            List<SysMessageResponse.SysMessageInfoBean> list = resp.getData().getList();
                            // A null or empty list only shows the "no message" text, and the list
                            // view is left as it is.
                            if(list==null||list.size()==0){
                                noMessage.setVisibility(View.VISIBLE);
                            }else{
                                // Appends instead of replacing. Duplicates are avoided only
                                // because getMessages is called once, from initData.
                                msgs.addAll(list);
                                msgAdapter.setMsgs(msgs);
                                msgAdapter.notifyDataSetChanged();
                            }
                        }else{
                            showToast(resp.getMessage());
                        }
                    }else{
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.error_message_receive_error);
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
     * The list and adapter must exist before the request starts, because the success callback
     * appends to msgs and refreshes msgAdapter.
     */
    protected void initData() {
        msgs = new ArrayList<>();
        msgAdapter = new MessageListAdapter(this, msgs);
        msgList.setAdapter(msgAdapter);

        getMessages();
    }
}
