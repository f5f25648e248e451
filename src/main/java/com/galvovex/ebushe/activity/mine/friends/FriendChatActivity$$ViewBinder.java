/*
 * Copies seven views from the chat screen's layout into the activity's fields, and clears them
 * again. bind looks up each id as a required view and casts it to the field's widget type. A
 * layout that lacks one of these ids, or holds a different widget type under it, therefore fails
 * inside bind rather than later. unbind nulls the same seven fields so the activity keeps no view
 * references after teardown.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FriendChatActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.friends.FriendChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The friendNameText field is filled from the groupNameText id, so the title view in this
    // layout must carry that id.
    view = (View) finder.findRequiredView(source, R.id.groupNameText, "field 'friendNameText'");
    target.friendNameText = (TextView) finder.castView(view, R.id.groupNameText, "field 'friendNameText'");
    view = (View) finder.findRequiredView(source, R.id.chatList, "field 'chatList'");
    target.chatList = (ListView) finder.castView(view, R.id.chatList, "field 'chatList'");
    view = (View) finder.findRequiredView(source, R.id.messageInput, "field 'messageInput'");
    target.messageInput = (EditText) finder.castView(view, R.id.messageInput, "field 'messageInput'");
    view = (View) finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn'");
    target.sendBtn = (TextView) finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
    view = (View) finder.findRequiredView(source, R.id.rl_sendMsg, "field 'rlSendMsg'");
    target.rlSendMsg = (RelativeLayout) finder.castView(view, R.id.rl_sendMsg, "field 'rlSendMsg'");
    view = (View) finder.findRequiredView(source, R.id.smileBtn, "field 'smileBtn'");
    target.smileBtn = (ImageView) finder.castView(view, R.id.smileBtn, "field 'smileBtn'");
    view = (View) finder.findRequiredView(source, R.id.emojiHolder, "field 'emojiHolder'");
    target.emojiHolder = (FrameLayout) finder.castView(view, R.id.emojiHolder, "field 'emojiHolder'");
  }

  /**
   * Clears exactly the fields bind set; after this, any use of them in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.friendNameText = null;
    target.chatList = null;
    target.messageInput = null;
    target.sendBtn = null;
    target.rlSendMsg = null;
    target.smileBtn = null;
    target.emojiHolder = null;
  }
}
