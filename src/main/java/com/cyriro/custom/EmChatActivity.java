package com.cyriro.custom;

/**
 * 环信聊天界面（好友聊天、群聊、好友列表）的基类
 */
public class EmChatActivity extends BaseActivity {
}
