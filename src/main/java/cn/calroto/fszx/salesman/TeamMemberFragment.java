/*
 * Lists team members through BaseListFragment and lets a leader change the team cover image and
 * announcement. It listens on EventBus, registering in initViews and unregistering in onDestroy,
 * for quit-team requests, poster display, refresh and announcement events. Tapping a cover image
 * in the adapter stores that ImageView and runs the flow from permission to camera or gallery to
 * UCrop through onActivityResult. It then shows the crop, uploads it and saves the relative path
 * together with the current announcement. An invite footer is laid over the bottom of the list and
 * hidden when the list rests scrolled to its end.
 */
package cn.calroto.fszx.salesman;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.label.TeamAnnouncementEvent;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.salesman.api.TeamLeaderBean;
import cn.calroto.fszx.salesman.api.TeamPosterBean;
import cn.calroto.fszx.salesman.api.TeamRefreshBean;
import cn.calroto.fszx.ui.dialog.SalesTeamPosterFragment;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamMemberFragment extends BaseListFragment {

    /**
     * Read from KEY_IS_LEADER. It picks the leader request parameter and decides which events this
     * instance acts on.
     */
    boolean isLeader = false;
    View bottomView;
    ImageView coverImageView;
    /**
     * Relative path from the last successful upload. It is sent again with every later
     * announcement save.
     */
    String imagePath;
    /**
     * Last announcement text from a TeamAnnouncementEvent. It is sent with imagePath, so a new
     * image upload keeps the old text.
     */
    String announcement;
    private Uri cameraUri;
    private Bitmap croppedBitmap;

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            isLeader = getArguments().getBoolean("KEY_IS_LEADER");
        }
        enablePaging();
        // EventBus throws when a subscriber that is already registered registers again, which is
        // why this check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottomView = getLayoutInflater().inflate(R.layout.layout_salesman_team_bottom, null);

        mRecyclerView.setBackground(context.getResources().getDrawable(R.drawable.shape_round_white_cover));
        // Deferred with post so the RecyclerView already has its parent, which is cast to
        // FrameLayout. The footer is added to that parent 75dp tall and pinned to the bottom, on
        // top of the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                bottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HowToInviteFragment.launch(context);
                    }
                });
                FrameLayout parent = (FrameLayout) mRecyclerView.getParent();
                parent.setBackgroundColor(Color.parseColor("#f2f2f2"));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(75.0F), Gravity.BOTTOM);
                parent.addView(bottomView, lp);
            }
        });
    }


    /**
     * Each QuitTeamEvent asks for confirmation and then calls quitTeam. Success finishes the
     * activity, and failure shows the server's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuitTeamEvent event) {
        DialogUtil.showConfirm(context, "确定要退出团队吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiServiceFactory.defaultService()
                        .quitTeam()
                        .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((ObjBean) o);
                            }

                            public void handleResult(ObjBean rst) {
                                if (rst.isOK()) {
                                    ToastUtil.show("退出成功！");
                                    TeamMemberFragment.this.getActivity().finish();
                                } else {
                                    ToastUtil.show(rst.getMsg());
                                }
                            }
                        });
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPost(TeamPosterBean event) {

        // Posters carry a leader flag, and only a page whose isLeader matches it opens the poster
        // dialog.
        if (event.isLeader() == isLeader) {
            //是本页面想要显示的
            SalesTeamPosterFragment.show(getFragmentManager(), event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teamRefresh(TeamRefreshBean event) {
        // Only a leader page reloads. PosterBuildFragment posts this event after a poster is
        // saved.
        if (isLeader) {
            //刷新页面
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnounce(TeamAnnouncementEvent event) {
        // Member pages ignore announcements. A leader stores the text and saves it with the
        // current imagePath.
        if (isLeader) {
            announcement = event.getText();
            saveTeamInfo();
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        TeamLeaderAdapter adapter = new TeamLeaderAdapter(getActivity());
        // The tapped ImageView is kept because the crop result arrives later, through
        // onActivityResult, and must know which view to update.
        adapter.setListener(new TeamLeaderAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView imageView) {
                coverImageView = imageView;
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
            }

        });
        return adapter;
    }


    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (bottomView == null) {
            return;
        }
        // When the list comes to rest after a downward scroll (scrollDy > 0) with its last item
        // visible, the footer hides. In any other state it is made visible again if it is not
        // showing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDy > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            //触底状态
            bottomView.setVisibility(View.GONE);
        } else if (!bottomView.isShown()) {

            bottomView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<TeamLeaderBean>() {
        };
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Leader pages send leader=0 and member pages send leader=1.
        params.put("leader", isLeader ? "0" : "1");
        return params;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "member/team/member";
    }

    @Override
    public void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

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
     * The camera flow asks for storage as well as camera, because the photo goes into the public
     * Pictures directory.
     */
    private void requestCameraPermission() {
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

    private void openGallery() {
        // Both branches reply with request code 0, whose data URI is cropped in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        }
    }

    private void openCamera() {

        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File filePath = new File(path);
            if (filePath.mkdirs()) {
                LogUtil.logDebug("创建成功");
            }
            // If creating the file throws, cameraUri keeps its earlier value and the capture
            // intent is still sent.
            File imgFile = File.createTempFile("lawQuotientTakeImage", ".png", filePath);
            cameraUri = FileProvider.getUriForFile(
                    context,
                    "cn.calroto.fszx.contentProvider",
                    imgFile);
        } catch (IOException e) {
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
     * Crops to a square of at most 600x600 pixels into a fixed app-private file, the same name
     * PosterBuildFragment uses, so each crop overwrites the previous one.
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
     * The cropped bitmap is shown right away, before the server confirms. Upload starts only if a
     * cover view was tapped first; otherwise the crop is decoded and dropped.
     */
    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                croppedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                if (coverImageView != null) {
                    coverImageView.setImageBitmap(croppedBitmap);
                    //上传图片
                    uploadImage(BitmapUtils.saveToFile(croppedBitmap));
                }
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
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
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
                        // Data that is not a map counts as missing, the same as data without a
                        // relative path.
                        LinkedTreeMap data = rst.getData() instanceof LinkedTreeMap ? (LinkedTreeMap) rst.getData() : null;
                        Object relative = data == null ? null : data.get("relative");
                        // An answer without a "relative" path leaves the image unsaved.
                        if (relative == null) {
                            return;
                        }

                        imagePath = relative.toString();
                        //保存
                        saveTeamInfo();
                    }
                });
    }

    /**
     * Needs at least an image path or a non-empty announcement. It is called after an upload and
     * after an announcement event, and each call sends the other field's last stored value, which
     * may be null. An OK reply refreshes the list.
     */
    private void saveTeamInfo() {
        if (imagePath == null && TextUtils.isEmpty(announcement)) {
            ToastUtil.show("请输入公告或选择图片");
            return;


        }
        ApiServiceFactory.defaultService()
                .saveTeamAnnouncement(announcement, imagePath)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ObjBean) o);
                    }

                    public void handleResult(ObjBean<Object> rst) {
                        if (rst.isOK()) {
                            ToastUtil.show("保存成功");
                            //刷新页面
                            TeamMemberFragment.this.refresh();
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

        switch (requestCode) {
            case 0: {// 从图库中选择图片并且裁剪
                if (data != null && data.getData() != null) {
                    // Codes 0 and 1 come from openGallery and openCamera here, and both lead into
                    // startCrop.
                    startCrop(data.getData());
                }
                break;
            }
            case 1: {
                // The camera result intent is not read, because the photo is in the file behind
                // cameraUri.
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
