/*
 * Shows a splash advert, counting down on a background thread rather than with a main-thread
 * runnable. The advert is fetched from the network or taken from the stored copy. The image, or
 * the default image when there is none, is then shown, and CountdownThread posts one message per
 * second to timerHandler. The handler updates the skip label and goes to MainActivity at zero.
 * Tapping skip leaves at once, tapping the image stops the countdown and opens the detail page,
 * and returning with RESULT_OK runs a one-second countdown.
 */
package orange.com.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.orangesports_library.model.AdvertModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.image.ImageOptions;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Advertisement
 */
public class AdvertisementActivity extends BaseActivity implements View.OnClickListener, Target {
    private ResizableImageView advertImage;
    private TextView skipButton;
    private Call<AdvertModel> advertCall;
    private Context context = this;
    /**
     * Built in initView and started by whichever image callback runs; setting cancelled is the
     * only way to stop it.
     */
    private CountdownThread timerThread;
    private AdvertModel.DataBean advertData = null;
    /**
     * Starting value for the next CountdownThread. With 4, the thread sends 4, 3, 2, 1, 0 about a
     * second apart, so the screen leaves after roughly four seconds.
     */
    private int countdownSeconds = 4;
    /**
     * Created on the main thread with the default constructor, so handleMessage runs there and may
     * touch views. A positive arg1 updates the label, and arg1 of 0 marks the end.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 0) {
                if (msg.arg1 > 0) {// header count down
                    skipButton.setText(getResources().getString(R.string.skip_string, msg.arg1));
                } else {
                    // Marks the thread cancelled before navigating, although at zero its loop has
                    // already sent its last message.
                    timerThread.cancelled = true;
                    jumpToMain();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert_layout;
    }

    @Override
    protected void initView() {

        skipButton = (TextView) findViewById(R.id.button_skip);
        advertImage = (ResizableImageView) findViewById(R.id.advert_img);

        skipButton.setText(getResources().getString(R.string.skip_string, countdownSeconds));

        advertImage.setClickable(false);

        skipButton.setOnClickListener(this);
        advertImage.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so the image is switched off after its
        // listener is attached. It is only enabled once an image is shown.
        advertImage.setClickable(false);

        timerThread = new CountdownThread();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_img:
                // removeMessages drops ticks already queued. cancelled stops the thread at its
                // next loop check, which may be up to a second away while it sleeps.
                timerHandler.removeMessages(0);// cancel all
                timerThread.cancelled = true;

                // Reads advertData, which is why the image only becomes clickable after showAdvert
                // has had data.
                final Intent intent = AdvertDetailWebViewLoadHtmlActivity.newIntent(context, advertData.getTitle(), advertData.getDetail());
                // onActivityResult does not check request code 101; only the result code matters
                // there.
                startActivityForResult(intent, 101);

                cancelRequest();
                break;
            case R.id.button_skip:
                cancelRequest();
                timerHandler.removeMessages(0);
                timerThread.cancelled = true;

                jumpToMain();
                break;
        }
    }

    @Override
    protected void initData() {
        advertCall = CacheApiClient.getInstance().getApiServiceInstance().getAdvertInfo();
        advertCall.enqueue(new retrofit2.Callback<AdvertModel>() {
            @Override
            public void onResponse(Call<AdvertModel> call, Response<AdvertModel> response) {
                // A failed or empty response falls back to the stored advert; only status 0
                // replaces and saves it.
                if (!response.isSuccess() || response.body() == null) {
                    advertData = AppPreferences.getInstance().getAdvert();
                } else {
                    AdvertModel advertModel = response.body();
                    if (advertModel.getStatus() == 0) {
                        advertData = advertModel.getData();
                        AppPreferences.getInstance().saveAdvert(advertModel.getData());
                    }
                }

                showAdvert();
            }

            @Override
            public void onFailure(Call<AdvertModel> call, final Throwable t) {
                checkNetwork();

                advertData = AppPreferences.getInstance().getAdvert();
                showAdvert();
            }
        });

    }

    private void showAdvert() {
        if (advertData == null) {
            // With no advert, the default image is shown through the same path as a failed load,
            // which starts the countdown and enables clicks. The next line turns clicks back off
            // because there is no data to open.
            onBitmapFailed(null);
            advertImage.setClickable(false);
        } else {
            loadImage(advertData.getCover_image());
        }
    }

    /**
     * jump to main activity
     */
    private void jumpToMain() {
        final Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadImage(String url) {
        ImageLoader.getInstance().displayBigImage(url, null, ImageOptions.indexOptions, this, null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        if (bitmap != null) {
            advertImage.setImageBitmap(bitmap);
        } else {
            advertImage.setImageResource(R.mipmap.ic_index);
        }
        // Reuses the thread built in initView when it exists.
        if (null == timerThread) {
            timerThread = new CountdownThread();
        }
        timerThread.start();
        advertImage.setClickable(true);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        advertImage.setImageResource(R.mipmap.ic_index);

        if (null == timerThread) {
            timerThread = new CountdownThread();
        }

        timerThread.start();
        advertImage.setClickable(true);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    void cancelRequest() {
        // isExecuted is true once enqueue has run, so this cancels a request that may still be
        // pending.
        if (advertCall != null && advertCall.isExecuted()) {
            advertCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Returning with RESULT_OK starts a fresh thread at 1, which sends 1 then 0, so main
            // opens about one second later. Any other result leaves the countdown stopped.
            countdownSeconds = 1;
            timerThread = new CountdownThread();
            timerThread.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        timerHandler.removeMessages(0);
        if (timerThread != null) {
            timerThread.cancelled = true;
        }
        super.onDestroy();
    }

    private class CountdownThread extends Thread {
        /**
         * Volatile so that a write from the main thread is seen by this thread's loop.
         */
        public volatile boolean cancelled = false;


        @Override
        public void run() {
            // Counts down to zero inclusive and sends one message per value, with arg1 carrying
            // the seconds left.
            for (int i = countdownSeconds; i >= 0; i--) {
                if (cancelled) {
                    return;
                }
                timerHandler.obtainMessage(0, i, i).sendToTarget();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
