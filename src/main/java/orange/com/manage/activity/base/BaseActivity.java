/*
 * Base for screens with a custom toolbar. onCreate sets the subclass's layout from getLayoutId,
 * pushes the activity onto ActivityStack, binds views with ButterKnife, wires the toolbar, then
 * calls the subclass's initView and initData in that order. The title, back, logo and visibility
 * helpers do nothing when the layout has no R.id.toolbar. onDestroy unbinds the views, hides the
 * loading dialog and removes the activity from ActivityStack. Page analytics are reported to
 * MobclickAgent on resume and pause.
 */
package orange.com.manage.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.helper.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import orange.com.manage.R;
import orange.com.manage.application.ActivityStack;
import orange.com.orangesports_library.utils.ListUtils;

public abstract class BaseActivity extends BaseMobileActivity {

    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleText;
    private TextView backTitle;
    private ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initToolbar, since both look up views
        // in it; initView and initData run last, so they can already call setTitle or
        // setBackVisible.
        setContentView(getLayoutId());
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        initToolbar();
        initView();
        initData();
    }


    /**
     * If the layout has no R.id.toolbar, every toolbar field stays null and each helper below
     * returns without effect. When a toolbar is found, mTitle and mBackButton must also exist,
     * because they are used without null checks.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar's own title is emptied so the only visible title is the custom mTitle
            // view.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            titleText = (TextView) findViewById(R.id.mTitle);
            backButton = (ImageView) findViewById(R.id.mBackButton);
            backTitle = (TextView) findViewById(R.id.mBackTitle);
            logoView = (ImageView) findViewById(R.id.mLogo);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
            // Shows the activity title as it stands now, taken from the manifest label or an
            // earlier setTitle call.
            titleText.setText(getTitle());
        }
    }

    /**
     * Each call looks up R.id.menuText, makes it visible and returns it, so the layout must
     * contain that view.
     */
    public TextView getMenuText() {
        TextView textView = (TextView) findViewById(R.id.menuText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * By default the back button only finishes the activity; subclasses override this to add their
     * own back handling.
     */
    public void onBackClick() {
        finish();
    }

    protected abstract void initData();

    public void setBackVisible(boolean visible) {
        if ((toolbar != null) && (backButton != null)) {
            ViewUtils.setVisible(backButton, visible);
        }
    }

    public void setBackIcon(int resId) {
        if ((toolbar != null) && (backButton != null)) {
            backButton.setImageResource(resId);
        }
    }

    public void setBackTitle(CharSequence title) {
        if ((toolbar != null) && (backTitle != null)) {
            // The back title is shown only when the text is non-empty, so passing null or "" hides
            // it.
            ViewUtils.setVisible(backTitle, !ListUtils.isEmpty(title));
            backTitle.setText(title);
        }
    }


    /**
     * The logo and the text title share one slot: setLogo shows the logo and hides the title, and
     * setTitle does the reverse.
     */
    public void setLogo(int resId) {
        if ((toolbar != null) && (logoView != null)) {
            ViewUtils.setVisible(logoView, true);
            ViewUtils.setVisible(titleText, false);
            logoView.setImageResource(resId);
        }
    }

    public abstract int getLayoutId();

    @Override
    public void setTitle(CharSequence title) {
        // The activity title is updated even when there is no toolbar; only the mirror into mTitle
        // depends on the toolbar.
        super.setTitle(title);
        if ((toolbar != null) && (titleText != null)) {
            ViewUtils.setVisible(logoView, false);
            ViewUtils.setVisible(titleText, true);
            titleText.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        if ((toolbar != null) && (titleText != null)) {
            ViewUtils.setVisible(logoView, false);
            ViewUtils.setVisible(titleText, true);
            titleText.setText(resId);
        }
    }

    protected void setToolbarVisible(boolean visible) {
        if (toolbar != null) {
            ViewUtils.setVisible(toolbar, visible);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        adjustWindowOverlay();
    }

    /**
     * 在 API 18 上手动把 windowContentOverlay 设为内容区前景
     */
    private void adjustWindowOverlay() {
        // Runs only on API 18. There it copies the theme's windowContentOverlay drawable onto the
        // content FrameLayout as its foreground.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            View view = findViewById(android.R.id.content);
            if (view instanceof FrameLayout) {
                TypedValue tv = new TypedValue();
                if (getTheme().resolveAttribute(android.R.attr.windowContentOverlay, tv, true)) {
                    // A resourceId of 0 means the attribute resolved to no drawable resource, so
                    // no foreground is set.
                    if (tv.resourceId != 0) {
                        ((FrameLayout) view).setForeground(getResources().getDrawable(tv.resourceId));
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        // Views are unbound and the loading dialog dismissed before super.onDestroy, and the
        // activity also leaves ActivityStack, so the stack no longer holds it once it is
        // destroyed.
        ButterKnife.unbind(this);
        hideLoading();
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 页面搜集
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause must be called in pairs so each visit to the page is
        // measured.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract void initView();

}
