/*
 * Runs the feedback screen: it loads feedback categories into a three-column grid, lets the user
 * attach images from the camera or gallery when a FeedbackAddImageEvent arrives, and submits the
 * chosen type, text, phone number and image URLs. Each image goes through addImage, which adds a
 * bean in state 0. compressAndUpload then compresses and uploads it on a worker thread and posts
 * the outcome to uiHandler, and updateImgState either marks the bean uploaded or removes it.
 * onSubmit refuses to send while any image is not in state 1, and the submitting flag blocks a
 * second request until the first one finishes. The static helpers decode an image at reduced size,
 * straighten it by EXIF rotation and write it out as JPEG.
 */
package cn.calroto.fszx.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event2.FeedbackAddImageEvent;
import cn.calroto.fszx.mine.adapter.FeedBackImgAdapter;
import cn.calroto.fszx.mine.adapter.FeedBackTypeAdapter;
import cn.calroto.fszx.mine.api.FeedBackImgBean;
import cn.calroto.fszx.mine.api.FeedBackListBean;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;
import cn.calroto.fszx.util.ViewUtil;

import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity3 {

    @BindView(R.id.rv_state)
    RecyclerView rv_state;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.fl_load)
    View fl_load;

    /**
     * Shared with imgAdapter as the same list reference and keyed by file path. State 0 means the
     * upload is pending and 1 means uploaded; beans in any other state are removed by
     * updateImgState.
     */
    private List<FeedBackImgBean> imgList;
    List<FeedBackListBean> typeList;
    FeedBackTypeAdapter typeAdapter;
    FeedBackImgAdapter imgAdapter;

    /**
     * Holds the URL from the most recent successful upload of any image, written by the upload
     * callback and copied into the bean sent for an oversized file.
     */
    private String uploadedUrl;

    private Dialog dialog;
    File photoFile;
    Uri photoUri;
    int photoCount = 0;
    /**
     * Set just before the submit request and cleared in that request's onFinished, so taps in
     * between are rejected.
     */
    private boolean submitting;

    /**
     * Preview bounds in pixels used by decodeBitmapForPreview to pick a sample size.
     */
    private int maxWidth = 180;
    private int maxHeight = 180;

    /**
     * Receives upload outcomes from compressAndUpload's worker thread: what 1 is success, 2 an
     * oversized file, 3 an exception while building the request, and 4 an upload error. Every case
     * ends in updateImgState, which keeps only state-1 beans. The no-argument Handler binds to the
     * looper of the thread that creates the activity, so handling runs on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FeedBackImgBean updatedBean = (FeedBackImgBean) msg.obj;
            switch (msg.what) {
                case 1:
                    updateImgState(updatedBean);
                    break;
                case 2:
                    Toast.makeText(mContext, "文件超出限定大小", Toast.LENGTH_LONG).show();
                    updateImgState(updatedBean);
                    break;
                case 3:
                    Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
                    updateImgState(updatedBean);
                    break;
                case 4:
                    Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
                    updateImgState(updatedBean);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // Registration lets onAddImgEvent receive add-image events, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // The fl_load overlay stays visible until the types arrive and initTypeList fades it out.
        loadFeedBackTypes();
    }

    private void initView() {
        imgList = new ArrayList<>();
        GridLayoutManager typeMannager = new GridLayoutManager(this, 3);
        rv_state.setLayoutManager(typeMannager);
        GridLayoutManager imgLayoutManager = new GridLayoutManager(this, 5);
        rv_img.setLayoutManager(imgLayoutManager);
        // The adapter gets the same imgList instance, so later setImages calls pass that same list
        // back to it.
        imgAdapter = new FeedBackImgAdapter(mContext, imgList);
        rv_img.setAdapter(imgAdapter);
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text length is exactly 500, so a user who types past it or
                // pastes over it gets no toast. Nothing here trims the text.
                if (ed_content.getText().toString().length() == 500) {
                    ToastUtil.show("已达到最大限制字数 500！");
                }
            }
        });
    }

    /**
     * Called only once a non-null type list has arrived. onSubmit treats a null typeAdapter as
     * "types not loaded yet".
     */
    private void initTypeList() {
        typeAdapter = new FeedBackTypeAdapter(mContext, typeList);
        rv_state.setAdapter(typeAdapter);
        ViewAnimUtil.fadeOut(fl_load, 500L);
    }

    private boolean checkStoragePermission() {
        // Before Android M, permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int readRes = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean readPermission = readRes == PackageManager.PERMISSION_GRANTED;
        if (!readPermission) {
            // The answer arrives in onRequestPermissionsResult under code 12, which only shows a
            // toast on denial. The gallery is not opened afterwards, so the user has to tap again.
            ActivityCompat.requestPermissions(this, new String[]{}, 12);
        }
        return readPermission;
    }

    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int cameraRes = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int readRes = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean cameraPermission = cameraRes == PackageManager.PERMISSION_GRANTED;
        boolean readPermission = readRes == PackageManager.PERMISSION_GRANTED;
        boolean permissionGranted = cameraPermission && readPermission;

        // Request codes match onRequestPermissionsResult: 15 when both permissions are missing, 12
        // when only storage is missing, 13 when only the camera is missing.
        if (!permissionGranted) {
            if (!cameraPermission && !readPermission) {
                ActivityCompat.requestPermissions(this, new String[]{}, 15);
            } else if (cameraPermission && !readPermission) {
                ActivityCompat.requestPermissions(this, new String[]{}, 12);
            } else if (!cameraPermission && readPermission) {
                ActivityCompat.requestPermissions(this, new String[]{}, 13);
            }
        }
        return permissionGranted;
    }

    private void pickFromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Sets the type as image/*. This ensures only components of type image are selected
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Launching the Intent
        startActivityForResult(intent, 195);
    }

    private void startCamera() {
        launchCamera();
    }

    private void launchCamera() {
        // Create the capture image intent
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String addr = dateFormat.format(new Date());

        try {
            String tempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File tempFile = new File(tempPath);
            tempFile.mkdirs();

            // createTempFile adds a unique suffix to the prefix, so repeated captures in the same
            // instant still get distinct files. The file is kept in photoFile because the camera
            // writes to EXTRA_OUTPUT and onActivityResult reads the path back from this field.
            photoFile = File.createTempFile(addr, ".jpg", tempFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority string has to match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        photoUri = FileProvider.getUriForFile(mContext, "cn.calroto.fszx.contentProvider", photoFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags let the camera app write through the content URI without storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, 196);
    }

    private void showPickDialog() {
        View view = View.inflate(mContext, R.layout.dialog_disclose_commit, null);
        ImageView photos = (ImageView) view.findViewById(R.id.photos);
        ImageView video = (ImageView) view.findViewById(R.id.video);
        // The photos view opens the camera and the video view opens the gallery. Both dismiss the
        // dialog before checking permissions, so a denied permission leaves no dialog open.
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (checkCameraPermission()) {
                    startCamera();
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (checkStoragePermission()) {
                    pickFromGallery();
                }
            }
        });

        dialog = new android.app.AlertDialog.Builder(mContext).show();
        dialog.setContentView(view);
        dialog.setTitle("");
    }

    /**
     * MAIN thread mode makes sure the dialog is built on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddImgEvent(FeedbackAddImageEvent eventMessage) {
        showPickDialog();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // typeAdapter is still null until loadFeedBackTypes succeeds.
        if (typeAdapter == null) {
            ToastUtil.show("");
            return;
        }
        if (typeAdapter.getSelectedItem() == null) {
            Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
            return;
        }
        String name = typeAdapter.getSelectedItem().getName();
        int typeIndex = -1;
        // Maps the selected type name to an index from 0 to 3 by hash, then by equals. A name that
        // matches none leaves -1, and no analytics event is sent.
        switch (name.hashCode()) {
            case 640769601:
                if (name.equals("")) {
                    typeIndex = 0;
                }
                break;
            case 1098353595:
                if (name.equals("")) {
                    typeIndex = 1;
                }
                break;
            case 662632114:
                if (name.equals("")) {
                    typeIndex = 2;
                }
                break;
            case 64257199:
                if (name.equals("")) {
                    typeIndex = 3;
                }
                break;
            default:
                break;
        }
        // Tracking runs before the validation below, so a tap that later fails validation, or hits
        // the submitting guard, is still counted.
        switch (typeIndex) {
            case 0:
                Analytics.trackEvent("我的-充值问题-提交反馈");
                break;
            case 1:
                Analytics.trackEvent("我的-账号问题-提交反馈");
                break;
            case 2:
                Analytics.trackEvent("我的-功能建议-提交反馈");
                break;
            case 3:
                Analytics.trackEvent("我的-BUG反馈-提交反馈");
                break;
            default:
                break;
        }
        if (submitting) {
            Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(ed_content.getText())) {
            Toast.makeText(mContext, "反馈内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(ed_phone.getText())) {
            Toast.makeText(mContext, "联系方式不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppUtils.isPhoneNumber(ed_phone.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return;
        }
        // Failed images have already been removed by updateImgState, so only images whose upload
        // is still pending (state 0) block the submit here.
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).getFileState() != 1) {
                Toast.makeText(mContext, "请等待图片上传完成", Toast.LENGTH_LONG).show();
                return;
            }
        }
        submitting = true;
        submitFeedback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. For the camera (196), the data intent carries
        // no image, so the path comes from photoFile, which launchCamera set.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 195:
                    Uri uri = data.getData();
                    handleGalleryResult(uri);
                    break;
                case 196:
                    if (photoFile != null) {
                        String path = photoFile.getAbsolutePath();
                        photoCount++;
                        addImage(path);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleGalleryResult(Uri data) {
        String path;
        // From KitKat on, the gallery can return document URIs, so a different path resolver is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = ImageUtils.getRealPathFromDocumentUri(mContext, data);
        } else {
            path = ImageUtils.getPathFromUri(mContext, data);
        }
        // An empty path or a file that no longer exists shows a toast and adds nothing.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            boolean exists = file.exists();
            if (exists) {
                addImage(path);
            } else {
                ToastUtil.show("");
            }
        } else {
            ToastUtil.show("");
        }
    }

    private void addImage(String path) {
        if (TextUtils.isEmpty(path)) return;
        // The preview is decoded before the duplicate check, so a path that cannot be decoded
        // returns early with nothing added.
        Bitmap bitmap = decodeBitmapForPreview(path);
        if (bitmap == null) return;
        for (int i = 0; i < imgList.size(); i++) {
            String filePath = imgList.get(i).getFilePath();
            // Duplicates are detected by exact path equality only. The same picture reached
            // through a different path is accepted.
            if (path.equals(filePath)) {
                Toast.makeText(mContext, "请不要上传重复的图片！", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Starts in state 0 with no URL. The upload result later updates or removes this bean
        // through updateImgState.
        imgList.add(new FeedBackImgBean(bitmap, path, "", 0));
        imgAdapter.setImages(imgList);
        compressAndUpload(imgAdapter.getLastImage().getFilePath());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and an empty array
                // means the request was cancelled.
                if (grantResults.length == 0 || grantResults[0] != 0) {
                    Toast.makeText(mContext, "请开启存储权限后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 13:
                if (grantResults.length == 0 || grantResults[0] != 0) {
                    Toast.makeText(mContext, "请开启相机权限后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 15:
                // Code 15 asked for two permissions, so both results are checked.
                if (grantResults.length == 0 || grantResults[0] != 0 || grantResults[1] != 0) {
                    Toast.makeText(mContext, "请开启存储以及相机权限后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private Bitmap decodeBitmapForPreview(String file) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(file, options);
        float widthScale = maxWidth * 1.0f / options.outWidth;
        float heightScale = maxHeight * 1.0f / options.outHeight;
        // 缩放比例取较小值
        float ratio = (widthScale > heightScale) ? heightScale : widthScale;
        // Example: for a 4000x3000 image, widthScale is 0.045 and heightScale is 0.06. The smaller
        // ratio, 0.045, gives round(22.2) = 22, and the decoder may round that down to 16, giving
        // about 250x187. Images already within 180x180 use 1.
        options.inSampleSize = (ratio < 1.0f) ? Math.round(1.0f / ratio) : 1;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            // An undecodable file closes the whole screen, not just this image.
            finish();
            ToastUtil.show("");
            return null;
        }
        int rotation = ViewUtil.getExifRotation(file);
        bitmap = ViewUtil.rotateBitmap(rotation, bitmap);
        return bitmap;
    }

    private void loadFeedBackTypes() {
        // The response is bound to the activity lifecycle. A null list leaves the loading overlay
        // up, and errors are only printed, so there is no retry.
        ApiServiceFactory.createService(APIHost.configHost).getFeedBackTypes().compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(new rx.functions.Action1<ArrayList<FeedBackListBean>>() {
            @Override
            public void call(ArrayList<FeedBackListBean> feedBackListBeans) {
                handleTypes(feedBackListBeans);
            }

            public void handleTypes(ArrayList<FeedBackListBean> feedBackListBeans) {
                typeList = feedBackListBeans;
                if (typeList != null) {
                    initTypeList();
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void submitFeedback() {
        // Joins the URLs with commas and no trailing comma. Three images give "a,b,c" and none
        // give an empty string. Every entry is in state 1 here, because onSubmit checked that.
        String imgUrl = "";
        for (int i = 0; i < imgList.size(); i++) {
            if (i == imgList.size() - 1) {
                imgUrl += imgList.get(i).getImgUrl();
            } else {
                imgUrl += imgList.get(i).getImgUrl() + ",";
            }
        }
        ApiServiceFactory.defaultService().submitFeedBack(typeAdapter.getSelectedItem().getType(), ed_content.getText().toString(), ed_phone.getText().toString(), imgUrl)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleSubmitted((APIBean) obj);
            }

            // Success closes the screen. onFinished still clears submitting for both success and
            // error.
            public void handleSubmitted(APIBean apiBean) {
                ToastUtil.show("");
                FeedBackActivity.this.finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                submitting = false;
            }
        });
    }

    private void compressAndUpload(final String path) {
        // Compression and file I/O run on a plain thread. Results return to the UI thread only
        // through uiHandler.
        new Thread() {
            @Override
            public void run() {
                // System.nanoTime makes each compressed copy's name unique in the cache directory.
                String tempPath = new File(mContext.getCacheDir(), "compressPic" + System.nanoTime() + ".jpg").getAbsolutePath();
                String path2 = compressImage(path, tempPath, 70);
                File file = new File(path2);
                long length = file.length();
                // A single Message is filled and sent on exactly one of the paths below, never
                // reused after sending.
                final Message message = new Message();
                // The limit is 10 * 1024 * 1024 = 10485760 bytes of compressed output. Larger
                // files become state 2 and are removed from the list.
                if (length > 10 * 1024 * 1024) {
                    message.what = 2;
                    message.obj = new FeedBackImgBean(null, path, uploadedUrl, 2);
                    uiHandler.sendMessage(message);
                    return;
                }
                try {
                    Map<String, RequestBody> requestBodyMap = new HashMap<>();
                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse("image/*"), file);
                    // This key format, in a Retrofit part map, produces a multipart part named
                    // "file" with the file's own name as filename.
                    requestBodyMap.put("file\"; filename=\"" + file.getName(), requestBody);
                    ApiServiceFactory.defaultService().uploadFile(requestBodyMap).compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleUploaded((ObjBean) o);
                        }

                        public void handleUploaded(ObjBean objBean) {
                            // The upload response's data is parsed by Gson into a LinkedTreeMap,
                            // and its "url" entry is the stored image address.
                            LinkedTreeMap map = (LinkedTreeMap) objBean.getData();
                            uploadedUrl = map.get("url").toString();
                            message.what = 1;
                            message.obj = new FeedBackImgBean(null, path, uploadedUrl, 1);
                            uiHandler.sendMessage(message);
                        }

                        @Override
                        public void onErrorStart() {
                            super.onErrorStart();
                            message.what = 4;
                            message.obj = new FeedBackImgBean(null, path, "", 4);
                            uiHandler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    message.what = 3;
                    message.obj = new FeedBackImgBean(null, path, "", 3);
                    uiHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Matches by file path and acts on the first match only; addImage keeps paths unique. Any
     * state other than 1 removes the image so it no longer blocks submit, and state 1 copies the
     * state and URL into the existing bean.
     */
    private void updateImgState(FeedBackImgBean imgBean) {
        for (int i = 0; i < imgList.size(); i++) {
            if (imgBean.getFilePath().equals(imgList.get(i).getFilePath())) {
                if (imgBean.getFileState() != 1) {
                    imgList.remove(i);
                } else {
                    imgList.get(i).setFileState(imgBean.getFileState());
                    imgList.get(i).setImgUrl(imgBean.getImgUrl());
                }
                imgAdapter.setImages(imgList);
                break;
            }
        }
    }


    /**
     * 压缩图片
     *
     * @param filePath   图片地址
     * @param targetPath 压缩后图片输出地址
     * @param quality    压缩质量
     * @return 压缩后图片地址
     */
    public static String compressImage(String filePath, String targetPath, int quality) {

        // Decodes at reduced size, rotates upright from the EXIF tag, then writes a JPEG at the
        // given quality. The target path is returned even if writing failed.
        Bitmap bm = decodeScaledBitmap(filePath);
//获取图片的旋转角度
        int degree = readExifRotation(filePath);

        if (degree != 0) {
//旋正图片
            bm = rotateBitmap(bm, degree);
        }
        File outputFile = new File(targetPath);
        try {
            // A missing target gets its parent directories created, and an existing one is deleted
            // so the new JPEG replaces it.
            if (!outputFile.exists()) {
                File dir = new File(outputFile.getParent());
                dir.mkdirs();
            } else {
                outputFile.delete();
            }
            FileOutputStream out = new FileOutputStream(outputFile);
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFile.getPath();
    }

    /**
     * 读取图片文件 获取缩略图
     * 主要是为了节省内存
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        // 设置解析配置 主要是inSampleSize缩放比例
        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds = true;

        // Bounds-only decode: it fills outWidth and outHeight for calculateInSampleSize without
        // loading pixels.
        BitmapFactory.decodeFile(filePath, mOptions);

        // Requested bounds are 480 wide by 800 high.
        mOptions.inSampleSize = calculateInSampleSize(
                mOptions,
                480,
                800);

        mOptions.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, mOptions);
    }

    /**
     * 获取图片的旋转角度
     */
    public static int readExifRotation(String filePath) {
        int rotate = 0;
        try {
            android.media.ExifInterface mExifInterface = new android.media.ExifInterface(filePath);
            int mOrientation = mExifInterface.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Normal, flipped or unreadable
            // orientations give 0, and so does an IOException.
            switch (mOrientation) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * 旋转图片
     *
     * @param degrees 旋转角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A null bitmap is returned unchanged. Otherwise a rotated copy is made, with filtering on
        // for smoother edges.
        Bitmap returnBm = null;
/* 根据旋转角度，生成旋转矩阵 */
        Matrix matrix = new Matrix();
        if (bitmap != null) {
            matrix.postRotate(degrees);
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            return returnBm;
        } else {
            return bitmap;
        }
    }

    /**
     * 计算压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取原始图片宽高
        int height = options.outHeight;
        int width = options.outWidth;
        // Example: a 1200x1600 image (width x height) against 480x800 gives heightRatio round(2.0)
        // = 2 and widthRatio round(2.5) = 3. The smaller value, 2, is used so neither side is
        // shrunk more than needed. Images within both bounds keep 1.
        int inSampleSize = 1;
// 计算缩放比例
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
