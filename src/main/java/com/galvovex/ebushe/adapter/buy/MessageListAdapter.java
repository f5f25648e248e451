/*
 * Renders system and user messages as list rows, each with an avatar, a sender name, the message
 * text and a relative date. getView reuses a row's ViewHolder through the view tag and picks the
 * avatar and text source by the message's type code. Before setting the avatar it cancels any
 * pending image load for that view. The list is held by reference, so after setMsgs the caller
 * must call notifyDataSetChanged for the rows to change.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.SysMessageResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<SysMessageResponse.SysMessageInfoBean> msgs;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	
	
	public MessageListAdapter(Context mContext, List<SysMessageResponse.SysMessageInfoBean> msgs) {
		super();
		this.mContext = mContext;
		this.msgs = msgs;
	}
	
	public List<SysMessageResponse.SysMessageInfoBean> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<SysMessageResponse.SysMessageInfoBean> msgs) {
		this.msgs = msgs;
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		SysMessageResponse.SysMessageInfoBean msg = msgs.get(pos);
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		// The first use of a row inflates the layout and stores its holder as the tag; recycled
		// rows take the holder back from the tag.
		if(view == null){
			view = inflater.inflate(R.layout.message_list_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// The avatar is a square a sixth of the screen width; for example, 1080 px gives 180 x
		// 180.
		int avatarWidth = BaseApplication.getInstance().getScreenWidth()/6;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);
		holder.avatar.setLayoutParams(param);
		// Cancels any image request still pending for this recycled avatar, so a load started for
		// an earlier message cannot land on this row after the image below is set.
		mImageLoader.cancelDisplayTask(holder.avatar);
		// Types 1 to 3 use a fixed drawable, while type 4 loads the sender's logo from the remote
		// image host by appending getUserLogo to the base address.
		if("1".equals(msg.getType())){
			holder.avatar.setImageResource(R.drawable.flag_icon);
		}else if("2".equals(msg.getType())){
			holder.avatar.setImageResource(R.drawable.sys_icon);
		}else if("3".equals(msg.getType())){
			holder.avatar.setImageResource(R.drawable.money_icon);
		}else if("4".equals(msg.getType())){
			mImageLoader.displayImage("http://bms.shop.example"+msg.getUserLogo(), holder.avatar);
		}
		// user messages carry a Base64-encoded body
		if("4".equals(msg.getType())){
			holder.name.setText(msg.getNickName());
			// The decoded bytes are turned into text using the platform's default charset.
			holder.content.setText(new String(Base64.decode(msg.getMessage().getBytes(), Base64.DEFAULT)));
		}else{
			holder.name.setText(msg.getShopName());
			holder.content.setText(msg.getMessage());
		}
		
		holder.date.setText(DateFormatUtil.parseStringDateToBefore(msg.getTime()));
		
		return view;
	}
	
	/**
	 * Holds the row's four views so that recycled rows skip the lookups; the constructor fills
	 * them through ButterKnife.
	 */
	class ViewHolder{
		@Bind(R.id.avatar)
		CircleImageView avatar;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.date)
		TextView date;
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
