/*
 * Binds small pieces of question-and-answer data to views and tests common string values. VIP
 * levels and emoji remarks are turned into images loaded with Glide, and the other helpers treat
 * empty or "0" strings as "no value" and cap displayed counts.
 */
package cn.calroto.fszx.QA.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;

import com.bumptech.glide.Glide;

public class QAUtils {

    public static void bindVipLevel(Context context,ImageView ivLevel,String vipLevel){
        // Empty and "0" both mean no VIP level; the image is hidden and nothing is loaded.
        boolean vip = !TextUtils.isEmpty(vipLevel)&&!vipLevel.equals("0");
        ivLevel.setVisibility(vip?View.VISIBLE:View.GONE);
        if(!vip)    return;

        switch (vipLevel) {
            case "3":
                Glide.with(context).load(R.drawable.user_vip_level_x).into(ivLevel);
                break;
            case "2":
                Glide.with(context).load(R.drawable.user_vip_level_r).into(ivLevel);
                break;
            case "1":
                Glide.with(context).load(R.drawable.user_vip_level_v).into(ivLevel);
                break;
        }
    }
    public static void bindEmoji(Context context, ImageView ivEmojiJpg, ImageView ivEmojiGif, TextView tvRemark, View rlEmojiContainer, String remark){
        // An emoji remark carries a file name in square brackets, e.g. "#表情[smile.gif]" gives
        // fileName "smile.gif" and emojiName "smile", which is looked up as a drawable of this
        // package.
        if (remark.startsWith("#表情")){
            String fileName=remark.substring(remark.indexOf("[")+1,remark.indexOf("]"));
            String emojiName=fileName.substring(0,fileName.lastIndexOf('.'));
            // getIdentifier returns 0 when no drawable has that name.
            int emojiId=context.getResources().getIdentifier(emojiName,"drawable",context.getPackageName());
            if(fileName.endsWith(".gif")){
                Glide.with(context).load(emojiId).into(ivEmojiGif);
            }else if(fileName.endsWith(".jpg")){
                Glide.with(context).load(emojiId).into(ivEmojiJpg);
            }
            ivEmojiJpg.setVisibility(fileName.endsWith(".jpg")?View.VISIBLE:View.GONE);
            ivEmojiGif.setVisibility(fileName.endsWith(".gif")?View.VISIBLE:View.GONE);
        }else{
            tvRemark.setText(remark);
        }
        // Text and emoji container are exclusive: an emoji remark hides the text view and shows
        // the container, any other remark does the opposite.
        tvRemark.setVisibility(remark.startsWith("#表情")?View.GONE:View.VISIBLE);
        rlEmojiContainer.setVisibility(remark.startsWith("#表情")?View.VISIBLE:View.GONE);
    }
    public static boolean isEmptyOrZero(String from){
        return TextUtils.isEmpty(from)||from.equals("0");
    }

    /** file_type "0" is a text reply; other types carry a file (voice). */
    public static boolean isTextType(String fileType){
        return "0".equals(fileType);
    }

    /** A user without an id (empty or "0") is not shown as a person. */
    public static boolean isHiddenUser(String userId){
        return isEmptyOrZero(userId);
    }

    public  static String formatCount(long count){
        // 9999 is shown as "9999", and 10000 or more as "9999+".
        if(count > 9999){
            return "9999+";
        }
        return String.valueOf(count);
    }


}
