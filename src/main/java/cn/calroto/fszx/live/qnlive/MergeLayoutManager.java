/*
 * Keeps each user's track list and one render surface per user, and turns the ordered user list
 * into a grid of rectangles. The same grid places the on-screen surfaces and describes the merged
 * stream layout. Every add or remove goes through updateUserTracks under the instance lock, which
 * updates the shared maps and the user order and then rebuilds the container's children. Grid
 * placement comes from computeGrid (cell count, rows, columns), computeCellSize (screen size for
 * local views, encode size for merging) and computeOptionPosition (row-major position). A
 * container must be set before any user change, because each rebuild calls removeAllViews on it.
 */
package cn.calroto.fszx.live.qnlive;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.live.activity.CameraV2Activity;

import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理轨道七牛合流的位置参数
 */
public class MergeLayoutManager {
    FrameLayout container;
    /**
     * Order here is the grid order: cell 0 is the first id, and the logged-in user is always put
     * in front when first added.
     */
    List<String> userIds;
    QNRTCEngine engine;
    Context context;
    // userId: tracks
    volatile HashMap<String, List<QNTrackInfo>> trackInfos;
    /**
     * One surface per user; a repeated add replaces the entry with a new surface.
     */
    volatile HashMap<String, QNSurfaceView> surfaceViews;
    volatile HashMap<String, String> extras;
    String mainUserId;
    /**
     * Area split into cells for the local surfaces; merge layouts use the encode size instead.
     */
    int screenWidth, screenHeight;

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public MergeLayoutManager(Context context, QNRTCEngine engine, int screenWidth, int screenHeight) {
        this.context = context;
        this.engine = engine;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        init();
    }

    /**
     * Replaces every collection with an empty one; calling it again drops all users but leaves the
     * container's current children in place.
     */
    public void init() {
        trackInfos = new HashMap<>();
        surfaceViews = new HashMap<>();
        extras = new HashMap<>();
        userIds = new ArrayList<>();
    }

    /**
     * Records the id and then adds the user exactly as addUser does.
     */
    public void setMainUser(String userId, List<QNTrackInfo> tracks){
        mainUserId = userId;
        updateUserTracks(userId, tracks, true);
    }

    public void removeExtra(String key){
        extras.remove(key);
    }

    public void putExtra(String key, String value){
        extras.put(key, value);
    }

    public void removeUser(String userId, List<QNTrackInfo> tracks) {
        updateUserTracks(userId, tracks, false);
    }

    public void addUser(String userId, List<QNTrackInfo> tracks) {
        updateUserTracks(userId, tracks, true);
    }

    /**
     * Adding an id already listed keeps its position but replaces its tracks and surface, then
     * binds each video track to the new surface. Removing ignores the tracks argument and drops
     * the id from the list and both maps. Both paths relayout while still holding the lock.
     */
    public void updateUserTracks(String userId, List<QNTrackInfo> tracks, boolean add) {
        synchronized (this){
            if (add) {
                if (!userIds.contains(userId)) {
                    // A new list with the login user first is built so that user takes grid cell 0
                    // at position (0, 0).
                    if(userId.equals(LoginManager.getInstance().getUserId())){
                        List<String> nextIds = new ArrayList<>();
                        nextIds.add(userId);
                        nextIds.addAll(userIds);
                        userIds =  nextIds;
                    }else{
                        userIds.add(userId);
                    }
                }
                trackInfos.put(userId, tracks);
                // The previous surface for this user is dropped from the map, and the relayout
                // below clears it from the container.
                QNSurfaceView surfaceView = new QNSurfaceView(context);
                surfaceViews.put(userId, surfaceView);
                for (QNTrackInfo trackInfo : tracks) {
                    if (QNTrackKind.VIDEO.equals(trackInfo.getTrackKind())) {
                        engine.setRenderWindow(trackInfo, surfaceView);
                    }
                }
            } else {
                if (userIds.contains(userId)) {
                    userIds.remove(userId);
                }
                if (surfaceViews.containsKey(userId)) {
                    surfaceViews.remove(userId);
                }
                if (trackInfos.containsKey(userId)){
                    trackInfos.remove(userId);
                }
            }
            layoutViews();
        }
    }

    /**
     * Clears the container, builds screen-sized options, then gives each user with a video track
     * the next option in order. Example: users [A, B, C] where B has no video give options for A
     * and C; A takes option 0, B is skipped, C takes option 1 at C's grid cell.
     */
    private void layoutViews(){
        container.removeAllViews();
        List<QNMergeTrackOption> optionList = getLayoutOptions();
        if(optionList == null || optionList.isEmpty()){
            return;
        }
        // Users beyond the option count get no view; the option list can be shorter when a user
        // has no video track, so such users are skipped and options are consumed in order.
        int optionIndex = 0;
        for (int i=0; i<userIds.size(); i ++ ){
            if (optionIndex < optionList.size()) {
                String userId = userIds.get(i);
                if (getVideoTrack(userId) == null) {
                    continue;
                }
                QNMergeTrackOption option = optionList.get(optionIndex++);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        option.getWidth(), option.getHeight()
                );
                // Left and top margins put the view at the cell's x, y offset inside the
                // FrameLayout.
                params.setMargins(option.getX(), option.getY(), 0, 0);
                QNSurfaceView surfaceView = surfaceViews.get(userId);
                if (surfaceView!=null) {
                    container.addView(surfaceView, params);
                }
            }
        }
    }

    /**
     * 获取视频渲染窗口使用的布局
     */
    private List<QNMergeTrackOption> getLayoutOptions(){
        return buildMergeOptions(false);
    }

    /**
     * 获取视频合流使用的布局
     */
    public List<QNMergeTrackOption> getMergeOptions(){
        return buildMergeOptions(true);
    }

    /**
     * @param isMerge 是否是七牛合流的options
     */
    List<QNMergeTrackOption> buildMergeOptions(boolean isMerge) {
        List<QNMergeTrackOption> options = new ArrayList<>();
        int[] grids = computeGrid();
        int[] cellSize = computeCellSize(grids, isMerge);
        // Both arrays are null when there are no users or no tracks; an empty list is then
        // returned.
        if(cellSize==null || grids == null){
            return new ArrayList<>();
        }
        int w = cellSize[0];
        int h = cellSize[1];
        // maxTracks never exceeds userIds.size(), so userIds.get(i) stays in range.
        final int maxTracks = grids[0];
        QNTrackInfo trackInfo;
        for (int i = 0; i < maxTracks; i++) {
            String userId = userIds.get(i);
            if(isMerge){
                // need add audio track
                trackInfo = getAudioTrack(userId);
                if(trackInfo!=null){
                    QNMergeTrackOption option = new QNMergeTrackOption();
                    option.setTrackId(trackInfo.getTrackId());
                    options.add(option);
                }
            }
            // add video track
            trackInfo = getVideoTrack(userId);
            if (trackInfo == null){
                continue;
            }
            QNMergeTrackOption option = new QNMergeTrackOption();
            option.setTrackId(trackInfo.getTrackId());
            option.setWidth(w);
            option.setHeight(h);
            int[] pos = computeOptionPosition(i, grids, cellSize);
            option.setX(pos[0]);
            option.setY(pos[1]);
            option.setZ(pos[2]);
            Log.d("UserAndTrackManger", option.toString());
            options.add(option);
        }
        return options;
    }

    /**
     * Positions are row-major with z always 0. Example: 5 users give 2 rows and 3 columns; i = 4
     * gives order 5, line = ceil(5 / 3) = 2, x = (5 - 3 - 1) * w = w, y = h.
     */
    int[] computeOptionPosition(int i,int[] grids, int[] cellSize){
        int order = i + 1;
        int[] pos = new int[3];
        pos[2] = 0;
        int line = (int) Math.ceil((1.0 * order) / grids[2]);
        pos[0] = (order - (line-1)*grids[2] - 1) * cellSize[0];
        pos[1] = (line-1) * cellSize[1];
        return pos;
    }
    /**
     * @return [maxTracks, rows, columns]
     */
    int[] computeGrid(){
        if (userIds == null || userIds.isEmpty() || trackInfos == null || trackInfos.isEmpty()) {
            return null;
        }
        int userCount = userIds.size();
        // 取用户数与轨道数中较小的那个
        if(trackInfos.size() < userIds.size()){
            userCount =  trackInfos.size();
        }
        int maxTracks = userCount;
        int rows = 1, columns = maxTracks;
        if (maxTracks > 3) {
            rows = 2;
            columns = (int) Math.ceil(1.0 * maxTracks / rows);
        }
        return  new int[]{maxTracks, rows, columns};
    }

    /**
     *
     * @param grids [maxTracks, rows, columns]
     * @return cellSize [width, height]
     */
    int[] computeCellSize(int[] grids, boolean isMerge) {
        if(grids == null){
            return null;
        }
        int width = screenWidth, height = screenHeight;
        if (isMerge) {
            width = CameraV2Activity.VideoConfig.encodeWidth;
            height = CameraV2Activity.VideoConfig.encodeHeight;
        }
        int columns = grids[2], rows = grids[1];
        int w = width / columns;
        int h = height / rows;
        return new int[]{w, h};
    }

    private QNTrackInfo getVideoTrack(String userId) {
        return findTrack(userId, QNTrackKind.VIDEO);
    }

    private QNTrackInfo getAudioTrack(String userId){
        return findTrack(userId, QNTrackKind.AUDIO);
    }

    /**
     * Returns the first track of the given kind, or null when the user is unknown, has no tracks,
     * or has none of that kind.
     */
    private QNTrackInfo findTrack(String userId, QNTrackKind kind){
        if (trackInfos == null || trackInfos.isEmpty()) {
            return null;
        }
        List<QNTrackInfo> infos = trackInfos.get(userId);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        QNTrackInfo videoTrack = null;
        for (QNTrackInfo trackInfo : infos) {
            if (kind.equals(trackInfo.getTrackKind())) {
                videoTrack = trackInfo;
                break;
            }
        }
        return videoTrack;
    }
}
