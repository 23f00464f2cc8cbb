/*
 * Shares web page links and downloaded images to WeChat through one app-wide SDK handle.
 * getInstance builds that handle once and registers the app id. Each share method builds a
 * WXMediaMessage, attaches a JPEG thumbnail made by toBytes, and passes it to send, which wraps it
 * in a request with a transaction tag and a scene. A web page share runs on the caller's thread,
 * while an image share downloads and sends from a new background thread.
 */
package com.evnetro.project.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import com.evnetro.project.Tools.Contants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds WeChat share requests and hands them to the WeChat app. Scene 0 shares to a chat, 1 to
 * Moments. WeChat answers in wxapi.WXEntryActivity.
 */
public class WechatShareManager {

    /**
     * Edge of the square thumbnail in pixels; createScaledBitmap stretches the picture to 150 by
     * 150 without keeping its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created on the first getInstance call and then reused.
     */
    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // Keeping the application context means the singleton does not hold on to the calling
        // activity.
        mContext = context.getApplicationContext();
        // The third argument is the SDK's signature-check flag.
        mWXApi = WXAPIFactory.createWXAPI(mContext, Contants.APP_ID, true);
        mWXApi.registerApp(Contants.APP_ID);
    }

    /**
     * Once the instance exists, the context passed to later calls is ignored.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * A web page link with a title, a description and a thumbnail from a drawable resource.
     */
    public ShareContentWebpage getShareContentWebpag(String title, String content, String url, @DrawableRes int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    /**
     * A scene of 1 goes to Moments and any other value goes to a chat (see send). decodeResource
     * returns null for a resource it cannot turn into a bitmap, such as a vector drawable, and
     * then the message is sent without a thumbnail.
     */
    public void shareByWebchat(ShareContentWebpage webpage, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage.url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = webpage.title;
        msg.description = webpage.content;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), webpage.pictureResource);
        if (thumb != null) {
            msg.thumbData = toBytes(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send("webpage", msg, scene);
    }

    /**
     * Downloads the image off the main thread and shares it to Moments. Nothing is shared when the
     * download fails.
     */
    public void returnBitMap(final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // decodeStream returns null when the downloaded bytes are not an image, and then
                // nothing is sent.
                if (bitmap == null) {
                    return;
                }
                // The full bitmap is the shared image, and only the scaled copy becomes the
                // preview thumbnail.
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.thumbData = toBytes(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                // The scene is fixed at 1, so image shares go to Moments.
                send("img", msg, 1);
            }
        }).start();
    }

    /**
     * The transaction is the type followed by the millisecond clock, so shares made in different
     * milliseconds get different tags. A scene of 1 maps to the timeline, and every other value,
     * for example 0 or 2, maps to a chat session.
     */
    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * Compresses to JPEG at quality 80; the size of the result is not limited here.
     */
    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Holds the fields that shareByWebchat reads. It can only be built through
     * getShareContentWebpag, because its constructor is private.
     */
    public static class ShareContentWebpage {
        private String title;
        private String content;
        private String url;
        private int pictureResource;

        private ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }
    }
}
