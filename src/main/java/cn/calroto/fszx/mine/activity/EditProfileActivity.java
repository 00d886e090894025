/*
 * Shows and edits the signed-in user's profile. On create it fetches the option lists (gender
 * labels, age groups, provinces with their cities, industries), then fetches the profile, fills
 * the rows and avatar, and rebuilds the pickers with the current values preselected. Picking from
 * a picker or the gender popup sends that one field to updateUserInfo; on success the profile is
 * reloaded, an analytics event is logged and a toast is shown. The avatar path runs from the
 * dialog to the camera (request 1) or gallery (request 0), then to a uCrop square crop (request
 * 2), a saved PNG, an upload on a background thread, and finally saving the returned relative path
 * as the avatar. Option lists must load before the profile, because the profile is matched against
 * them.
 */
package cn.calroto.fszx.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event2.BirthYearSelectedEvent;
import cn.calroto.fszx.event2.ProfileChangedEvent;
import cn.calroto.fszx.mine.api.EditDataBean;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.mine.api.ProvinceBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.BitmapSaver;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.internal.LinkedTreeMap;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself is the click listener for the profile rows and for the two icons in the
 * avatar dialog, and every click is routed through onClick by view id. BaseActivity3 supplies
 * mContext, mLifecycleProvider and the layout returned by getLayoutId.
 */
public class EditProfileActivity extends BaseActivity3 {

    // 编辑设置
    private ImageView photosView;
    /**
     * Icon in the avatar dialog whose click reaches the R.id.video case, which opens the gallery.
     */
    private ImageView videoView;
    private AlertDialog.Builder dialogBuilder;
    private Dialog avatarDialog;
    /**
     * Filled once by loadPickerData with four entries. The age picker sends row index plus one as
     * the server value.
     */
    private ArrayList<ProvinceBean> ageItems = new ArrayList<>();
    private ArrayList<ProvinceBean> cityItems = new ArrayList<>();
    /**
     * Parallel to cityItems: entry i holds the child labels of cities.get(i) and forms the second
     * column of the city picker.
     */
    private ArrayList<ArrayList<String>> childCityItems = new ArrayList<>();
    private ArrayList<ProvinceBean> industryItems = new ArrayList<>();
    private OptionsPickerView agePicker;
    private TimePickerView birthdayPicker;
    private OptionsPickerView cityPicker;
    private OptionsPickerView industryPicker;
    /**
     * Preselected picker positions found in showProfile. With no match they keep their previous
     * value, which is 0 the first time.
     */
    int ageIndex = 0;
    int industryIndex = 0;
    int cityIndex = 0;
    int childCityIndex = 0;
    /**
     * Value most recently sent by a picker, written by the age, city and industry listeners alike.
     */
    String selectedValue;
    private String avatarUrl;
    MineHomePageBean mineHomePage;
    /**
     * Start date of the birthday picker, moved to the profile's birthday in showProfile.
     */
    Calendar calendar = Calendar.getInstance();
    int cityPickIndex = -1;
    int cityPickSubIndex = -1;
    private View dialogView;
    @BindView(R.id.mine_head_img)
    ImageView mine_head_img;
    @BindView(R.id.rl_nick)
    RelativeLayout rl_nick;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rl_age)
    RelativeLayout rl_age;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rl_industry)
    RelativeLayout rl_industry;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_company)
    RelativeLayout rl_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.rl_position)
    RelativeLayout rl_position;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.fl_load)
    FrameLayout fl_load;

    private OverlayPopupWindow genderPopup;
    ViewHolder genderViewHolder;
    /**
     * Reused for every SetDataActivity launch. The intent parameter of onActivityResult shadows it
     * inside that method.
     */
    Intent intent;
    /**
     * Gender code 1, 2 or 3, set by updateGender and read by showGenderPopup to highlight the
     * current choice.
     */
    int gender;
    /**
     * Camera output Uri, written by openCamera and read back when request 1 returns. Being static,
     * it is shared by every instance of this activity.
     */
    protected static Uri profileUri;
    File photoFile;
    /**
     * Labels used only for analytics in onGenderSaved, so they must have loaded before a gender
     * choice is saved.
     */
    EditDataBean.GenderBean genderBean;
    EditDataBean.AgeGroupsBean ageGroupsBean;
    /**
     * Server list behind the city picker. The picker's two indexes address this list directly, to
     * fetch the id that is sent.
     */
    List<EditDataBean.CitiesBean> cities;
    /**
     * Loop temporaries of loadPickerData, reassigned for each province.
     */
    List<EditDataBean.CitiesBean.ChildrenBean> childrenList;
    ArrayList<String> childLabels;
    EditDataBean.IndustryBean industryBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // Relies on the @BindView fields being populated by the time super.onCreate returns, since
        // the listeners are attached to them here.
        bindClickListeners();
        EventBus.getDefault().register(this);
        // The profile is requested from this call's success callback, so the option lists exist
        // when showProfile looks up indexes.
        loadPickerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BirthYearSelectedEvent event) {
        genderPopup.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileChangedEvent event) {
        loadProfile();
    }

    /**
     * When the user is logged out, only the loading overlay is faded out over 500 ms and the rows
     * are left as they are; otherwise the profile is fetched and onFinished fades the overlay.
     */
    public void loadProfile() {
        if (!UserManager.isLoggedIn(mContext)) {
            ViewAnimUtil.hide(fl_load, 500);
            return;
        }
        ApiServiceFactory.defaultService().getMineHomePage()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        showProfile((ObjBean) obj);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        ViewAnimUtil.hide(fl_load, 500);
                    }

                    public void showProfile(ObjBean<MineHomePageBean> objBean) {
                        mineHomePage = objBean.getData();
                        String nick = mineHomePage.getNick_name();
                        String sex = mineHomePage.getGender();
                        String age = mineHomePage.getAge();
                        String province = mineHomePage.getProvince();
                        String city = mineHomePage.getCity();
                        String industry = mineHomePage.getIndustry();
                        String birthday = mineHomePage.getBirthday();
                        String company = mineHomePage.getCompany();
                        String position = mineHomePage.getJob();
                        String wechat = mineHomePage.getWechat();
                        // Keeps the last position whose label equals the profile's age string.
                        if (ageItems != null) {
                            for (int i = 0; i < ageItems.size(); i++) {
                                String p = ageItems.get(i).getPickerViewText();
                                if (age.equals(p)) {
                                    ageIndex = i;
                                }
                            }
                        }
                        if (industryItems != null) {
                            for (int i = 0; i < industryItems.size(); i++) {
                                String p = industryItems.get(i).getPickerViewText();
                                if (industry.equals(p)) {
                                    industryIndex = i;
                                }
                            }
                        }
                        // Both province and city must match, so a city name that appears under two
                        // provinces resolves to the right pair. For example, a province at
                        // cityItems index 2 whose city is childCityItems[2][5] gives cityIndex 2
                        // and childCityIndex 5.
                        if (cityItems != null && childCityItems != null) {
                            for (int i = 0; i < cityItems.size(); i++) {
                                for (int j = 0; j < childCityItems.get(i).size(); j++) {
                                    String p = cityItems.get(i).getPickerViewText();
                                    String child = childCityItems.get(i).get(j);
                                    if (province.equals(p) && city.equals(child)) {
                                        cityIndex = i;
                                        childCityIndex = j;
                                    }
                                }
                            }
                        }
                        // The birthday is expected as year-month-day. For example, "1990-05-17"
                        // becomes calendar.set(1990, 4, 17), because Calendar months start at 0.
                        // Any other number of parts leaves calendar unchanged.
                        if (birthday != null) {
                            String[] s = birthday.split("-");
                            if (s.length == 3) calendar.set(Integer.parseInt(s[0]),Integer.parseInt(s[1])-1,Integer.parseInt(s[2]));
                        }
                        tv_nick.setText(nick);
                        switch (sex.hashCode()) {
                            case 30007:
                                if (sex.equals("")) gender = 1;
                                break;
                            case 22899:
                                if (sex.equals("")) gender = 2;
                                break;
                            case 657289:
                                if (sex.equals("")) gender = 3;
                                break;
                        }
                        setTextOrBlank(tv_sex, sex);
                        setTextOrBlank(tv_age, age);
                        setTextOrBlank(tv_city, city);
                        setTextOrBlank(tv_industry, industry);
                        setTextOrBlank(tv_birthday, birthday);
                        setTextOrBlank(tv_company, company);
                        setTextOrBlank(tv_position, position);
                        setTextOrBlank(tv_wechat, wechat);
                        // Glide loads the avatar cropped to a circle and shows user_icon while it
                        // loads or if it cannot be loaded.
                        avatarUrl = mineHomePage.getAvatar_url();
                        com.bumptech.glide.Glide.with(mContext)
                                .load(avatarUrl)
                                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                                        new CircleCropTransform(mContext)
                                })
                                .placeholder(R.drawable.user_icon)
                                .into(mine_head_img);
                        // Stores the avatar URL in preferences under this key for readers outside
                        // this screen.
                        SpHelper.saveUserField(mContext, "thread_login_key_icons", avatarUrl);
                        // The pickers are rebuilt on every successful load so that their
                        // preselection follows the latest profile. They stay null until the first
                        // load, which is why onClick checks them before calling show.
                        initAgePicker();
                        initCityPicker();
                        initIndustryPicker();
                        initBirthdayPicker();
                    }
                });
    }

    /**
     * Maps null and empty values to a blank row.
     */
    private void setTextOrBlank(TextView tv, String s) {
        if (s == null || s.isEmpty()) tv.setText("");
        else tv.setText(s);
    }

    /**
     * Sends clicks on the avatar and on every profile row to onClick.
     */
    private void bindClickListeners() {
        mine_head_img.setOnClickListener(this);
        rl_nick.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_age.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_industry.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_company.setOnClickListener(this);
        rl_position.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mine_head_img:
                if (UserManager.requireLogin(mContext)) showAvatarDialog();
                break;
            // From API 23 the camera opens only if both camera and storage-write permissions are
            // already granted; otherwise a request with code 8 is made and
            // onRequestPermissionsResult finishes the job.
            case R.id.photos:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    boolean result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (result1 && result2) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{}, 8);
                    }
                } else {
                    openCamera();
                }
                break;
            // The gallery needs storage-read permission from API 23. A missing grant leads to a
            // request with code 9.
            case R.id.video:
                if (Build.VERSION.SDK_INT < 23) {
                    openGallery();
                } else {
                    if (ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{}, 9);
                    }
                }
                break;
            // The nickname, company, position and WeChat rows all open SetDataActivity, each with
            // its own title extra.
            case R.id.rl_nick:
                if (UserManager.requireLogin(mContext)) {
                    intent = new Intent(mContext, SetDataActivity.class);
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
                break;
            case R.id.rl_sex:
                if (UserManager.requireLogin(mContext)) {
                    showGenderPopup();
                }
                break;
            case R.id.rl_age:
                if (UserManager.requireLogin(mContext)) {
                    if (agePicker != null) agePicker.show();
                }
                break;
            case R.id.rl_city:
                if (UserManager.requireLogin(mContext)) {
                    if (cityPicker != null) cityPicker.show();
                }
                break;
            case R.id.rl_industry:
                if (UserManager.requireLogin(mContext)) {
                    if (industryPicker != null) industryPicker.show();
                }
                break;
            case R.id.rl_birthday:
                if (UserManager.requireLogin(mContext)) {
                    if (birthdayPicker != null) birthdayPicker.show();
                }
                break;
            case R.id.rl_company:
                if (UserManager.requireLogin(mContext)) {
                    intent = new Intent(mContext, SetDataActivity.class);
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
                break;
            case R.id.rl_position:
                if (UserManager.requireLogin(mContext)) {
                    intent = new Intent(mContext, SetDataActivity.class);
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
                break;
            case R.id.rl_wechat:
                if (UserManager.requireLogin(mContext)) {
                    intent = new Intent(mContext, SetDataActivity.class);
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * gender is updated before the request, so the popup highlight changes even if saving fails.
     * The numeric code is sent as a string for the "gender" field.
     */
    private void updateGender(int genderValue) {
        gender = genderValue;
        ApiServiceFactory.defaultService()
                .updateUserInfo(genderValue + "", "gender", "")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object obj) {
                        onGenderSaved((APIBean) obj);
                    }

                    public void onGenderSaved(APIBean objBean) {
                        loadProfile();
                        // Codes 1 to 3 log their own label, and any other value logs the label
                        // behind get_$0.
                        switch (genderValue) {
                            case 1:
                                trackEvent("", genderBean.get_$1());
                                break;
                            case 2:
                                trackEvent("", genderBean.get_$2());
                                break;
                            case 3:
                                trackEvent("", genderBean.get_$3());
                                break;
                            default:
                                trackEvent("", genderBean.get_$0());
                                break;
                        }
                        Toast.makeText(mContext, "性别修改成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The isRegistered guard keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        if (requestCode == 8) {
            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) isAllGranted = false;
            }
            if (isAllGranted) {
                openCamera();
            } else {
                Toast.makeText(mContext, "请开启权限后重试", Toast.LENGTH_SHORT).show();
                if (avatarDialog != null) avatarDialog.dismiss();
            }
        } else if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtil.show("请开启存储权限后重试");
                if (avatarDialog != null) avatarDialog.dismiss();
            }
        }
    }

    /**
     * A new dialog and view are inflated on each call. builder.show() creates and shows the
     * dialog, and its content is then replaced with the custom view, whose two icons send clicks
     * back to onClick.
     */
    private void showAvatarDialog() {
        dialogView = View.inflate(mContext, R.layout.dialog_disclose_commit, null);
        photosView = (ImageView) dialogView.findViewById(R.id.photos);
        photosView.setOnClickListener(this);
        videoView = (ImageView) dialogView.findViewById(R.id.video);
        videoView.setOnClickListener(this);
        dialogBuilder = new AlertDialog.Builder(mContext);
        avatarDialog = dialogBuilder.show();
        avatarDialog.setContentView(dialogView);
        avatarDialog.setTitle("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (avatarDialog != null) avatarDialog.cancel();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 相册
                    Uri imageUri = intent.getData();
                    startCrop(imageUri);
                    break;
                case 1:
                    // 相机
                    startCrop(profileUri);
                    break;
                case 2:
                    // 注意，裁剪后的uri另存下来了
                    if (intent != null) {
                        handleCropResult(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Crops to a 1:1 square of at most 150 by 150 pixels, always writing the same file in the
     * app's files directory. The crop result comes back to onActivityResult as request 2.
     */
    protected void startCrop(Uri pathUri) {
        final UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        Uri destinationUri = Uri.fromFile(new File(mContext.getFilesDir(), "avatarUrlCropImage.png"));
        UCrop.of(pathUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(150, 150)
                .withOptions(options)
                .start(EditProfileActivity.this, 2);
    }

    /**
     * Decodes the cropped file into a bitmap and uploads it. If decoding fails, the exception is
     * printed and nothing is uploaded.
     */
    protected void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                uploadAvatarFile(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The PNG is written to the external storage root, named after the current time in
     * milliseconds. A null path means nothing is uploaded.
     */
    private void uploadAvatarFile(Bitmap bitmap) {
        final String filePath = BitmapSaver.saveBitmapPng(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
        if (filePath != null)
            new Thread() {
                public void run() {
                    final File file = new File(filePath);
                    final Map<String, RequestBody> map = new HashMap<>();
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    // The map key appends the file name to the part name "file".
                    map.put("file\"; filename=\"" + file.getName(), body);
                    ApiServiceFactory.defaultService()
                            .uploadFile(map)
                            .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                            .subscribe(new ApiSubscriber() {
                                @Override
                                public void onNext(Object obj) {
                                    onAvatarUploaded((ObjBean) obj);
                                }

                                public void onAvatarUploaded(ObjBean objBean) {
                                    // The response data is a Gson LinkedTreeMap, and its
                                    // "relative" entry is the stored path that becomes the new
                                    // avatar value.
                                    LinkedTreeMap l = (LinkedTreeMap) objBean.getData();
                                    String relative = l.get("relative").toString();
                                    updateAvatar(relative);
                                }
                            });
                }
            }.start();
    }

    /**
     * Saves the uploaded path as the "avatar" field. The reload then shows the new image and
     * refreshes the cached URL.
     */
    private void updateAvatar(String relative) {
        ApiServiceFactory.defaultService()
                .updateUserInfo(relative, "avatar", "")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onAvatarUpdated((APIBean) obj);
                    }

                    public void onAvatarUpdated(APIBean objBean) {
                        loadProfile();
                        Toast.makeText(getApplicationContext(), "头像修改成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Creates an empty temp file in the public Pictures folder (mkdirs is harmless if the folder
     * exists) for the camera to fill. If creation fails, the camera is not launched.
     */
    private void openCamera() {
        photoFile = null;
        String timeStamp = new SimpleDateFormat("").format(new Date());
        try {
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File folderGot = new File(folder);
            folderGot.mkdirs();
            photoFile = File.createTempFile(timeStamp, ".jpg", folderGot);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws. The grant flags let the camera app write to the Uri.
        profileUri = FileProvider.getUriForFile(mContext, "cn.calroto.fszx.contentProvider", photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, profileUri);
        cameraIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Before KitKat, any image content is requested; from KitKat on, the user picks from the
     * external images collection. Both return as request 0.
     */
    private void openGallery() {
        Intent photoPickerIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(photoPickerIntent, 0);
    }

    /**
     * A new popup and ViewHolder are made on each call. The current gender's label turns orange,
     * and a gender of 0 or any other value highlights none.
     */
    private void showGenderPopup() {
        View view = View.inflate(mContext, R.layout.pop_sex_choose, null);
        genderPopup = new OverlayPopupWindow(mContext, view);
        genderPopup.showAtBottom(EditProfileActivity.this);
        genderViewHolder = new ViewHolder(view);
        switch (gender) {
            case 1:
                genderViewHolder.tv_male.setTextColor(Color.rgb(255, 133, 51));
                break;
            case 2:
                genderViewHolder.tv_female.setTextColor(Color.rgb(255, 133, 51));
                break;
            case 3:
                genderViewHolder.tv_secret.setTextColor(Color.rgb(255, 133, 51));
                break;
        }
    }

    /**
     * Each choice starts the asynchronous save and closes the popup at once; cancel only closes
     * it.
     */
    class ViewHolder {

        @BindView(R.id.tv_male)
        TextView tv_male;
        @BindView(R.id.tv_female)
        TextView tv_female;
        @BindView(R.id.tv_secret)
        TextView tv_secret;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rl_male)
        public void selectMale() {
            updateGender(1);
            genderPopup.dismiss();
        }

        @OnClick(R.id.rl_female)
        public void selectFemale() {
            updateGender(2);
            genderPopup.dismiss();
        }

        @OnClick(R.id.rl_secret)
        public void selectSecret() {
            updateGender(3);
            genderPopup.dismiss();
        }

        @OnClick(R.id.tv_cancel)
        public void selectCancel() {
            genderPopup.dismiss();
        }
    }

    /**
     * Row index maps to server value index plus one, so the third row (options1 = 2) sends "3".
     * The analytics label is read from ageItems at that same index.
     */
    private void initAgePicker() {
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            // 选中事件回调
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectedValue = "" + (options1 + 1);
                ApiServiceFactory.defaultService()
                        .updateUserInfo(selectedValue, "age_group", "")
                        .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                        .subscribe(new ApiSubscriber() {

                            @Override
                            public void onNext(Object obj) {
                                onAgeSaved((APIBean) obj);
                            }

                            public void onAgeSaved(APIBean objBean) {
                                loadProfile();
                                trackEvent("", ageItems.get(options1).getPickerViewText());
                                Toast.makeText(mContext, "年龄修改成功", Toast.LENGTH_SHORT).show();
                            }
                        });


            }
        };
        // setOutSideCancelable(false) keeps a touch outside the picker from closing it. ageIndex,
        // taken from the latest profile, sets the starting row.
        agePicker = new OptionsPickerBuilder(this, listener)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(ageIndex)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor(""))
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setLabels("", "", "")
                .isDialog(false)
                .build();
        agePicker.setPicker(ageItems);
    }

    private void initCityPicker() {
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            // 选中事件回调
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sends the chosen city's id, not its label. This works because cityItems and
                // childCityItems were built in the same order as cities.
                selectedValue = cities.get(options1).getChildren().get(options2).getId();
                ApiServiceFactory.defaultService()
                        .updateUserInfo(selectedValue, "city", "")
                        .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                onCitySaved((APIBean) obj);
                            }

                            public void onCitySaved(APIBean objBean) {
                                loadProfile();
                                trackEvent("", cities.get(options1).getChildren().get(options2).getLabel());
                                Toast.makeText(mContext, "所在城市修改成功", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
        cityPicker = new OptionsPickerBuilder(this, listener)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(cityIndex, childCityIndex)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor(""))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .setLabels("", "", "")
                .isDialog(false)
                .build();
        cityPicker.setPicker(cityItems, childCityItems);
    }

    /**
     * Uses the same index-plus-one scheme over the nine industry rows, so row 0 sends "1" and row
     * 8 sends "9".
     */
    private void initIndustryPicker() {
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            // 选中事件回调
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectedValue = "" + (options1 + 1);
                ApiServiceFactory.defaultService()
                        .updateUserInfo(selectedValue, "industry", "")
                        .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                onIndustrySaved((APIBean) obj);
                            }

                            public void onIndustrySaved(APIBean objBean) {
                                loadProfile();
                                trackEvent("", industryItems.get(options1).getPickerViewText());
                                Toast.makeText(mContext, "行业修改成功", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
        industryPicker = new OptionsPickerBuilder(this, listener)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(industryIndex)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor(""))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .setLabels("", "", "")
                .isDialog(false)
                .build();
        industryPicker.setPicker(industryItems);
    }

    /**
     * Shows only year, month and day, starting at calendar. The chosen date is sent as yyyy-MM-dd,
     * for example 17 May 1990 as "1990-05-17", the same form showProfile parses.
     */
    private void initBirthdayPicker() {
        OnTimeSelectListener listener = new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ApiServiceFactory.defaultService()
                        .updateUserInfo(formatDate(date), "birthday", "")
                        .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                onBirthdaySaved((APIBean) obj);
                            }

                            public void onBirthdaySaved(APIBean objBean) {
                                loadProfile();
                                trackEvent("", formatDate(date));
                                Toast.makeText(mContext, "生日修改成功", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
        birthdayPicker = new TimePickerBuilder(this, listener)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setDate(calendar)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor(""))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        // In dialog mode the picker's container is stretched to full width and pinned to the
        // bottom, and the window slides in from the bottom.
        Dialog mDialog = birthdayPicker.getDialog();
        if (mDialog != null) {
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Uses a new formatter on each call, with the default locale and time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Appends to the option lists without clearing them, so it is meant to run once per activity,
     * as onCreate does. It expects exactly four age groups and nine industries and ends by loading
     * the profile.
     */
    private void loadPickerData() {
        ApiServiceFactory.defaultService()
                .getEditOptions()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onPickerDataLoaded((ObjBean) obj);
                    }

                    public void onPickerDataLoaded(ObjBean<EditDataBean> objBean) {
                        genderBean = objBean.getData().getGender();
                        ageGroupsBean = objBean.getData().getAge_groups();
                        ageItems.add(new ProvinceBean(0, ageGroupsBean.get_$1(), "", ""));
                        ageItems.add(new ProvinceBean(1, ageGroupsBean.get_$2(), "", ""));
                        ageItems.add(new ProvinceBean(2, ageGroupsBean.get_$3(), "", ""));
                        ageItems.add(new ProvinceBean(3, ageGroupsBean.get_$4(), "", ""));
                        cities = objBean.getData().getCities();
                        for (int i = 0; i < cities.size(); i++) {
                            cityItems.add(new ProvinceBean(i, cities.get(i).getLabel(), "", ""));
                            childrenList = cities.get(i).getChildren();
                            childLabels = new ArrayList<>();
                            for (int j = 0; j < childrenList.size(); j++)
                                childLabels.add(childrenList.get(j).getLabel());
                            childCityItems.add(childLabels);
                        }
                        industryBean = objBean.getData().getIndustry();
                        industryItems.add(new ProvinceBean(0, industryBean.get_$1(), "", ""));
                        industryItems.add(new ProvinceBean(1, industryBean.get_$2(), "", ""));
                        industryItems.add(new ProvinceBean(2, industryBean.get_$3(), "", ""));
                        industryItems.add(new ProvinceBean(3, industryBean.get_$4(), "", ""));
                        industryItems.add(new ProvinceBean(4, industryBean.get_$5(), "", ""));
                        industryItems.add(new ProvinceBean(5, industryBean.get_$6(), "", ""));
                        industryItems.add(new ProvinceBean(6, industryBean.get_$7(), "", ""));
                        industryItems.add(new ProvinceBean(7, industryBean.get_$8(), "", ""));
                        industryItems.add(new ProvinceBean(8, industryBean.get_$9(), "", ""));
                        loadProfile();
                    }
                });
    }

    /**
     * Logs a single-entry map under one fixed analytics event name.
     */
    private void trackEvent(String key, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, content);
        Analytics.track("我的-用户信息", params);
    }
}
