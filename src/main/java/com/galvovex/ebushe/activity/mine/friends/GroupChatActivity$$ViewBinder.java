/*
 * Binds the group chat screen's views into GroupChatActivity's fields and releases them again.
 * bind looks up each of the nine ids inside source through the Finder, casts each view to its
 * field's declared type and stores it on the target. unbind sets the same nine fields back to
 * null. ButterKnife.bind(this) in the activity's onCreate runs this binder, so every field is set
 * before the activity first uses it.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GroupChatActivity$$ViewBinder<T extends GroupChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so a renamed id shows up here rather than as a null field later.
        view = finder.findRequiredView(source, R.id.groupNameText, "field 'groupNameText'");
        // castView converts the view to the field's type through the generic target, so a widget
        // of the wrong class fails at bind time.
        target.groupNameText = finder.castView(view, R.id.groupNameText, "field 'groupNameText'");
        view = finder.findRequiredView(source, R.id.refreshLV, "field 'refreshLV'");
        target.refreshLV = finder.castView(view, R.id.refreshLV, "field 'refreshLV'");
        view = finder.findRequiredView(source, R.id.messageInput, "field 'messageInput'");
        target.messageInput = finder.castView(view, R.id.messageInput, "field 'messageInput'");
        view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
        target.sendBtn = finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
        view = finder.findRequiredView(source, R.id.rl_sendMsg, "field 'rlSendMsg'");
        target.rlSendMsg = finder.castView(view, R.id.rl_sendMsg, "field 'rlSendMsg'");
        view = finder.findRequiredView(source, R.id.smileBtn, "field 'smileBtn'");
        target.smileBtn = finder.castView(view, R.id.smileBtn, "field 'smileBtn'");
        view = finder.findRequiredView(source, R.id.pullMember, "field 'pullMember'");
        target.pullMember = finder.castView(view, R.id.pullMember, "field 'pullMember'");
        view = finder.findRequiredView(source, R.id.emojiHolder, "field 'emojiHolder'");
        target.emojiHolder = finder.castView(view, R.id.emojiHolder, "field 'emojiHolder'");
        view = finder.findRequiredView(source, R.id.groupNo, "field 'groupNo'");
        target.groupNo = finder.castView(view, R.id.groupNo, "field 'groupNo'");
    }

    /**
     * Clears every bound field so the activity stops referring to its views; any field added to
     * bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.groupNameText = null;
        target.refreshLV = null;
        target.messageInput = null;
        target.sendBtn = null;
        target.rlSendMsg = null;
        target.smileBtn = null;
        target.pullMember = null;
        target.emojiHolder = null;
        target.groupNo = null;
    }
}
