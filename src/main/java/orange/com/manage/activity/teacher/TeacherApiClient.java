/*
 * Wraps the teacher-side server calls behind small callback interfaces. Loading class plans for a
 * product and committing curriculum text both run asynchronously through enqueue, and each reports
 * to its ClassPlanCallback or SummaryCallback. The image upload instead runs synchronously through
 * execute and returns a boolean. In each case a result counts as success only when the response is
 * successful and carries a non-null body. Any other response, or a transport failure, leads to
 * onError or false.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;

import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MemberClassPlanList;
import orange.com.orangesports_library.model.SummaryResultModel;
import orange.com.orangesports_library.utils.AppPreferences;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherApiClient {


    private Context context;

    /**
     * Receives the outcome of commitCurriculumText; each request ends in onSuccess or onError,
     * never both.
     */
    public interface SummaryCallback {
        void onSuccess(SummaryResultModel mode);

        void onError();
    }




    public interface ClassPlanCallback {
        void onSuccess(MemberClassPlanList mode);

        void onError();
    }

    /**
     * The stored login token is always the first argument, and productId is passed as the second.
     */
    public void loadClassPlans(String productId,final ClassPlanCallback callback){
        CacheApiClient.getApiService()
                .getMemberClassPlanList(AppPreferences.getInstance().getToken(),productId)
                .enqueue(new Callback<MemberClassPlanList>() {
                    @Override
                    public void onResponse(Call<MemberClassPlanList> call, Response<MemberClassPlanList> response) {
                        // Both checks are needed, because a non-successful response has no parsed
                        // body and a successful one can still come back with a null body.
                        if(response.body() != null && response.isSuccess()){
                            callback.onSuccess(response.body());
                        }else{
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberClassPlanList> call, Throwable t) {
                        // Network errors and conversion failures land here and are reported the
                        // same way as a bad response.
                        callback.onError();
                    }
                });
    }

    public TeacherApiClient(Context context) {
        this.context = context;
    }

    public void commitCurriculumText(Map<String, String> params, final SummaryCallback callback) {
        CacheApiClient.getApiService().postCommitTextCurriculum(params)
                .enqueue(new Callback<SummaryResultModel>() {
                    @Override
                    public void onResponse(Call<SummaryResultModel> call, Response<SummaryResultModel> response) {
                        if(response.isSuccess() && response.body() != null){
                            callback.onSuccess(response.body());
                        }else{
                            callback.onError();
                        }
                    }
                    @Override
                    public void onFailure(Call<SummaryResultModel> call, Throwable t) {
                        callback.onError();
                    }
                });

    }

    /**
     * 提交课程图片集合
     */
    public boolean uploadCurriculumImage(String courseId, String status, Map<String, RequestBody> params){
        boolean ok = false;
        try {
            // execute blocks the calling thread until the server answers, so callers must invoke
            // this off the Android main thread.
            Response<AppointmentResult> response = CacheApiClient.getApiService()
                    .postCommitCurriculumImage(courseId, status, params).execute();
            if(response.isSuccess() && response.body() != null){
                // Beyond a successful response with a body, the body's status must equal 0; an
                // unsuccessful response, a null body or any other status leaves ok false.
                ok = response.body().getStatus() == 0;
            }
        } catch (IOException e) {
            // Only IOException is caught here, and it yields false; runtime exceptions from the
            // call propagate to the caller.
            e.printStackTrace();
        }
        return ok;
    }
}
