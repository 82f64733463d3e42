/*
 * Shares a web link to WeChat through the Umeng share SDK, with the ic_shared image as the
 * thumbnail. A toast is shown on success or failure; start and cancel are ignored.
 */
package app.util;

import android.app.Activity;

import com.base.utils.ToastUtils2;
import com.valmetor.library_base.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description:微信分享工具类
 */
public class WeChatShare {

    public static void shareToWeChat(Activity mActivity, String url, String title, String content, int shareType) {
        UMWeb web = new UMWeb(url);
        web.setThumb(new UMImage(mActivity, R.mipmap.ic_shared));
        web.setTitle(title);
        web.setDescription(content);
        SHARE_MEDIA shareMedia;
        // shareType 1 selects WEIXIN; every other value, including 0, selects WEIXIN_CIRCLE.
        if (shareType == 1) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        // share() starts at once, and the result arrives later through the listener, which shows
        // its toast using the same Activity.
        new ShareAction(mActivity)
                .setPlatform(shareMedia)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils2.show(mActivity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils2.show(mActivity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).share();
    }
}
