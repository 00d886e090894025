package cn.calroto.fszx.course.api;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.SubmitTopicBean;

import com.trello.rxlifecycle.LifecycleProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends what a learner hands in for a lesson: images of a topic, and the record that a lesson was
 * studied (an exercise submission without answers).
 */
public class TopicSubmitter {

    /**
     * Uploads one image; on success the listener gets the response, whose data holds the "url" of
     * the stored image.
     */
    public static void uploadImage(File file, LifecycleProvider lifecycle, final TopicListenerAdapter listener) {
        Map<String, RequestBody> parts = new HashMap<>();
        // The key closes the part name's quote to add a filename, so the part reads name="file";
        // filename="photo.jpg" for a file named photo.jpg.
        parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        ApiServiceFactory.defaultService().uploadFile(parts)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        // The listener may be null when the caller needs no result.
                        if (listener != null) {
                            listener.onSuccess(objBean);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Marks the tutorial of a lesson as studied: an exercise submission with no answers.
     */
    public static void submitTopicWithoutText(int lessonId, int tutorialId, LifecycleProvider lifecycle, int sessionId) {
        // The empty string stands for "no answers". The token comes from the application context
        // because no activity is passed in.
        SubmitTopicBean bean = new SubmitTopicBean(UserManager.getToken(MyApplication.getContext()),
                lessonId, tutorialId, "", sessionId);
        ApiServiceFactory.defaultService().submitLessonExercise(ApiServiceFactory.toJsonBody(bean))
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    // The result is ignored, and nothing is reported back to the caller.
                    @Override
                    public void onNext(ObjBean objBean) {
                    }
                });
    }
}
