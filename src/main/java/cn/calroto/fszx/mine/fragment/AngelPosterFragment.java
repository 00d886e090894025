/*
 * Builds a shareable poster from the angel card passed in the arguments: a background image, a
 * colored "我是<name>" caption, a QR code and a cover photo that the user supplies. Tapping the
 * cover area opens a camera-or-gallery dialog. After the matching permissions are granted, the
 * chosen image is cropped to a square, saved to a file and uploaded, and its returned relative
 * path is then bound to the angel image by a second request. Only when that second request
 * succeeds does `uploaded` turn true, which unlocks long-press saving and makes isCacheable notify
 * listeners and open the angel page. Sharing and saving each capture the poster layout as a bitmap
 * at that moment.
 */
package cn.calroto.fszx.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.AngelCardBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.SalesmanCardFragment;
import cn.calroto.fszx.ui.dialog.AngelLegalDialogFragment;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 法商天使海报
 */

public class AngelPosterFragment extends BaseFragment2 implements DialogInterface.OnClickListener, View.OnLongClickListener {

    /**
     * Poster region that is captured as a bitmap for sharing and saving; it is also the long-press
     * target.
     */
    private RelativeLayout posterLayout;

    private PorterShapeImageView backgroundImage;
    private ImageView qrcodeImage;
    private TextView nameText;
    private PorterShapeImageView coverImage;
    private LinearLayout clickLayout;
    private Button shareButton;

    /**
     * Its width is derived from its own height once, by adjustShadowWidth.
     */
    private FrameLayout shadowLayout;

    /**
     * Holds the latest capture of posterLayout and is overwritten on every share or save.
     */
    private Bitmap posterBitmap;

    /**
     * FileProvider URI given to the camera as its output target; onActivityResult reads it back to
     * start the crop.
     */
    private Uri cameraUri;
    /**
     * Cropped image decoded in handleCropResult; it is shown in the cover only after the bind
     * request succeeds.
     */
    private Bitmap pickedBitmap;

    /**
     * Set to true only by the bind callback; it gates the long-press save and the work done in
     * isCacheable.
     */
    private Boolean uploaded = false;

    private AngelBean angelBean;
    private AngelCardBean angelCard;
    /**
     * The angel QR link with "&theme_id=0" appended; only the non-salesman branch of initViews
     * renders it.
     */
    private String qrcodeUrl;
    /**
     * Selects the caption text, the QR source and which page isCacheable opens.
     */
    private boolean isSalesman = false;

    /**
     * Makes adjustShadowWidth apply its resize at most once.
     */
    private boolean shadowShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "is_salesman" and the serialized angel under "OBJ"; without them angelCard stays
        // null and initViews leaves the poster unfilled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSalesman = bundle.getBoolean("is_salesman");
            angelBean = (AngelBean) bundle.getSerializable("OBJ");
            if (angelBean != null) {
                angelCard = angelBean.getDefaultEntity();
                qrcodeUrl = angelBean.getQrcode() + "&theme_id=0";
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before initViews, because initViews writes into the views that
        // bindViews looks up.
        initToolbarMenu();
        bindViews();
        initViews(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Analytics.trackEvent("我的-法商天使-制作海报");
        if (angelCard != null) {
            ImageLoader.load(getActivity(), angelCard.getImageUrl(), backgroundImage);
            String name = angelCard.getName();
            if (isSalesman) {
                // The spans split the text by index; for the name "李" the text is
                // "我是李\n邀请你加入我的团队学习", with 0–2 gray, 2–3 in the name color, and 3 to the end gray
                // again.
                SpannableString spannableString = new SpannableString("我是" + name + "\n邀请你加入我的团队学习");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The card's name color is a string that Color.parseColor converts, for example
                // "#RRGGBB".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(angelCard.getNameColor())), 2, ("我是" + name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.gray_dark)), ("我是" + name).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(spannableString);
                // Salesman posters take their QR from SalesmanCardFragment's loader, which is tied
                // to this fragment's lifecycle.
                SalesmanCardFragment.loadInviteQrcode(qrcodeImage, angelCard, lifecycleProvider);
            } else {
                SpannableString spannableString = new SpannableString("我是" + name);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(angelCard.getNameColor())), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(spannableString);
                // The QR is 86dp converted to pixels and drawn with the card's own background and
                // foreground colors.
                qrcodeImage.setImageBitmap(BitmapUtils.createQrCode(qrcodeUrl, DensityUtil.dpToPx(getActivity(), 86.0F), angelCard.getBackgroundColor(), angelCard.getForegroundColor()));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.law_quotient_angel_build_poster);
        }
    }

    private void bindViews() {
        shadowLayout = (FrameLayout) rootView.findViewById(R.id.fl_shadow);
        posterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);

        coverImage = (PorterShapeImageView) rootView.findViewById(R.id.iv_cover);
        backgroundImage = (PorterShapeImageView) rootView.findViewById(R.id.iv_background);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        clickLayout = (LinearLayout) rootView.findViewById(R.id.ll_click);
        shareButton = (Button) rootView.findViewById(R.id.button);

        posterLayout.setOnLongClickListener(this);
        coverImage.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Resizes the shadow to the poster's 247:440 aspect ratio from its laid-out height.
     */
    public void adjustShadowWidth() {
        if (shadowLayout == null || shadowShown) {
            // If the layout is not bound yet, the flag is left unset so that a later call can
            // still apply the size.
            return;
        }
        shadowShown = true;
        // Example: a height of 880px gives 880 × 247 / 440 = 494px of width.
        int width = (int) (shadowLayout.getHeight() * 247.0f / 440.0f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();
        params.width = width;
        shadowLayout.setLayoutParams(params);
    }

    private void initToolbarMenu() {
        // Adds a "legal statement" text to the host activity's custom toolbar slot; if the
        // activity has no such slot, the entry is skipped.
        ViewGroup menu = (ViewGroup) getActivity().findViewById(R.id.fl_toolbar_custom_menu);
        if (menu != null) {
            TextView statementText = new TextView(context);
            statementText.setText(R.string.legal_statement);
            statementText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            statementText.setTextSize(16f);
            menu.addView(statementText);
            statementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle arguments = new Bundle();
                    // The dialog gets the angel's legal text under the key "TEXT".
                    arguments.putString("TEXT", angelBean.getLegal());
                    AngelLegalDialogFragment legalDialog = new AngelLegalDialogFragment();
                    legalDialog.setArguments(arguments);
                    legalDialog.show(getChildFragmentManager(), "DIALOG");
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Sharing only happens when the host is a BaseActivity3, and the poster is
                // recaptured on every press, so the shared image reflects the current cover.
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity3) {
                    Analytics.trackEventWithParams(new String[]{"我的-法商天使-制作海报-分享", "卡片类型", "自定义"});
                    Analytics.trackEvent("分享");
                    posterBitmap = BitmapUtils.captureViewWithBackground(posterLayout);
                    ((BaseActivity3) activity).shareMessage(angelBean.getShareTitle(), angelBean.getShareSummary(), "", "", posterBitmap);
                }
                break;
            case R.id.iv_cover:
            case R.id.ll_click:
                // The first listener starts the camera path and the second starts the gallery
                // path.
                DialogUtil.showDiscloseDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestCameraPermission();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGalleryPermission();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (uploaded) {
            DialogUtil.showConfirm(getActivity(), getString(R.string.dialog_save_bitmap), this);
        } else {
            ToastUtil.showToast("您还未上传图片");
        }
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        posterBitmap = BitmapUtils.captureViewWithBackground(posterLayout);
        Set<PermissionsManager.PermissionsType> permissionsTypes = new HashSet<>();
        permissionsTypes.add(PermissionsManager.PermissionsType.readStorage);
        permissionsTypes.add(PermissionsManager.PermissionsType.storage);
        ((BaseActivity3) context).requestPermissionsCustom(permissionsTypes,
                new Runnable() {
                    @Override
                    public void run() {
                        BitmapUtils.saveToGallery(getActivity(), posterBitmap);
                    }
                });
    }

    /**
     * The gallery path needs readStorage plus storage; the context must be a BaseActivity3 for the
     * cast.
     */
    private void requestGalleryPermission() {
        Set<PermissionsManager.PermissionsType> permissionsTypes = new HashSet<>();
        permissionsTypes.add(PermissionsManager.PermissionsType.readStorage);
        permissionsTypes.add(PermissionsManager.PermissionsType.storage);
        ((BaseActivity3) context).requestPermissionsCustom(permissionsTypes,
                new Runnable() {
                    @Override
                    public void run() {
                        pickFromGallery();
                    }
                });
    }

    /**
     * The camera path needs storage plus camera, because the photo is written to public storage.
     */
    private void requestCameraPermission() {
        Set<PermissionsManager.PermissionsType> permissionsTypes = new HashSet<>();
        permissionsTypes.add(PermissionsManager.PermissionsType.storage);
        permissionsTypes.add(PermissionsManager.PermissionsType.camera);
        ((BaseActivity3) context).requestPermissionsCustom(permissionsTypes,
                new Runnable() {
                    @Override
                    public void run() {
                        takePhoto();
                    }
                });
    }

    private void pickFromGallery() {
        // Request code 0 pairs with case 0 in onActivityResult.
        int SELECT_PHOTO = 0;
        // Below API 19 a generic image GET_CONTENT picker is used; from 19 on, the picker is
        // ACTION_PICK over the external images store.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_PHOTO);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_PHOTO);
        }
    }

    private void takePhoto() {
        File requestImage;
        try {
            String publicPicLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
            File file = new File(publicPicLocation);
            // mkdirs returns false when the folder already exists, so the log line only marks a
            // first-time creation.
            if (file.mkdirs()) {
                LogUtil.logDebug("创建成功");
            }
            // Each capture gets a new temp file in the public Pictures folder, exposed through a
            // FileProvider whose authority must match the one declared in the manifest.
            requestImage = File.createTempFile("lawQuotientTakeImage", ".png", file);
            cameraUri = FileProvider.getUriForFile(context,
                    "cn.calroto.fszx.contentProvider",
                    requestImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Request code 1 pairs with case 1 in onActivityResult.
        int TAKE_PHOTO = 1;
        Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The read and write grants let the camera app write to the content URI.
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(takePhotoIntent, TAKE_PHOTO);
    }

    protected void cropImage(Uri srcImageUri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // The crop output always goes to the same file in app storage, which is overwritten on
        // each crop.
        File cropImageFile = new File(context.getFilesDir(), "lawQuotientCropImage.png");
        // The crop is forced to a 1:1 ratio and capped at 600×600. Starting it with this fragment
        // sends the result back here as UCrop.REQUEST_CROP.
        UCrop.of(srcImageUri, Uri.fromFile(cropImageFile))
                .withAspectRatio(1.0F, 1.0F)
                .withMaxResultSize(600, 600)
                .withOptions(options)
                .start(context.getApplicationContext(), this);
    }

    private void handleCropResult(Intent result) {
        // The crop result is decoded, written out via BitmapUtils.saveToFile and uploaded from
        // that path. A null output shows a toast, and an IOException ends the flow without
        // uploading.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                pickedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);

                String localFilePath = BitmapUtils.saveToFile(pickedBitmap);
                uploadImage(localFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(getString(R.string.tip_cannot_retrieve_cropped_image));
        }
    }

    private void uploadImage(String filePath) {
        File file = new File(filePath);
        Map<String, RequestBody> body = new HashMap<>();
        // The map key embeds the quoted filename, so the multipart part header carries both the
        // field name "file" and the file's own name.
        body.put("file\"; filename=\"" + file.getName(),
                okhttp3.RequestBody.create(MediaType.parse("image/*"), file));
        ApiServiceFactory
                .defaultService()
                .uploadFile(body)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleUpload((ObjBean) data);
                    }

                    public void handleUpload(ObjBean response) {
                        // The upload response data arrives as an untyped Gson map; its "relative"
                        // entry is the server path passed to the bind request.
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) response.getData();
                        bindUploadedImage(linkedTreeMap.get("relative").toString());
                    }
                });
    }

    private void bindUploadedImage(String relativeUrl) {
        ApiServiceFactory
                .defaultService()
                .updateAngelImage(relativeUrl)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleBind((ObjBean) data);
                    }

                    public void handleBind(ObjBean<AngelCardBean> response) {
                        // Runs only when the bind succeeds: it unlocks saving, enables sharing,
                        // shows the cropped bitmap and hides the tap hint.
                        uploaded = true;
                        shareButton.setEnabled(true);
                        coverImage.setImageBitmap(pickedBitmap);
                        clickLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 上传过图片时发通知给天使卡界面，并打开对应页面
     */
    @Override
    public boolean isCacheable() {
        // Posts the Boolean true on EventBus and opens the salesman or the regular angel page; it
        // always returns false.
        if (uploaded) {
            EventBus.getDefault().post(uploaded);
            if (isSalesman) {
                SimpleBackActivity.start(context, SimpleBackPage.SALESMAN_ANGLE);
            } else {
                SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT_ANGEL);
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 0 is the gallery pick, whose image URI comes in the result data.
            case 0:
                Uri photoUri;
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                    cropImage(photoUri);
                }
                break;
            // Request code 1 is the camera; its image is at the URI that takePhoto prepared, not
            // in the result data.
            case 1:
                if (cameraUri != null) {
                    cropImage(cameraUri);
                }
                break;
            case UCrop.REQUEST_CROP:
                handleCropResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawquotient_angel_build;
    }
}
