/*
 * Fills one chat row holder with the views of an inflated row. bind finds each of nine ids inside
 * source, which is the row view passed to the holder's constructor, casts each view to its field's
 * type and assigns it. unbind clears the same nine fields. Each row carries a received block, a
 * sent block and a time label. The adapter shows one block and hides the other, so both sets of
 * ids must exist in group_msg_list_item.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class GroupChatActivity$GroupMsgListAdapter$ViewHolder$$ViewBinder<T extends GroupChatActivity.GroupMsgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The source here is one inflated row, not the activity, so every lookup is scoped to a
        // single list item. A missing id throws with the quoted field description.
        view = finder.findRequiredView(source, R.id.receiveAvatar, "field 'receiveAvatar'");
        target.receiveAvatar = finder.castView(view, R.id.receiveAvatar, "field 'receiveAvatar'");
        view = finder.findRequiredView(source, R.id.receiveName, "field 'receiveName'");
        target.receiveName = finder.castView(view, R.id.receiveName, "field 'receiveName'");
        view = finder.findRequiredView(source, R.id.receiveMsg, "field 'receiveMsg'");
        target.receiveMsg = finder.castView(view, R.id.receiveMsg, "field 'receiveMsg'");
        view = finder.findRequiredView(source, R.id.ll_receiveMsg, "field 'llReceiveMsg'");
        target.llReceiveMsg = finder.castView(view, R.id.ll_receiveMsg, "field 'llReceiveMsg'");
        view = finder.findRequiredView(source, R.id.sendName, "field 'sendName'");
        target.sendName = finder.castView(view, R.id.sendName, "field 'sendName'");
        view = finder.findRequiredView(source, R.id.sendMsg, "field 'sendMsg'");
        target.sendMsg = finder.castView(view, R.id.sendMsg, "field 'sendMsg'");
        view = finder.findRequiredView(source, R.id.sendAvatar, "field 'sendAvatar'");
        target.sendAvatar = finder.castView(view, R.id.sendAvatar, "field 'sendAvatar'");
        view = finder.findRequiredView(source, R.id.ll_sendMsg, "field 'llSendMsg'");
        target.llSendMsg = finder.castView(view, R.id.ll_sendMsg, "field 'llSendMsg'");
        view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    }

    /**
     * Releases the holder's view references; keep this field list in step with bind.
     */
    @Override public void unbind(T target) {
        target.receiveAvatar = null;
        target.receiveName = null;
        target.receiveMsg = null;
        target.llReceiveMsg = null;
        target.sendName = null;
        target.sendMsg = null;
        target.sendAvatar = null;
        target.llSendMsg = null;
        target.timeText = null;
    }
}
