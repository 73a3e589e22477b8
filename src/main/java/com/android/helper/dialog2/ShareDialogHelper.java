/*
 * Works in three steps: share shows the friends or moments choice, prepare checks that WeChat is
 * installed and chooses the link and image addresses, and the loaded bitmap goes to send, which
 * builds and sends the WeChat request. Apart from the context, no state is kept between shares;
 * each step passes its values on as arguments. A failed check or a failed image load ends with a
 * toast, and nothing is sent.
 */
package com.android.helper.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import orange.com.manage.R;
import orange.com.orangesports_library.http.Urls;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * Share sheet: asks for WeChat friends or moments, then shares either the image itself or (as a
 * link) the web page of a circle broadcast, with the image as its thumbnail.
 */
public class ShareDialogHelper {

    /**
     * Edge length in pixels of the square thumbnail; both sides are scaled to it, so the image's
     * aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 100;

    private final Context context;

    public ShareDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Shares an image; asLink false shares the picture, true shares it as a link to the picture.
     */
    public void share(String image, String content, boolean asLink) {
        // No id and no member name, so with asLink true the shared link is the image address
        // itself (see prepare).
        share(null, image, content, null, asLink);
    }

    /**
     * @param id         broadcast id, used for the shared page when asLink is true
     * @param memberName shown as the title of the shared page
     */
    public void share(final String id, final String image, final String content, final String memberName, final boolean asLink) {
        String[] targets = {context.getString(R.string.share_wechat_friend), context.getString(R.string.share_wechat_moments)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_title)
                .setItems(targets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the friends entry and 1 the moments entry, in the order of
                        // targets.
                        int scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        prepare(id, image, content, memberName, asLink, scene);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void prepare(final String id, final String image, final String content, final String memberName,
                         final boolean asLink, final int scene) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastRes(R.string.share_wechat_not_installed);
            return;
        }
        // Link target: the broadcast page formatted from Urls.SHARE_URL with the id, the image
        // address when there is no id, or null for a picture share; send uses null to choose a
        // picture message.
        final String linkUrl = asLink ? (id != null ? String.format(Urls.SHARE_URL, id) : image) : null;
        // A link share with no image falls back to Urls.SHARE_IMG for its thumbnail, while a
        // picture share with no image stops at the check below.
        String imageUrl = TextUtils.isEmpty(image) && asLink ? Urls.SHARE_IMG : image;
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showToastRes(R.string.share_image_failed);
            return;
        }
        // The loader is initialised on every share before the load; the one bitmap it delivers
        // serves as both the picture and the thumbnail.
        ImageLoader.getInstance().init(context);
        ImageLoader.getInstance().loadImage(imageUrl, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                send(api, bitmap, linkUrl, memberName, content, scene);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                ToastUtils.showToastRes(R.string.share_image_failed);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    private void send(IWXAPI api, Bitmap bitmap, String linkUrl, String title, String content, int scene) {
        WXMediaMessage message;
        // A link share sends a web page titled with the member name; otherwise the bitmap itself
        // is the content of the message.
        if (linkUrl != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = linkUrl;
            message = new WXMediaMessage(webpage);
            message.title = title;
        } else {
            message = new WXMediaMessage(new WXImageObject(bitmap));
        }
        message.description = content;
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string that tells requests apart when WeChat replies.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
