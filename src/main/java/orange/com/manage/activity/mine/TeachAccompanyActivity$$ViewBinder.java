/*
 * Connects views of the activity's layout to seventeen fields of TeachAccompanyActivity and sends
 * taps on seven views to its single onClick method. bind looks up each view by resource id through
 * the Finder, casts it to the field's declared type and assigns it. unbind later clears the same
 * seventeen fields. The activity switches on the clicked view's id, so each listener here passes
 * the view through unchanged. The ids, fields and listeners here must stay in step with the @Bind
 * and @OnClick annotations on the activity.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandListView;

/**
 * The fields it writes are package-visible on the activity, so this class must stay in the
 * activity's package to assign them directly.
 */
public class TeachAccompanyActivity$$ViewBinder<T extends TeachAccompanyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, so a layout missing any of these
     * ids fails here at bind time rather than later through a null field. The quoted description
     * string only feeds that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first finds the view and then casts it to the field's type; a view of
        // the wrong class fails in castView with the same description.
        view = (View) finder.findRequiredView(source, R.id.ta_tv_goodnight, "field 'taTvGoodnight'");
        target.taTvGoodnight = (TextView) finder.castView(view, R.id.ta_tv_goodnight, "field 'taTvGoodnight'");
        view = (View) finder.findRequiredView(source, R.id.ta_tv_student, "field 'taTvStudent'");
        target.taTvStudent = (TextView) finder.castView(view, R.id.ta_tv_student, "field 'taTvStudent'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_training_nodata, "field 'taIvTrainingNodata'");
        target.taIvTrainingNodata = (ImageView) finder.castView(view, R.id.ta_iv_training_nodata, "field 'taIvTrainingNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_training, "field 'taLvTraining'");
        target.taLvTraining = (ExpandListView) finder.castView(view, R.id.ta_lv_training, "field 'taLvTraining'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_certificate_nodata, "field 'taIvCertificateNodata'");
        target.taIvCertificateNodata = (ImageView) finder.castView(view, R.id.ta_iv_certificate_nodata, "field 'taIvCertificateNodata'");
        // The certificate image is the only view that is both stored in a field and given a click
        // listener. The listener is attached before the cast, and the activity answers a tap on it
        // by opening the certificate preview.
        view = (View) finder.findRequiredView(source, R.id.item_ta_iv_certificate, "field 'itemTaIvCertificate' and method 'onClick'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been dispatched, so a quick double tap does not launch two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        target.itemTaIvCertificate = (RoundedImageView) finder.castView(view, R.id.item_ta_iv_certificate, "field 'itemTaIvCertificate'");
        view = (View) finder.findRequiredView(source, R.id.item_ta_tv_school, "field 'itemTaTvSchool'");
        target.itemTaTvSchool = (TextView) finder.castView(view, R.id.item_ta_tv_school, "field 'itemTaTvSchool'");
        view = (View) finder.findRequiredView(source, R.id.item_ta_tv_card, "field 'itemTaTvCard'");
        target.itemTaTvCard = (TextView) finder.castView(view, R.id.item_ta_tv_card, "field 'itemTaTvCard'");
        view = (View) finder.findRequiredView(source, R.id.item_ta_tv_graduate, "field 'itemTaTvGraduate'");
        target.itemTaTvGraduate = (TextView) finder.castView(view, R.id.item_ta_tv_graduate, "field 'itemTaTvGraduate'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_refresher_nodata, "field 'taIvRefresherNodata'");
        target.taIvRefresherNodata = (ImageView) finder.castView(view, R.id.ta_iv_refresher_nodata, "field 'taIvRefresherNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_refresher, "field 'taLvRefresher'");
        target.taLvRefresher = (ExpandListView) finder.castView(view, R.id.ta_lv_refresher, "field 'taLvRefresher'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_vedio_nodata, "field 'taIvVedioNodata'");
        target.taIvVedioNodata = (ImageView) finder.castView(view, R.id.ta_iv_vedio_nodata, "field 'taIvVedioNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_vedio, "field 'taLvVedio'");
        target.taLvVedio = (ExpandListView) finder.castView(view, R.id.ta_lv_vedio, "field 'taLvVedio'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_workshop_nodata, "field 'taIvWorkshopNodata'");
        target.taIvWorkshopNodata = (ImageView) finder.castView(view, R.id.ta_iv_workshop_nodata, "field 'taIvWorkshopNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_workshop, "field 'taLvWorkshop'");
        target.taLvWorkshop = (ExpandListView) finder.castView(view, R.id.ta_lv_workshop, "field 'taLvWorkshop'");
        view = (View) finder.findRequiredView(source, R.id.ta_iv_drill_nodata, "field 'taIvDrillNodata'");
        target.taIvDrillNodata = (ImageView) finder.castView(view, R.id.ta_iv_drill_nodata, "field 'taIvDrillNodata'");
        view = (View) finder.findRequiredView(source, R.id.ta_lv_drill, "field 'taLvDrill'");
        target.taLvDrill = (ExpandListView) finder.castView(view, R.id.ta_lv_drill, "field 'taLvDrill'");
        // The six header links get a listener only; they have no field, which is why nothing for
        // them appears in unbind.
        view = (View) finder.findRequiredView(source, R.id.ta_tv_training_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ta_tv_workshop_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ta_tv_drill_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ta_tv_certificate_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ta_tv_refresher_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ta_tv_vedio_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners stay attached to their views and keep a
     * reference to target through their closures until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.taTvGoodnight = null;
        target.taTvStudent = null;
        target.taIvTrainingNodata = null;
        target.taLvTraining = null;
        target.taIvCertificateNodata = null;
        target.itemTaIvCertificate = null;
        target.itemTaTvSchool = null;
        target.itemTaTvCard = null;
        target.itemTaTvGraduate = null;
        target.taIvRefresherNodata = null;
        target.taLvRefresher = null;
        target.taIvVedioNodata = null;
        target.taLvVedio = null;
        target.taIvWorkshopNodata = null;
        target.taLvWorkshop = null;
        target.taIvDrillNodata = null;
        target.taLvDrill = null;
    }
}
