/*
 * Shows a splash advert and then moves to MainActivity. initData fetches the advert over the
 * network and falls back to the copy in AppPreferences when the request fails or the response is
 * unsuccessful; a status-0 result is saved there for the next launch. showAdvert waits two
 * seconds, then either jumps to main when there is no cover image or loads the image. The image
 * callback fades the picture in and starts a three-second skip countdown. The finished flag is
 * shared by the countdown runnable, the one-second timer path and jumpToMain, so pending callbacks
 * do nothing once the screen has left.
 */
package orange.com.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import com.android.helper.api.CacheApiClient;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.TimeUnit;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.AdvertDetailWebViewLoadHtmlActivity;
import orange.com.orangesports_library.model.AdvertModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.image.ImageOptions;
import orange.com.orangesports_library.utils.imageview.ResizableImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Advert only link to html
 */

public class AdvertActivity extends BaseActivity implements Target {
    private ResizableImageView advertImage;
    private TextView skipButton;
    private Context context = this;
    /**
     * Stays null until a response or the stored copy supplies it; a status other than 0 leaves the
     * previous value in place.
     */
    private AdvertModel.DataBean advertData = null;
    /**
     * Seconds left on the skip label. startCountdown resets it to 3 and countdownTask decrements
     * it.
     */
    int countdown = 3;
    /**
     * Fires when the skip button has finished fading in, so the first countdown tick comes one
     * second after the label becomes visible.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            skipButton.postDelayed(AdvertActivity.this.countdownTask, 1000);
        }
    };
    private Call<AdvertModel> advertCall;
    /**
     * Each run shows one fewer second and reposts itself a second later. Starting from 3, the
     * label reads 3, 2, 1, 0; the next run sees 0, sets finished and jumps to main. The run that
     * was reposted after that finds finished set and stops reposting.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (!AdvertActivity.this.finished) {
                if (AdvertActivity.this.countdown <= 0) {
                    AdvertActivity.this.finished = true;
                    AdvertActivity.this.jumpToMain();
                } else {
                    showCountdown(--AdvertActivity.this.countdown);
                }
                if (skipButton != null)
                    skipButton.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Set by jumpToMain, by the countdown and by onDestroy; delayed steps check it before they
     * navigate.
     */
    private boolean finished;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert_layout;
    }

    @Override
    protected void initView() {
        advertImage = (ResizableImageView) findViewById(R.id.advert_img);
        skipButton = (TextView) findViewById(R.id.button_skip);

        // Both views start fully transparent so showCoverAnimated and startCountdown can fade them
        // in from zero.
        com.nineoldandroids.view.ViewHelper.setAlpha(advertImage, 0f);
        com.nineoldandroids.view.ViewHelper.setAlpha(skipButton, 0f);

        advertImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void initData() {

        advertCall = CacheApiClient.getInstance().getApiServiceInstance().getAdvertInfo();
        advertCall.enqueue(new retrofit2.Callback<AdvertModel>() {
            @Override
            public void onResponse(Call<AdvertModel> call, Response<AdvertModel> response) {
                // An unsuccessful or empty response falls back to the advert saved by an earlier
                // launch.
                if (!response.isSuccess() || response.body() == null) {
                    advertData = AppPreferences.getInstance().getAdvert();
                } else {
                    AdvertModel advertModel = response.body();
                    // Only status 0 replaces and stores the advert; any other status keeps
                    // whatever advertData already holds.
                    if (advertModel.getStatus() == 0) {
                        advertData = advertModel.getData();
                        AppPreferences.getInstance().saveAdvert(advertModel.getData());
                    }
                }
                // Both branches go on to showAdvert, so the screen always moves to the
                // image or to main.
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
        // A null advert becomes an empty string, which onNext treats as no cover and sends
        // straight to main. The two-second delay keeps the splash on screen for a minimum time
        // before the image or main screen appears.
        final Observable<String> advertObservable = Observable.just(advertData == null ? "" : advertData.getCover_image());
        advertObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        jumpToMain();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            loadImage(s);
                        } else {
                            jumpToMain();
                        }
                    }
                });
    }

    /**
     * Setting finished first stops the countdown runnable and the one-second timer from starting
     * MainActivity a second time. overridePendingTransition(0, 0) removes the switch animation.
     */
    private void jumpToMain() {
        finished = true;
        startActivity(new Intent(context, MainActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    private void loadImage(String url) {
        // Passes this activity as the target, so the result comes back through onBitmapLoaded or
        // onBitmapFailed.
        ImageLoader.getInstance().loadImage(url, ImageOptions.indexOptions, this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        // A null bitmap, like a failed load, still shows the default image and goes on to the
        // fade-in, so the flow never stalls on the image.
        if (bitmap != null) {
            advertImage.setImageBitmap(bitmap);
        } else {
            advertImage.setImageResource(R.mipmap.ic_index);
        }
        showCoverAnimated();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        advertImage.setImageResource(R.mipmap.ic_index);
        showCoverAnimated();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void showCoverAnimated() {
        // Computed once, before the animation. When ListUtils reports the cover empty, the screen
        // fades in and leaves after one second, with no countdown and no clicks.
        final boolean coverMissing = ListUtils.isEmpty(advertData.getCover_image());
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(advertImage, "alpha", 0f, 1f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                if (coverMissing) {
                    // The finished checks keep this timer from navigating if the user or another
                    // path has already left.
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable t) {
                                    if (!finished) {
                                        jumpToMain();
                                    }
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    if (!finished) {
                                        jumpToMain();
                                    }
                                }
                            });
                } else {
                    // The click handlers are only attached on this branch, after the fade-in, so
                    // neither view reacts during the animation.
                    skipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToMain();
                        }
                    });
                    advertImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the countdown so the detail page can be read without this
                            // screen moving on. On return, onResume runs showAdvert again, which
                            // reloads the image and restarts the countdown from 3.
                            skipButton.removeCallbacks(countdownTask);
                            Intent intent = AdvertDetailWebViewLoadHtmlActivity.newIntent(context, advertData.getTitle(), advertData.getDetail());
                            startActivity(intent);
                        }
                    });
                    startCountdown();
                }
            }
        });
        animatorSet.start();
    }

    private void startCountdown() {
        // Removing pending runs first keeps a restart from leaving two copies of the runnable
        // ticking.
        skipButton.removeCallbacks(countdownTask);
        countdown = 3;
        showCountdown(3);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(skipButton)
                .alpha(1.0F)
                .setDuration(500L)
                .setListener(animatorListener)
                .start();
    }

    public void showCountdown(int value) {
        if (skipButton != null) {
            skipButton.setText(String.format("跳过 %ds", value));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume advertData is still null, so this only acts when the user returns,
        // for example from the detail page.
        if (advertData != null) showAdvert();
    }

    @Override
    protected void onDestroy() {
        // Retrofit reports isExecuted once the call has been enqueued, so a request that is still
        // pending is cancelled here.
        if (advertCall != null && advertCall.isExecuted()) {
            advertCall.cancel();
        }

        finished = true;
        // The runnable is removed before the fields are cleared, and countdownTask also checks
        // skipButton for null before it reposts.
        skipButton.removeCallbacks(countdownTask);
        countdownTask = null;

        skipButton.postDelayed(null, 10);
        animatorListener = null;
        skipButton = null;
        super.onDestroy();
    }


}
