/*
 * Offers two test categories and, on a tap, opens the test-creation screen for the chosen one. It
 * passes along the member id and caller type it received, and it starts that screen for a result
 * under request code 1.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

/**
 * MTTest弹窗分类对话框
 */
public class MTTestCategoryActivity extends BaseActivity {


    private Context context;
    private String memberId;//被提交对象
    private int fromType;//从哪里打开的
    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_category;
    }

    @Override
    protected void initView() {
        setTitle("");
       context = this;
       memberId = getIntent().getStringExtra("member_id");
       // Defaults to 0 when the caller leaves out from_type; it is passed to the creation screen
       // unchanged.
       fromType = getIntent().getIntExtra("from_type",0);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.mttest_ll_category1, R.id.mttest_ll_category2})
    public void onClick(View view) {
        // Each tapped view maps to a category code string: the first view gives "1" and the second
        // gives "2".
        switch (view.getId()) {
            case R.id.mttest_ll_category1:
                startCreateTest("1");
                break;
            case R.id.mttest_ll_category2:
                startCreateTest("2");
                break;
        }
    }

    /**
     * 开始创建试卷
     */
    private void startCreateTest(String type) {
        Intent intent = new Intent(context, MTTestCreateTestActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("intent_type",0);//普通创建
        intent.putExtra("from_type", fromType);
        intent.putExtra("",type);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    /**
     * A created test (result 1) is handed on to the test list, and this chooser closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this chooser open for another pick.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

}
