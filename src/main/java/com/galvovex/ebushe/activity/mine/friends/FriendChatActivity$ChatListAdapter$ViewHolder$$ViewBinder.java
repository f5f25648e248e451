/*
 * Fills one chat row's holder with its eight views: the time label; the received-message avatar,
 * text and container; a progress bar; and the sent-message text, avatar and container. bind
 * resolves every id as required and casts it. The row layout therefore has to contain all eight
 * with matching widget types, even though each row shows only one side. unbind releases the same
 * set.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class FriendChatActivity$ChatListAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.friends.FriendChatActivity.ChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view handed over by the holder's constructor, and each lookup names
   * its field in the failure if the id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = (TextView) finder.castView(view, R.id.timeText, "field 'timeText'");
    view = (View) finder.findRequiredView(source, R.id.receiveAvatar, "field 'receiveAvatar'");
    // The cast needs the layout's receiveAvatar to be a CircleImageView or a subclass of it; the
    // same holds for sendAvatar below.
    target.receiveAvatar = (CircleImageView) finder.castView(view, R.id.receiveAvatar, "field 'receiveAvatar'");
    view = (View) finder.findRequiredView(source, R.id.receiveMsg, "field 'receiveMsg'");
    target.receiveMsg = (TextView) finder.castView(view, R.id.receiveMsg, "field 'receiveMsg'");
    view = (View) finder.findRequiredView(source, R.id.ll_receiveMsg, "field 'llReceiveMsg'");
    target.llReceiveMsg = (LinearLayout) finder.castView(view, R.id.ll_receiveMsg, "field 'llReceiveMsg'");
    view = (View) finder.findRequiredView(source, R.id.postProgressBar, "field 'postProgressBar'");
    target.postProgressBar = (ProgressBar) finder.castView(view, R.id.postProgressBar, "field 'postProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.sendMsg, "field 'sendMsg'");
    target.sendMsg = (TextView) finder.castView(view, R.id.sendMsg, "field 'sendMsg'");
    view = (View) finder.findRequiredView(source, R.id.sendAvatar, "field 'sendAvatar'");
    target.sendAvatar = (CircleImageView) finder.castView(view, R.id.sendAvatar, "field 'sendAvatar'");
    view = (View) finder.findRequiredView(source, R.id.ll_sendMsg, "field 'llSendMsg'");
    target.llSendMsg = (LinearLayout) finder.castView(view, R.id.ll_sendMsg, "field 'llSendMsg'");
  }

  /**
   * Nulls all eight holder fields; bind has to run again before the holder's views can be used.
   */
  @Override public void unbind(T target) {
    target.timeText = null;
    target.receiveAvatar = null;
    target.receiveMsg = null;
    target.llReceiveMsg = null;
    target.postProgressBar = null;
    target.sendMsg = null;
    target.sendAvatar = null;
    target.llSendMsg = null;
  }
}
