/*
 * Lets the user edit a goods description and hands it back to the caller as an activity result.
 * onCreate fills the text box from the "describe_input" extra, sizes the input area as a square of
 * the screen width, and wires two controls, one that clears the text and one that finishes.
 * Finishing returns RESULT_OK with the text under the same "describe_input" key, so a caller can
 * reopen the screen with its previous result.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

/**
 * 商品描述
 */
public class GoodsDescribeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rlInput)
    RelativeLayout rlInput;
    @Bind(R.id.describeInput)
    EditText describeInput;
    @Bind(R.id.llClearAll)
    LinearLayout llClearAll;
    @Bind(R.id.finishBtn)
    TextView finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_describe);
        ButterKnife.bind(this);
        // If the extra is missing this yields null, which setText shows as empty text.
        String describe_input = getIntent().getStringExtra("describe_input");// 获取传入的输入字符
        describeInput.setText(describe_input);
        // set RelativeLayout
        RelativeLayout.LayoutParams relParams= new RelativeLayout.LayoutParams(
                appInstance.getScreenWidth(), appInstance.getScreenWidth()
        );
        // Width and height both use the screen width, making the input area square; for example, a
        // 1080-pixel-wide screen gives a 1080 by 1080 block.
        rlInput.setLayoutParams(relParams);
        initEvent();
    }

    private void initEvent() {
        llClearAll.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llClearAll:
                // Clearing only empties the field; nothing is returned to the caller until finish
                // is pressed.
                describeInput.setText("");
                break;
            case R.id.finishBtn:
                // 点击完成按钮时,返回输入的文字(goods描述内容).
                String describeInputStr = describeInput.getText().toString();
                // An empty description is rejected with a toast and the screen stays open, so this
                // button never returns an empty result.
                if (TextUtils.isEmpty(describeInputStr)) {
                    showToast(R.string.please_input_goods_describe);
                    return ;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("describe_input", describeInputStr);
                // Leaving by the back key instead sets no result here, so the caller sees the
                // default cancelled result.
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
