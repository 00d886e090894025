/*
 * Lets a user build a team poster by choosing or shooting a cover photo, cropping it square,
 * typing a team name and description, and saving. The photo flow runs from a permission request to
 * a gallery or camera activity (request codes 0 and 1), on to a UCrop crop, and back through
 * onActivityResult. That last step shows the crop on the cover and sets hasImage. Saving captures
 * the content card as a bitmap and uploads it as a file. It then sends the name, description and
 * the server's relative image path, and on success posts a TeamRefreshBean and closes the
 * activity. A long press on the card instead offers to store the captured card in the device
 * gallery.
 */
package cn.calroto.fszx.salesman;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.api.TeamPosterBean;
import cn.calroto.fszx.salesman.api.TeamRefreshBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewUtil;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PosterBuildFragment extends BaseFragment2 implements DialogInterface.OnClickListener, View.OnLongClickListener {

    ProgressBar progressBar;
    /**
     * Content URI of the temporary file the camera writes into. It is set in openCamera and read
     * again when request code 1 returns, so it must hold its value between those two calls.
     */
    private Uri cameraUri;
    private Button saveButton;
    private CardView contentCard;
    private PorterShapeImageView coverImage;
    private PorterShapeImageView backgroundImage;
    private EditText descEdit;
    private EditText teamNameEdit;
    private LinearLayout clickHint;
    /**
     * Created on the first save that passes validation, and it carries the typed name and
     * description into savePoster. savePoster returns at once while it is null.
     */
    private TeamPosterBean posterBean;
    /**
     * Optional starting values passed through start(), used only to prefill the two text fields.
     */
    private TeamPosterBean initPoster;
    /**
     * Snapshot of the content card, replaced on each save and on each confirmed long press.
     */
    private Bitmap posterBitmap;
    private Bitmap coverBitmap;
    /**
     * Set to true once a cropped cover is shown; until then a long press takes the "no image
     * uploaded" branch.
     */
    private Boolean hasImage = false;//是否点击过裁剪图片



    /**
     * Puts the initial poster under KEY_POSTER_INIT and opens this page inside SimpleBackActivity;
     * a null context makes it do nothing. onCreate reads the same key back.
     */
    public static void start(Context context, TeamPosterBean initPoster) {
        if (context == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("KEY_POSTER_INIT", initPoster);
        SimpleBackActivity.start(context, SimpleBackPage.SALESMAN_POSTER_BUILDER, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initPoster = (TeamPosterBean) bundle.getSerializable("KEY_POSTER_INIT");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before initViews, because initViews writes into teamNameEdit and
        // descEdit, which stay null until they are bound.
        setupListeners();
        bindViews();
        initViews(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (initPoster != null) {
            teamNameEdit.setText(initPoster.getTeam_name());
            descEdit.setText(initPoster.getDes());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle("制作团队海报");

        }
    }

    private void setupListeners() {

    }

    private void bindViews() {
        contentCard = rootView.findViewById(R.id.rl_content);

        coverImage = rootView.findViewById(R.id.iv_cover);
        backgroundImage = rootView.findViewById(R.id.iv_background);
        clickHint = rootView.findViewById(R.id.ll_click);
        saveButton = rootView.findViewById(R.id.button);
        descEdit = rootView.findViewById(R.id.et_desc);
        teamNameEdit = rootView.findViewById(R.id.et_team_name);
        progressBar = rootView.findViewById(R.id.progress);

        // The long press on the whole card goes to onLongClick. Clicks on the cover, the hint and
        // the button all go to the View onClick below.
        contentCard.setOnLongClickListener(this);
        coverImage.setOnClickListener(this);
        clickHint.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        rootView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        ViewUtil.limitByteLength(teamNameEdit, 17, 18, "昵称最多输入8个汉字或16个字符");
        ViewUtil.limitByteLength(descEdit, 141, 142, "简介最多输入70个汉字或140个字符");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salesman_poster_build_v3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the cover image and the hint overlay open the same camera-or-gallery chooser,
            // and each choice first asks for its own permissions.
            case R.id.iv_cover:
            case R.id.ll_click:
                DialogUtil.showDiscloseDialog(getActivity(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCameraPermission();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestGalleryPermission();
                            }
                        });
                break;
            case R.id.button:
                // If either field is empty, the user only gets a toast and every view stays as it
                // was.
                if ((descEdit.getText() == null || TextUtils.isEmpty(descEdit.getText().toString()))
                        || (teamNameEdit.getText() == null || TextUtils.isEmpty(teamNameEdit.getText().toString())))

                {
                    ToastUtil.show("团队昵称或者简绍不能为空！");
                } else {
                    // The fields are locked so the text captured in the card snapshot matches the
                    // text stored in posterBean.
                    descEdit.setEnabled(false);
                    teamNameEdit.setEnabled(false);
                    if (posterBean == null)
                        posterBean = new TeamPosterBean();
                    posterBean.setDes(descEdit.getText().toString());
                    posterBean.setTeam_name(teamNameEdit.getText().toString());
                    if (progressBar != null) {
                        if (!progressBar.isShown()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The card itself, background included, becomes the poster image. saveToFile
                    // returns the path for the upload, and a good upload answer then calls
                    // savePoster.
                    posterBitmap = BitmapUtils.captureViewWithBackground(contentCard);
                    uploadImage(BitmapUtils.saveToFile(posterBitmap));
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // hasImage turns true only after a crop has been decoded and shown, so a long press before
        // that only shows a toast.
        if (hasImage) {
            DialogUtil.showConfirm(getActivity(), getString(R.string.dialog_save_bitmap), this);
        } else {
            ToastUtil.show("您还未上传图片");
        }

        // Returning true consumes the long press.
        return true;
    }

    /**
     * Called when the confirm dialog from onLongClick is answered; the value of which is not
     * examined here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The card is captured before the permission prompt, so the saved image shows the card as
        // it was when the user confirmed.
        posterBitmap = BitmapUtils.captureViewWithBackground(contentCard);

        Set<PermissionsManager.PermissionsType> types = new HashSet<>();
        types.add(PermissionsManager.PermissionsType.readStorage);
        types.add(PermissionsManager.PermissionsType.storage);
        ((BaseActivity3) context).requestPermissionsCustom(types, new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveToGallery(getActivity(), posterBitmap);
            }
        });
    }

    /**
     * 请求获取相册使用权
     */
    private void requestGalleryPermission() {
        Set<PermissionsManager.PermissionsType> types = new HashSet<>();
        types.add(PermissionsManager.PermissionsType.readStorage);
        types.add(PermissionsManager.PermissionsType.storage);
        ((BaseActivity3) context).requestPermissionsCustom(types, new Runnable() {
            @Override
            public void run() {
                openGallery();
            }
        });
    }

    /**
     * 请求获取相机使用权
     */
    private void requestCameraPermission() {
        // The camera flow asks for storage as well as camera, because the photo is written into
        // the public Pictures directory.
        Set<PermissionsManager.PermissionsType> types = new HashSet<>();
        types.add(PermissionsManager.PermissionsType.storage);
        types.add(PermissionsManager.PermissionsType.camera);
        ((BaseActivity3) context).requestPermissionsCustom(types, new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Below KitKat this uses GET_CONTENT with an image filter, and from KitKat on it picks
        // from MediaStore's external images. Both reply with request code 0, whose data URI is
        // then cropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File filePath = new File(path);
            // mkdirs also returns false when the directory already exists, so false is only left
            // unlogged and is not treated as an error.
            if (filePath.mkdirs()) {
                LogUtil.logDebug("创建成功");
            }
            // createTempFile adds a unique part between prefix and suffix, so repeated shots each
            // get their own file.
            File imgFile = File.createTempFile("lawQuotientTakeImage", ".png", filePath);
            // getUriForFile throws IllegalArgumentException if this authority has no matching
            // FileProvider configuration covering the file.
            cameraUri = FileProvider.getUriForFile(
                    context,
                    "cn.calroto.fszx.contentProvider",
                    imgFile);
        } catch (IOException e) {
            // On IOException cameraUri keeps its earlier value (null on first use), and the
            // capture intent below is still sent.
            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // These flags let the camera app write into the content URI that this fragment owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    /**
     * Crops to a square of at most 600x600 pixels and writes it to one fixed file in app-private
     * storage, so each crop overwrites the last one. UCrop replies to this fragment with
     * UCrop.REQUEST_CROP.
     */
    protected void startCrop(Uri uri) {
        //裁剪时的配置信息
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);

        UCrop.of(uri, Uri.fromFile(new File(context.getFilesDir(),
                "lawQuotientCropImage.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(600, 600)
                .withOptions(options)
                .start(context.getApplicationContext(), this);
    }

    /**
     * Decodes the crop output into coverBitmap, then shows it, hides the tap hint, enables the
     * save button and sets hasImage. If decoding throws IOException, none of these change.
     */
    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                coverBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                saveButton.setEnabled(true);
                coverImage.setImageBitmap(coverBitmap);
                clickHint.setVisibility(View.GONE);
                hasImage = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.show(getString(R.string.tip_cannot_retrieve_cropped_image));
        }

    }

    private void uploadImage(String path) {
        File file = new File(path);
        Map<String, RequestBody> photos = new HashMap<>();
        // The card snapshot file from saveToFile becomes the upload body.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The key closes the part name's quote and appends a filename attribute, so a file named
        // a.png gives the key file"; filename="a.png.
        photos.put("file\"; filename=\"" + file.getName(), photoRequestBody);

        ApiServiceFactory.defaultService()
                .uploadFile(photos)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ObjBean) o);
                    }

                    public void handleResult(ObjBean rst) {
                        // The answer's data is read as a Gson LinkedTreeMap. Without a relative
                        // path the spinner is hidden and nothing is saved.
                        LinkedTreeMap data = (LinkedTreeMap) rst.getData();
                        if (data == null || data.get("relative") == null) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            return;
                        }

                        //保存
                        savePoster(data.get("relative").toString());
                    }
                });
    }

    /**
     * Sends the name, the description and the uploaded image's relative path. The spinner is
     * hidden on any reply that reaches handleResult, but only an OK reply shows the toast, posts a
     * TeamRefreshBean and finishes the activity.
     */
    private void savePoster(String imagePath) {
        if (posterBean == null) {
            return;
        }

        ApiServiceFactory.defaultService()
                .saveTeamPoster(posterBean.getTeam_name(), posterBean.getDes(), imagePath)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ObjBean) o);
                    }

                    public void handleResult(ObjBean<Object> rst) {
                        if (progressBar != null) {
                            if (progressBar.isShown()) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        if (rst.isOK()) {
                            ToastUtil.show("保存成功");

                            // This is skipped once the fragment has no activity, since there would
                            // be nothing to finish.
                            if (PosterBuildFragment.this.getActivity() != null) {
                                EventBus.getDefault().post(new TeamRefreshBean());
                                //保存成功之后，刷新页面，返回
                                PosterBuildFragment.this.getActivity().finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and cameraUri keeps its value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Codes 0 and 1 are this class's own gallery and camera requests. Both lead into
        // startCrop, whose result comes back here as REQUEST_CROP.
        switch (requestCode) {
            case 0: {// 从图库中选择图片并且裁剪
                if (data != null && data.getData() != null) {
                    startCrop(data.getData());
                }
                break;
            }
            case 1: {
                // The camera result intent is not read, because the photo is already in the file
                // behind cameraUri.
                if (cameraUri != null) {
                    startCrop(cameraUri);

                }
                break;
            }
            case UCrop.REQUEST_CROP: {
                handleCropResult(data);
                break;
            }

            default:
                break;
        }
    }

}
