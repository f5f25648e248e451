/*
 * Profile QR screen: loads the user's avatar with a fallback image and shows the nickname. A
 * non-empty user code is shown both as text and as a square QR bitmap two thirds of the screen
 * width across. With no code, or when encoding fails, the QR image is hidden. createQrBitmap turns
 * the encoder's bit matrix into black and white pixels.
 */
package com.galvovex.ebushe.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.galvovex.ebushe.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的二维码：头像、昵称、用户编码，编码同时以二维码显示
 */
public class MyQrInfoActivity extends BaseActivity {

    @Bind(R.id.userAvatar)
    CircleImageView userAvatar;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.userCode)
    TextView userCode;
    @Bind(R.id.qrImage)
    ImageView qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_info);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Opened from UserFragment only with a user set, so userInfo is not null here.
     */
    protected void initData() {
        // Only a failure image is configured, so a failed avatar load shows image_center.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_center)
                .build();
        // The logo value is appended to a fixed host prefix to form the avatar image address.
        mImageLoader.displayImage("http://bms.fabric-market.example" + appInstance.userInfo.getLogo(), userAvatar, defaultOptions);
        userName.setText(appInstance.userInfo.getNickname());
        String myCode = appInstance.userInfo.getMyCode();
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the no-code
        // text and hides the QR view.
        if (TextUtils.isEmpty(myCode)) {
            userCode.setText(R.string.no_user_code);
            qrImage.setVisibility(View.GONE);
        } else {
            userCode.setText(getString(R.string.my_user_code, myCode));
            // Example: a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720, and integer division
            // drops any remainder.
            int size = appInstance.getScreenWidth() * 2 / 3;
            try {
                qrImage.setImageBitmap(createQrBitmap(myCode, size));
            } catch (WriterException e) {
                // Only the image is hidden here; the code text set above stays visible.
                qrImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成二维码图片：黑色模块，白色底
     */
    private Bitmap createQrBitmap(String content, int size) throws WriterException {
        // Both dimensions request size, but the matrix dimensions are read back below instead of
        // being assumed.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 720, the module at x 5, y 2 lands at 2 * 720 + 5 =
                // 1445.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The pixel array is copied into an immutable ARGB_8888 bitmap of the matrix size.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
